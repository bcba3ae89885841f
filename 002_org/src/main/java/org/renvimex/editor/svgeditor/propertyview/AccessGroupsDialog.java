/*
 * Lets the user edit the two lists of group IDs held by an animObject: the list under
 * attrAccessView is shown as the read list, and the list under attrAccessWrite as the write list.
 * Each constructor builds the form, copies both groupIDs lists into Swing list models, and then
 * centers and shows the dialog. The Add and Delete buttons change only those models. OK copies the
 * models back onto the object as new LinkedLists, may call saveToSVG, and sets the public set
 * flag; Cancel or closing the window disposes the dialog without touching the object. With modal
 * true, the setVisible call that ends each constructor blocks until the dialog is disposed, so a
 * caller can read set as soon as the constructor returns.
 */
package org.renvimex.editor.svgeditor.propertyview;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.layers.LayersConfigDialog;

public class AccessGroupsDialog extends javax.swing.JDialog {

    /**
     * The object whose access lists are shown and, on OK, replaced. Every constructor assigns it
     * before populateAccessLists reads it, so passing a null obj fails there with a
     * NullPointerException.
     */
    animObject obj;
    /**
     * Working copy of the read list. Edits stay here until OK writes them back, which is why
     * Cancel leaves obj unchanged. The model is raw, so OK casts each element back to String.
     */
    DefaultListModel listModelRead = new DefaultListModel();
    /**
     * Working copy of the write list, handled the same way as listModelRead and committed to
     * attrAccessWrite on OK.
     */
    DefaultListModel listModelWrite = new DefaultListModel();
    /**
     * Supplies the READACCESS and WRITEACCESS prompts for the two Add buttons. It is loaded as
     * each instance is created, so a missing bundle makes construction fail with
     * MissingResourceException.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle"); // NOI18N
    /**
     * Defaults to true. Only the constructor that takes a boolean can make OK skip saveToSVG and
     * leave the change in memory alone.
     */
    private boolean writeToSVG = true;
    /**
     * Turns true only inside the OK handler, just before dispose. Cancel and closing the window
     * leave it false, which lets a caller tell whether the user confirmed.
     */
    public boolean set = false;
    /**
     * Assigned only by the constructor that takes a LayersConfigDialog; the other two constructors
     * leave it null.
     */
    private LayersConfigDialog lcd;

    /**
     * Creates new form AccessGroupsDialog
     */
    public AccessGroupsDialog(java.awt.Frame parent, boolean modal, animObject obj) {
        super(parent, modal);
        // initComponents must run before populateAccessLists, because the JList fields stay null
        // until it creates them.
        initComponents();
        this.obj = obj;
        // Installs the models filled from obj, replacing the fixed five-entry models that
        // initComponents set.
        populateAccessLists();

        this.setLocationRelativeTo(parent);
        // Showing the dialog is the last step. When modal is true this call returns only after
        // dispose, so code after the constructor sees the final values of set and obj.
        this.setVisible(true);
    }

    /**
     * Same as the three-argument constructor, opened from a LayersConfigDialog.
     */
    public AccessGroupsDialog(java.awt.Frame parent, boolean modal, animObject obj, LayersConfigDialog lcd) {
        super(parent, modal);
        initComponents();
        this.obj = obj;
        // This assignment is the only difference from the three-argument constructor; the other
        // steps and their order match it.
        this.lcd = lcd;
        populateAccessLists();

        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }

    public AccessGroupsDialog(java.awt.Frame parent, boolean modal, animObject obj, boolean writeToSVG) {
        super(parent, modal);
        initComponents();
        this.obj = obj;
        // Passing false here makes OK update obj in memory without calling saveToSVG.
        this.writeToSVG = writeToSVG;
        populateAccessLists();

        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }

