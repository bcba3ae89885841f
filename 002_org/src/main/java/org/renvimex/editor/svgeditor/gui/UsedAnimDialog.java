/*
 * Builds a dialog that lists animations found in the SVG document open in the editor's current
 * handle, shown as a tree. Clicking an element id in that tree selects the matching element on the
 * canvas. The constructor lays out the widgets first and then wires the cancel and tree-selection
 * listeners. It fills the tree later through invokeLater, using VisuFile.findAnim, so the tree
 * keeps JTree's default sample model until that task runs. The help button opens a fixed help
 * entry.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.visu.VisuFile;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.util.NbBundle;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * 
 * UsedAnimDialog : Used animations in a file
 *
 */
public class UsedAnimDialog extends JDialog {

	/**
	 * The project and anim arguments are used only in the deferred findAnim call. initComponents
	 * must run first because the listeners below attach to the fields it creates.
	 */
	public UsedAnimDialog(java.awt.Frame parent, boolean modal,
			final Project project, final String anim) {
		super(parent, modal);
		initComponents();

		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				UsedAnimDialog.this.dispose();
			}
		});

		jTreeAnim.addTreeSelectionListener(new TreeSelectionListener() {

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTreeAnim
						.getLastSelectedPathComponent();

				if (node == null)
					return;

				// Tree depth is root 0, animation name 1, element id 2, value 3, so only id nodes
				// hold a string that can be looked up as an element id. Clicks on the root, names
				// or values do nothing.
				int Level = node.getLevel();
				if (Level == 2) {
					try {
						String id = (String) node.getUserObject();
						// The id is resolved in the document that is current when the click
						// happens, not necessarily the one used to build the tree.
						Element elt = Editor.getEditor().getHandlesManager()
								.getCurrentHandle().getCanvas().getDocument()
								.getElementById(id);
						Editor.getEditor().getHandlesManager()
								.getCurrentHandle().getSelection()
								.handleSelection(elt, false, false);
					} catch (Exception ex) {
						// selection failures are ignored
					}
				}
			}
		});

		// Remplissage de l'arbre
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// This runs on the event dispatch thread after the constructor has returned, so
				// the dialog may already be visible with its initial tree.
				SVGDocument doc = (SVGDocument) Editor.getEditor()
						.getHandlesManager().getCurrentHandle().getCanvas()
						.getDocument();
				// The outer key becomes a level-1 name node and each inner entry maps an element
				// id to a value. For example, {"blink": {"rect1": "", "txt2": "v"}} yields
				// Animations > blink > rect1 and txt2, with txt2 getting a child v.
				HashMap<String, HashMap<String, String>> mapUsedAnimInAllAnim = VisuFile
						.findAnim(project, doc, anim, "", false);

				DefaultMutableTreeNode root = new DefaultMutableTreeNode(
						"Animations");
				// Creation des sous branches
				for (Map.Entry<String, HashMap<String, String>> mapAnim : mapUsedAnimInAllAnim
						.entrySet()) {
					String name = mapAnim.getKey();
					HashMap<String, String> mapUsedAnim = mapAnim.getValue();

					DefaultMutableTreeNode anim = new DefaultMutableTreeNode(
							name);
					root.add(anim);
					// Creation des elements de ces sous branches
					for (Map.Entry<String, String> entry : mapUsedAnim
							.entrySet()) {
						String id = entry.getKey();
						String key = entry.getValue();

						DefaultMutableTreeNode animUsed = new DefaultMutableTreeNode(
								id);
						anim.add(animUsed);

						// A null or empty value leaves the id node as a leaf, so level 3 appears
						// only for non-empty values.
						if (key != null && !key.isEmpty())
							animUsed.add(new DefaultMutableTreeNode(key));
					}
				}
				// Installing a complete new model at once replaces the default sample tree in a
				// single step.
				DefaultTreeModel model = new DefaultTreeModel(root);
				jTreeAnim.setModel(model);
			}
		});

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jButtonCancel = new javax.swing.JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTreeAnim = new javax.swing.JTree();
		jButtonOnlineHelp = new javax.swing.JButton();

		// Closing the window disposes the dialog, just as the cancel button does.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(NbBundle.getMessage(UsedAnimDialog.class,
				"UsedAnimDialog.title")); // NOI18N

		org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, NbBundle
				.getMessage(UsedAnimDialog.class,
						"UsedAnimDialog.jButtonCancel.text")); // NOI18N

		jScrollPane1.setViewportView(jTreeAnim);

		jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource(
						"/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle
				.getMessage(UsedAnimDialog.class,
						"UsedAnimDialog.jButtonOnlineHelp.text")); // NOI18N
		jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(
				UsedAnimDialog.class,
				"UsedAnimDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
		jButtonOnlineHelp.setFocusPainted(false);
		jButtonOnlineHelp
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						openHelp.openHelp("33");
					}
				});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 246,
						Short.MAX_VALUE)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(jButtonOnlineHelp,
										GroupLayout.PREFERRED_SIZE, 30,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(jButtonCancel).addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(jScrollPane1,
										GroupLayout.DEFAULT_SIZE, 254,
										Short.MAX_VALUE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.LEADING)
												.addComponent(jButtonCancel)
												.addComponent(jButtonOnlineHelp))
								.addContainerGap()));

		// Linking vertical size gives both buttons the same height, whatever the icon and text
		// sizes.
		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {
				jButtonCancel, jButtonOnlineHelp });

		// pack sizes the dialog from preferred sizes, with the scroll pane asking for 246 by 254
		// pixels.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton jButtonCancel;
	private javax.swing.JButton jButtonOnlineHelp;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTree jTreeAnim;
	// End of variables declaration//GEN-END:variables

}
