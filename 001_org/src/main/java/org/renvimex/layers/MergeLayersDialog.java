/*
 * Shows a dialog that lists the current editor handle's layers as check boxes and, on Merge, hands
 * the selection and the name typed in the text field to LayerObject.mergeLayers. The constructor
 * builds the form with GroupLayout, packs it, then switches the inner panel to a vertical
 * BoxLayout and fills it through updateListModel. layerCheckBoxes holds the boxes in display
 * order, which is the reverse of the handle's layer list, so mergeSelectedLayers flips each index
 * back before building its flag array. Cancel, and a merge with at least one box ticked, both hide
 * and dispose the dialog.
 */
package org.renvimex.layers;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.hmi.buttons.CustomLabel;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.util.NbBundle;

@SuppressWarnings("serial")
public class MergeLayersDialog extends javax.swing.JDialog {

	private JButton jButtonCancel;
	private JButton jButtonMerge;
	private JButton jButtonOnlineHelp;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanelInsides;
	private JScrollPane jScrollPaneInsides;
	private JTextField layerName;

	/**
	 * Check boxes in the order they appear on screen, so index 0 is the last element of the
	 * handle's layer list. It is cleared and refilled by updateListModel.
	 */
	private ArrayList<JCheckBox> layerCheckBoxes = new ArrayList<JCheckBox>();