    /**
     * Appends each ID from the object's current lists to the matching model, in list order, and
     * then installs both models on the JLists. For example, read IDs [a, b] give a read list
     * showing a, then b. A null groupIDs list is treated as empty, so OK later stores an empty
     * LinkedList there instead of null. The models are fields that start empty, so a second call
     * would append every ID again.
     */
    private void populateAccessLists() {
        LinkedList<String> readIDs = this.obj.attrAccessView.groupIDs;
        if (readIDs != null) {
            for (String id : readIDs) {
                listModelRead.addElement(id);
            }
        }
        this.jListReadAccess.setModel(listModelRead);

        LinkedList<String> writeIDs = this.obj.attrAccessWrite.groupIDs;
        if (writeIDs != null) {
            for (String id : writeIDs) {
                listModelWrite.addElement(id);
            }
        }
        this.jListWriteAccess.setModel(listModelWrite);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget and wires each button to its handler method. It lays out the read
        // and write panels side by side, with the OK, help and Cancel buttons in a row below them.
        // The list models set here are replaced afterwards by populateAccessLists.
        jButtonCancel = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();
        jPanelRead = new javax.swing.JPanel();
        jScrollPaneReadAccess = new javax.swing.JScrollPane();
        jListReadAccess = new javax.swing.JList<>();
        jButtonReadAdd = new javax.swing.JButton();
        jButtonReadDel = new javax.swing.JButton();
        jPanelWrite = new javax.swing.JPanel();
        jButtonWriteAdd = new javax.swing.JButton();
        jButtonWriteDel = new javax.swing.JButton();
        jScrollPaneWriteAccess = new javax.swing.JScrollPane();
        jListWriteAccess = new javax.swing.JList<>();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window frees the dialog the way Cancel does, without running the OK handler,
        // so set stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.title")); // NOI18N
        // Keeps the dialog from being shrunk below 500 by 300 pixels.
        setMinimumSize(new java.awt.Dimension(500, 300));

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass()
                .getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle
                .getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass()
                .getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle
                .getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jPanelRead.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(
                AccessGroupsDialog.class, "AccessGroupsDialog.jPanelRead.border.title"))); // NOI18N

        // A fixed five-entry model that lasts only until populateAccessLists installs
        // listModelRead.
        jListReadAccess.setModel(new javax.swing.AbstractListModel<String>() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };

            public int getSize() {
                return strings.length;
            }

            public String getElementAt(int i) {
                return strings[i];
            }
        });
        // Single selection matches the Delete handler, which reads getSelectedIndex and so removes
        // at most one row per click.
        jListReadAccess.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneReadAccess.setViewportView(jListReadAccess);

        jButtonReadAdd.setIcon(new javax.swing.ImageIcon(getClass()
                .getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK3.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonReadAdd, org.openide.util.NbBundle
                .getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jButtonReadAdd.text")); // NOI18N
        jButtonReadAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonReadAddActionPerformed(evt);
            }
        });

        jButtonReadDel.setIcon(new javax.swing.ImageIcon(getClass()
                .getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls3.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonReadDel, org.openide.util.NbBundle
                .getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jButtonReadDel.text")); // NOI18N
        jButtonReadDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonReadDelActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelReadLayout = new javax.swing.GroupLayout(jPanelRead);
        jPanelRead.setLayout(jPanelReadLayout);
        jPanelReadLayout.setHorizontalGroup(jPanelReadLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneReadAccess, javax.swing.GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                .addGroup(
                        jPanelReadLayout
                                .createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jButtonReadAdd)
                                .addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonReadDel)));
        // Gives Add and Delete the same width so the pair lines up; the VERTICAL call below gives
        // them the same height as well.
        jPanelReadLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] { jButtonReadAdd,
                jButtonReadDel });

        jPanelReadLayout.setVerticalGroup(jPanelReadLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                jPanelReadLayout
                        .createSequentialGroup()
                        .addComponent(jScrollPaneReadAccess,
                                javax.swing.GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                        .addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                                jPanelReadLayout
                                        .createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButtonReadAdd).addComponent(jButtonReadDel))));
        jPanelReadLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] { jButtonReadAdd,
                jButtonReadDel });

        jPanelWrite.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(
                AccessGroupsDialog.class, "AccessGroupsDialog.jPanelWrite.border.title"))); // NOI18N

        jButtonWriteAdd.setIcon(new javax.swing.ImageIcon(getClass()
                .getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK3.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonWriteAdd, org.openide.util.NbBundle
                .getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jButtonWriteAdd.text")); // NOI18N
        jButtonWriteAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonWriteAddActionPerformed(evt);
            }
        });

        jButtonWriteDel.setIcon(new javax.swing.ImageIcon(getClass()
                .getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls3.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonWriteDel, org.openide.util.NbBundle
                .getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jButtonWriteDel.text")); // NOI18N
        jButtonWriteDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonWriteDelActionPerformed(evt);
            }
        });

        // As for the read list, this model lasts only until populateAccessLists installs
        // listModelWrite.
        jListWriteAccess.setModel(new javax.swing.AbstractListModel<String>() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };

            public int getSize() {
                return strings.length;
            }

            public String getElementAt(int i) {
                return strings[i];
            }
        });
        // Single selection here likewise limits the write Delete handler to one row per click.
        jListWriteAccess.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneWriteAccess.setViewportView(jListWriteAccess);

        javax.swing.GroupLayout jPanelWriteLayout = new javax.swing.GroupLayout(jPanelWrite);
        jPanelWrite.setLayout(jPanelWriteLayout);
        // Unlike the read panel, the gap to the left of the write buttons has a minimum of 56
        // pixels, and the scroll pane keeps its default sizes.
        jPanelWriteLayout.setHorizontalGroup(jPanelWriteLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneWriteAccess)
                .addGroup(
                        jPanelWriteLayout.createSequentialGroup().addGap(0, 56, Short.MAX_VALUE)
                                .addComponent(jButtonWriteAdd)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonWriteDel)));
        jPanelWriteLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] { jButtonWriteAdd,
                jButtonWriteDel });

        jPanelWriteLayout.setVerticalGroup(jPanelWriteLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(
                        jPanelWriteLayout
                                .createSequentialGroup()
                                .addComponent(jScrollPaneWriteAccess)
                                .addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        jPanelWriteLayout
                                                .createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jButtonWriteAdd)
                                                .addComponent(jButtonWriteDel))));
        jPanelWriteLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] { jButtonWriteAdd,
                jButtonWriteDel });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                "/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(
                AccessGroupsDialog.class, "AccessGroupsDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AccessGroupsDialog.class,
                "AccessGroupsDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        // The content pane puts the two panels in one row with an unrelated gap between them, and
        // puts the buttons in a right-aligned row below: OK, a fixed 46-pixel gap, help, then
        // Cancel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addComponent(jPanelRead,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE)
                                                                .addPreferredGap(
                                                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(jPanelWrite,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE))
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addGap(0, 0, Short.MAX_VALUE)
                                                                .addComponent(jButtonOK,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE, 100,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(46, 46, 46)
                                                                .addComponent(jButtonOnlineHelp,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE, 30,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(jButtonCancel,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE, 100,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap()));
        // OK and Cancel share one width. The help button keeps its own 30-pixel width but is
        // linked with them in height below.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] { jButtonCancel, jButtonOK });

        layout.setVerticalGroup(layout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(
                                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(jPanelRead,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jPanelWrite,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(10, 10, 10)
                                .addGroup(
                                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(jButtonCancel,
                                                        javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(jButtonOnlineHelp,
                                                        javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(jButtonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 37,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] { jButtonCancel, jButtonOK,
                jButtonOnlineHelp });

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Removes the selected row from the read model only. getSelectedIndex returns -1 when nothing
     * is selected, so the click then does nothing. obj is not changed until OK.
     */
    private void jButtonReadDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonReadDelActionPerformed
        int selectedIndex = this.jListReadAccess.getSelectedIndex();
        if (selectedIndex >= 0) {
            this.listModelRead.remove(selectedIndex);
        }
    }//GEN-LAST:event_jButtonReadDelActionPerformed

    /**
     * Discards the edits. The models go away with the dialog while obj still holds its old lists,
     * and set stays false.
     */
    private void jButtonCancelActionPerformed(final java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        this.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Commits both models to obj. Each model is copied into a new LinkedList that is assigned to
     * groupIDs, so the old lists are replaced rather than edited, and any other holder of an old
     * list keeps its old contents. For example, write rows [g1, g2] become a LinkedList holding g1
     * then g2. An empty model gives an empty list, not null.
     */
    private void jButtonOKActionPerformed(final java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        LinkedList<String> list = new LinkedList<>();
        for (int i = 0; i < this.listModelWrite.getSize(); i++) {
            list.add((String) this.listModelWrite.elementAt(i));
        }
        // The write list is stored first, then the read list. Both are in place before saveToSVG
        // runs, so the save sees the two new lists together.
        this.obj.attrAccessWrite.groupIDs = list;

        list = new LinkedList<>();
        for (int i = 0; i < this.listModelRead.getSize(); i++) {
            list.add((String) this.listModelRead.elementAt(i));
        }
        this.obj.attrAccessView.groupIDs = list;
        

        // True unless the boolean constructor passed false, so by default every OK ends with
        // saveToSVG.
        if (writeToSVG) {
            this.obj.saveToSVG();
        }

        // Set only after saving. If saveToSVG throws, set stays false and dispose is not reached,
        // so the dialog stays open.
        this.set = true;

        this.dispose();
    }//GEN-LAST:event_jButtonOKActionPerformed

    /**
     * Removes the selected row from the write model only; with no selection the index is -1 and
     * nothing happens.
     */
    private void jButtonWriteDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonWriteDelActionPerformed
        int selectedIndex = this.jListWriteAccess.getSelectedIndex();
        if (selectedIndex >= 0) {
            this.listModelWrite.remove(selectedIndex);
        }
    }//GEN-LAST:event_jButtonWriteDelActionPerformed

    /**
     * Asks for one ID using the READACCESS prompt from bundle. showInputDialog returns null when
     * the prompt is cancelled and an empty string for a blank entry, and both are ignored. Any
     * other text is appended exactly as typed, including text of only spaces or an ID that is
     * already in the list.
     */
    private void jButtonReadAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonReadAddActionPerformed
        String id = JOptionPane.showInputDialog(this, bundle.getString("READACCESS"));
        if (id != null && !id.isEmpty()) {
            this.listModelRead.addElement(id);
        }
    }//GEN-LAST:event_jButtonReadAddActionPerformed

    /**
     * Works like the read Add, but uses the WRITEACCESS prompt and appends to the write model.
     */
    private void jButtonWriteAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonWriteAddActionPerformed
        String id = JOptionPane.showInputDialog(this, bundle.getString("WRITEACCESS"));
        if (id != null && !id.isEmpty()) {
            this.listModelWrite.addElement(id);
        }
    }//GEN-LAST:event_jButtonWriteAddActionPerformed

    /**
     * Opens the help page for this dialog by passing a fixed key to openHelp.openHelp; the lists
     * are not touched.
     */
    private void jButtonOnlineHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openHelp.openHelp("52");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonReadAdd;
    private javax.swing.JButton jButtonReadDel;
    private javax.swing.JButton jButtonWriteAdd;
    private javax.swing.JButton jButtonWriteDel;
    /**
     * After construction it shows listModelRead, whose IDs come from and go back to
     * attrAccessView.
     */
    private javax.swing.JList<String> jListReadAccess;
    /**
     * After construction it shows listModelWrite, whose IDs come from and go back to
     * attrAccessWrite.
     */
    private javax.swing.JList<String> jListWriteAccess;
    private javax.swing.JPanel jPanelRead;
    private javax.swing.JPanel jPanelWrite;
    private javax.swing.JScrollPane jScrollPaneReadAccess;
    private javax.swing.JScrollPane jScrollPaneWriteAccess;
    // End of variables declaration//GEN-END:variables
}
