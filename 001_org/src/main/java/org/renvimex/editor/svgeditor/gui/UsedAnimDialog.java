/*
 * A dialog that lists the animations of a visualisation as a tree with up to four levels: the
 * root, one node per outer map key, one node per element id, and an optional leaf holding that
 * element's tag. The data come either from the map passed in, or, when that map is null, from
 * VisuFile.findAnim run on the document of the current editor canvas. The tree is built later on
 * the event thread, after the constructor returns. Selecting an id node selects that element in
 * the current canvas. When a map was passed in, double-clicking an id node first opens the
 * matching view file.
 */
package org.renvimex.editor.svgeditor.gui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.visu.VisuFile;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Shows the animations used in the current visualisation as a tree.
 * @see VisuFile
 */
public class UsedAnimDialog extends javax.swing.JDialog {

    /**
     * Creates the dialog; when animMap is null the animations are read from the current canvas document.
     */
    public UsedAnimDialog(java.awt.Frame parent, boolean modal,final Project project,String s, final HashMap<String, HashMap<String, String>> animMap) {
        // The parent and modality must be set through super before any component is built.
        super(parent, modal);


        // The buttons come from the CustomButton factory methods, and every field is assigned
        // before the listeners and the layout below use it.
        jButtonCancel = new CustomButton().Cancel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTreeAnim = new javax.swing.JTree();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window disposes the dialog, which is what Cancel also does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(UsedAnimDialog.class, "UsedAnimDialog.title")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(UsedAnimDialog.class, "UsedAnimDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        // The tree's default model is shown until the deferred task at the end of the constructor
        // replaces it.
        jScrollPane1.setViewportView(jTreeAnim);

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(UsedAnimDialog.class, "UsedAnimDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(UsedAnimDialog.class, "UsedAnimDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openOnlineHelp();
            }
        });

        // The scroll pane takes all extra space; help sits bottom-left and Cancel bottom-right,
        // with a stretching gap between them.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonCancel)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );
        // Both buttons are kept at the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp});

        // The dialog is packed before the tree is filled, so its first size comes from the
        // preferred sizes in the layout and not from the animation list.
        pack();
        Utility.setEditorIcon(this);

	     jTreeAnim.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                               jTreeAnim.getLastSelectedPathComponent();
                // The listener also fires when the selection is cleared, and then there is no
                // node.
                if (node == null) return;

                // Levels count from the root: the root is 0, a map key is 1, an element id is 2
                // and a tag is 3.
                int level = node.getLevel();
                // level 2 nodes hold element ids: select that element in the editor
    	       	if (level == 2) {
                    // Any exception while looking up or selecting the element, for example when
                    // there is no current handle, is ignored.
                    try{
                    Element et = Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument().getElementById((String) node.getUserObject());
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().handleSelection(et, false,false);
                    }
                    catch(Exception e){

                    }

                }
            }
        });
        // A double-click on an element of a project view (animMap given) opens that view and
        // selects the element there.
        jTreeAnim.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // This is null when the click does not land on a row.
                javax.swing.tree.TreePath path = jTreeAnim.getPathForLocation(evt.getX(), evt.getY());
                // Three path components (root, key, id) mean an id row, so key rows and tag rows
                // are ignored. This only applies to double-clicks when a map was passed to the
                // constructor. A single click on the same row has already triggered the selection
                // listener.
                if (evt.getClickCount() != 2 || animMap == null || path == null || path.getPathCount() != 3) {
                    return;
                }
                // The view file is the key node's text plus ".svg" inside the project path; for
                // example, key "Pump" gives Pump.svg.
                java.io.File view = new java.io.File(project.getPathProj(), path.getPathComponent(1) + ".svg");
                // If that file does not exist, the double-click does nothing.
                if (view.isFile()) {
                    Editor.getEditor().openFile(view, Boolean.FALSE);
                    // The element is looked up in whichever handle is current after openFile
                    // returns.
                    Element et = Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument()
                            .getElementById((String) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject());
                    // Unlike the selection listener, a missing id is checked here rather than
                    // caught.
                    if (et != null) {
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().handleSelection(et, false, false);
                    }
                }
            }
        });
         // The work is deferred to the event thread, so findAnim and the tree build run after the
         // constructor has finished.
         javax.swing.SwingUtilities.invokeLater(new Runnable() {
        public void run() {
            HashMap<String, HashMap<String, String>> amap = animMap;
            // With no map given, the animations are read from the document on the current canvas,
            // which is cast to SVGDocument.
            if (animMap == null){
                final SVGDocument doc = ( SVGDocument )Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                 amap = VisuFile.findAnim(project,doc);
             }
             DefaultMutableTreeNode root = new DefaultMutableTreeNode("Animations");
             // HashMap iteration order decides the order of the branches, so they are not sorted.
             for (Map.Entry<String, HashMap<String, String>> entry : amap.entrySet()) {
               String _maccro = entry.getKey();
               HashMap<String, String> map = entry.getValue();
               DefaultMutableTreeNode maccro = new DefaultMutableTreeNode(_maccro);
               root.add(maccro);
               for (Map.Entry<String, String> _entry : map.entrySet()) {
                     String id = _entry.getKey();
                     String tag = _entry.getValue();
                     DefaultMutableTreeNode elt = new DefaultMutableTreeNode(id);
                     maccro.add(elt);
                     // A null or empty tag adds no leaf, so that id node stays a leaf itself.
                     if (tag != null && !tag.isEmpty()){
                         elt.add(new DefaultMutableTreeNode(tag));
                    }
                }
           }
            // The new model replaces the tree's default contents all at once.
            DefaultTreeModel treeModel = new DefaultTreeModel(root);
            jTreeAnim.setModel(treeModel);

             }
           });



    }

    /**
     * This opens the help through openHelp with a fixed page identifier; it uses no state of the
     * dialog.
     */
    private static void openOnlineHelp() {
        String pagenb="33";
        openHelp.openHelp(pagenb);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTree jTreeAnim;
    // End of variables declaration
}
