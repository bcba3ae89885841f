/*
 * Lets the user edit the group IDs of one project user. The constructor builds and lays out the
 * buttons and the list, then copies that user's group strings into listModel, which backs jListAG.
 * Add appends a string typed into an input dialog, Del removes the selected entry, and Set copies
 * the model into the public groups field, sets set to true and disposes. Cancel, or closing the
 * window, disposes with set still false. Edits change only listModel, never the project's own
 * list, so callers read set and groups once the dialog has closed.
 */
package org.renvimex.myscadaproject.user;

import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.WindowConstants;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.CustomButton;

public class EditGroupsJDialog extends javax.swing.JDialog {

    /**
     * Creates new form EditGroupsJDialog
     */
    public EditGroupsJDialog(java.awt.Frame parent, boolean modal, Project p, int idx) {
        // When modal is true, a later setVisible(true) blocks until dispose runs, which is what
        // lets GroupsCellEditor read set and groups right after showing the dialog.
        super(parent, modal);
        
        // All components are created first because the listeners, the layout and the list loading
        // below refer to these fields.
        jButtonCancel = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jScrollPane1 = new javax.swing.JScrollPane();
        jListAG = new javax.swing.JList<>();
        jButtonAddGroup = new CustomButton().Add();
        jButtonDelGroup = new CustomButton().Del();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // set other option to default values
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(EditGroupsJDialog.class, "EditGroupsJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(400, 200));
        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(EditGroupsJDialog.class, "EditGroupsJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.setFocusPainted(false);
        // Cancel only disposes, so set stays false and groups keeps its empty initial list.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(EditGroupsJDialog.class, "EditGroupsJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.setFocusPainted(false);
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveGroups();
            }
        });

        jScrollPane1.setViewportView(jListAG);

        jButtonAddGroup.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/Add-icon16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAddGroup, org.openide.util.NbBundle.getMessage(EditGroupsJDialog.class, "EditGroupsJDialog.jButtonAddGroup.text")); // NOI18N
        jButtonAddGroup.setFocusPainted(false);
        jButtonAddGroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addGroup();
            }
        });

        jButtonDelGroup.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelGroup, org.openide.util.NbBundle.getMessage(EditGroupsJDialog.class, "EditGroupsJDialog.jButtonDelGroup.text")); // NOI18N
        jButtonDelGroup.setFocusPainted(false);
        jButtonDelGroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeGroup();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(EditGroupsJDialog.class, "EditGroupsJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(EditGroupsJDialog.class, "EditGroupsJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showOnlineHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The help button sits at the left, and a gap that can grow without limit pushes Add, Del,
        // Set and Cancel to the right edge; the list scroll pane spans the full width, starting at
        // 450 pixels and growing with the dialog.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonAddGroup)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDelGroup)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Set and Cancel share one width, and the next call does the same for Add and Del, so each
        // pair looks even whatever their label lengths.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAddGroup, jButtonDelGroup});

        // The list keeps a fixed height of 202 pixels, with the button row 11 pixels below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 202, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet)
                        .addComponent(jButtonDelGroup)
                        .addComponent(jButtonAddGroup)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAddGroup, jButtonCancel, jButtonDelGroup, jButtonOnlineHelp, jButtonSet});

        // pack must follow the layout setup so the dialog takes the preferred sizes defined above,
        // bounded below by the 400 by 200 minimum.
        pack();
        
        
        // Icons
        Utility.setEditorIcon(this);
        
        /// LOAD LIST OF GROUPS
        if (p != null) {
            // Any exception, such as one from an idx beyond the user count, is swallowed, and the
            // list shows whatever was added before it; with a null project nothing is loaded at
            // all.
            try {
                ProjectData.userOne u = p.getData().users.get(idx);
                for (String group : u.groupIDs) {
                    // Each group string is added to the model, so adding or removing entries here
                    // leaves the user's groupIDs list untouched.
                    listModel.addElement(group);
                }
            } catch (Exception ex) {
            }
        }
        jListAG.setModel(listModel);
    }
    
    /**
     * Appends the typed text at the end of the list; a null result or an empty string adds
     * nothing, while duplicates and whitespace-only strings are added as given.
     */
    private void addGroup() {
        String group = new OptionPaneDialogs().InputDialog(this, ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("ENTER-GROUP"));
        if(group!=null)
            if(!group.isEmpty()) {
                listModel.addElement(group);
            }
    }
    
    /**
     * getSelectedIndex returns -1 when nothing is selected, so the check avoids an exception from
     * remove; with several rows selected it returns the lowest index, so only that one entry is
     * removed.
     */
    private void removeGroup() {
        int index = jListAG.getSelectedIndex();
        if(index >= 0)
            listModel.remove(index);
    }
    
    /**
     * Builds a new list in model order, e.g. entries a, b, c become groups [a, b, c], so a list
     * object a caller obtained earlier is not changed; set is raised before dispose so a blocked
     * modal caller sees it as soon as setVisible returns.
     */
    private void saveGroups() {
        groups = new LinkedList<>();
        for (int idx = 0; idx < listModel.size(); idx++) {
            String element = listModel.getElementAt(idx);
            groups.add(element);
        }
        set = true;
        dispose();
    }
    
    /**
     * Show Online Help
     */
    private static void showOnlineHelp() {
        // Passes a fixed help key to openHelp; being static, it uses no dialog state.
        openHelp.openHelp("134");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAddGroup;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDelGroup;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JList<String> jListAG;
    private javax.swing.JScrollPane jScrollPane1;
    
    /**
     * Working copy shown in jListAG; the constructor fills it, and addGroup and removeGroup change
     * it.
     */
    private DefaultListModel<String> listModel = new DefaultListModel<>();
    /**
     * Becomes true only in saveGroups.
     */
    public boolean set = false;
    /**
     * Replaced by a fresh list in saveGroups; otherwise it stays empty.
     */
    public LinkedList<String> groups = new LinkedList<>();
    // End of variables declaration//GEN-END:variables
}