	public MergeLayersDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);

		// Gives the anonymous listeners below a named reference to the dialog.
		final MergeLayersDialog self = this;

		jLabel1 = new CustomLabel("Layers32");
		jScrollPaneInsides = new JScrollPane();
		jPanelInsides = new JPanel();
		jButtonMerge = new CustomButton("ok_24px");
		jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
		jLabel2 = new JLabel();
		layerName = new JTextField();
		jButtonOnlineHelp = new CustomButton().OnlineHelp();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(NbBundle.getMessage(MergeLayersDialog.class,
				"MergeLayersDialog.title")); // NOI18N
		setMinimumSize(new java.awt.Dimension(300, 300));

		jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/org/renvimex/hmi/icon/Layers32.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jLabel1,
				NbBundle.getMessage(MergeLayersDialog.class,
						"MergeLayersDialog.jLabel1.text")); // NOI18N

		// This layout only reserves a 281 by 237 area so that pack() can size the scroll pane. It
		// is replaced after packing.
		final GroupLayout jPanelInsidesLayout = new GroupLayout(jPanelInsides);
		jPanelInsides.setLayout(jPanelInsidesLayout);
		jPanelInsidesLayout.setHorizontalGroup(jPanelInsidesLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						281, Short.MAX_VALUE));
		jPanelInsidesLayout.setVerticalGroup(jPanelInsidesLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,
						237, Short.MAX_VALUE));

		jScrollPaneInsides.setViewportView(jPanelInsides);

		jButtonMerge.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/org/renvimex/editor/icon/add24.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonMerge,
				NbBundle.getMessage(MergeLayersDialog.class,
						"MergeLayersDialog.jButtonMerge.text")); // NOI18N
		jButtonMerge.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				self.mergeSelectedLayers();
			}
		});

		jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/org/renvimex/editor/icon/cls2.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel,
				NbBundle.getMessage(MergeLayersDialog.class,
						"MergeLayersDialog.jButtonCancel.text")); // NOI18N
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				self.setVisible(false);
				self.dispose();
			}
		});

		org.openide.awt.Mnemonics.setLocalizedText(jLabel2,
				NbBundle.getMessage(MergeLayersDialog.class,
						"MergeLayersDialog.jLabel2.text")); // NOI18N

		layerName.setText(NbBundle.getMessage(MergeLayersDialog.class,
				"MergeLayersDialog.layerName.text")); // NOI18N

		jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
		org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp,
				NbBundle.getMessage(MergeLayersDialog.class,
						"MergeLayersDialog.jButtonOnlineHelp.text")); // NOI18N
		jButtonOnlineHelp
				.setToolTipText(NbBundle
						.getMessage(MergeLayersDialog.class,
								"MergeLayersDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
		jButtonOnlineHelp.setFocusPainted(false);
		jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				MergeLayersDialog.showOnlineHelp();
			}
		});

		final GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.LEADING)
										.addComponent(jScrollPaneInsides)
										.addComponent(jLabel1,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(jLabel2)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(layerName))
										.addGroup(
												GroupLayout.Alignment.TRAILING,
												layout.createSequentialGroup()
														.addComponent(
																jButtonOnlineHelp,
																GroupLayout.PREFERRED_SIZE,
																30,
																GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																jButtonMerge)
														.addGap(18, 18, 18)
														.addComponent(
																jButtonCancel)))
						.addContainerGap()));

		// Gives Merge and Cancel the same width. The next link also gives them and the help button
		// the same height.
		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {
				jButtonCancel, jButtonMerge });

		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jLabel1)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jScrollPaneInsides,
								GroupLayout.DEFAULT_SIZE, 171,
								Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel2)
										.addComponent(layerName,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.LEADING)
										.addComponent(jButtonOnlineHelp)
										.addGroup(
												GroupLayout.Alignment.TRAILING,
												layout.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
														.addComponent(
																jButtonCancel)
														.addComponent(
																jButtonMerge)))
						.addContainerGap()));

		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {
				jButtonCancel, jButtonMerge, jButtonOnlineHelp });

		// Packing happens while the inner panel is still empty. The dialog size therefore comes
		// from the placeholder gaps and the 300 by 300 minimum, not from the number of layers.
		pack();
		setLocationRelativeTo(parent);

		// Replaces the placeholder GroupLayout so that the check boxes added later stack
		// vertically, one per row.
		jPanelInsides.setLayout(new BoxLayout(jPanelInsides,
				BoxLayout.PAGE_AXIS));

		Utility.setEditorIcon(this);

		// Must run after the layout swap above, because it adds the check boxes to jPanelInsides.
		updateListModel();
	}

	/**
	 * Builds one flag per layer in the handle's list order and merges only if at least one box is
	 * ticked. The text field's content is passed on without any check, even when it is empty.
	 */
	private void mergeSelectedLayers() {

		boolean sel = false;

		// Uses the same length as layerCheckBoxes, so each slot is written exactly once by the
		// loop.
		boolean obj[] = new boolean[layerCheckBoxes.size()];

		for (int i = 0; i < layerCheckBoxes.size(); i++) {

			final JCheckBox cb = layerCheckBoxes.get(i);
			// check boxes are listed top layer first, so map back to layer order
			obj[layerCheckBoxes.size() - i - 1] = cb.isSelected();

			// Records whether anything is selected while the flags are copied, so no second pass
			// over the boxes is needed.
			if (cb.isSelected()) {
				sel = true;
			}
		}

		// With nothing ticked, a click on Merge does nothing and the dialog stays open. This also
		// covers the case where no handle is open and the list is empty.
		if (sel) {
			LayerObject.mergeLayers(obj, layerName.getText());
			setVisible(false);
			dispose();
		}
	}

	/**
	 * Rebuilds the check box list from scratch for the editor's current handle. Earlier boxes and
	 * selections are dropped.
	 */
	private void updateListModel() {

		final SVGHandle h = Editor.getEditor().getHandlesManager()
				.getCurrentHandle();

		// The panel is hidden while its children are replaced, then shown again and repainted
		// further down so the new boxes appear.
		jPanelInsides.setVisible(false);
		jPanelInsides.removeAll();

		// Clears the list together with the panel, so the indices used in mergeSelectedLayers
		// always match the boxes on screen.
		layerCheckBoxes.clear();

		// With no current handle, the panel and the list both stay empty.
		if (h != null) {

			final LinkedList objs = h.layers;

			// Walks the layer list backwards. For layers [A, B, C] the boxes read C, B, A. Ticking
			// the first box, C, later sets obj[2].
			for (int i = objs.size() - 1; i >= 0; i--) {

				// Each element of h.layers must be an InternalLayerObjects, or this cast throws a
				// ClassCastException.
				final InternalLayerObjects newObj = (InternalLayerObjects) objs
						.get(i);

				final JCheckBox cb = new JCheckBox(newObj.getName());

				layerCheckBoxes.add(cb);
				jPanelInsides.add(cb);
			}
		}

		jPanelInsides.setVisible(true);
		jPanelInsides.repaint();
	}

	/**
	 * Opens the help entry registered under the fixed identifier below. It needs no dialog state,
	 * so it is static.
	 */
	private static void showOnlineHelp() {
		final String resourseID = "71";
		openHelp.openHelp(resourseID);
	}
}
