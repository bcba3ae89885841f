/*
 * Shows a dialog for choosing a tag and reports the user's choice back through the public fields
 * apply and tag. The constructor builds a TagObj for the given project and current tag and shows
 * it inside an AnimTagJPanel. The OK button asks that panel whether its selection can be applied.
 * If it can, the dialog copies the panel's tag and disposes. If it cannot, the dialog shows an
 * error message and stays open. Cancel, and the window close button, dispose the dialog without
 * changing either field, so callers should read apply and tag only after the dialog has closed.
 */
package org.renvimex.datamodule.tagdb;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagpanel.AnimTagJPanel;
import org.openide.util.ImageUtilities;
import org.openide.windows.WindowManager;

public class TagJDialog extends javax.swing.JDialog {

    /**
     * Creates new form TagJDialog
     */
    public TagJDialog(java.awt.Frame parent, boolean modal, Project project, String curTag) {
        super(parent, modal);

        // This must run first because it creates jPanelMain, which the tag panel is added to
        // below, and it lays out the three buttons.
        initComponents();

        Utility.setEditorIcon(this);

        obj = new TagObj();
        // The tree unit gets the fixed alias "alias" and curTag as its tag, and curTag is also set
        // as the object's own tag, so the panel starts from the caller's current tag.
        obj.setTreeTagUnit(new TreeTagUnit("alias", curTag));
        obj.setProject(project);
        obj.setTag(curTag);

        // jPanelMain uses a BorderLayout, so adding without a constraint puts the panel in the
        // CENTER, where it fills the area above the buttons.
        panel = new AnimTagJPanel(obj, false);
        jPanelMain.add(panel);

    }

    /**
     * Loaded once per dialog and used only by confirm, for the title and text of the "no tag
     * selected" message.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle"); // NOI18N
    private final AnimTagJPanel panel;
    private TagObj obj;
    /**
     * This is the dialog's result. Each OK press overwrites it with the panel's answer, and a
     * successful OK leaves it true.
     */
    public boolean apply = false;
    /**
     * Stays null until an OK press that the panel accepts.
     */
    public String tag;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonClose = new org.renvimex.datamodule.buttons.CustomButton().Cancel();
        jButtonOnlineHelp = new org.renvimex.datamodule.buttons.CustomButton().OnlineHelp();
        jButtonOK = new org.renvimex.datamodule.buttons.CustomButton().OK();
        jPanelMain = new javax.swing.JPanel();

        // Closing the window disposes the dialog the same way Cancel does, so apply and tag keep
        // whatever values they had.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(TagJDialog.class, "TagJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(730, 300));

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(TagJDialog.class, "TagJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(TagJDialog.class, "TagJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(TagJDialog.class, "TagJDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jPanelMain.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the help button has a fixed width of 30 at the left, then a gap of at
        // least 488 that absorbs any extra width, then OK and Close 18 apart at the right. The
        // main panel spans the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 488, Short.MAX_VALUE)
                .addComponent(jButtonOK)
                .addGap(18, 18, 18)
                .addComponent(jButtonClose)
                .addContainerGap())
            .addComponent(jPanelMain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // OK and Close are forced to the same width, so they match whatever their localized labels
        // are.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonOK});

        // Vertically, the main panel takes all spare height (preferred 400) and the button row
        // sits beneath it.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanelMain, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonClose)
                        .addComponent(jButtonOK)))
                .addContainerGap())
        );

        // All three buttons share one height, even though the help button has no linked width.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOK, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        confirm();
    }//GEN-LAST:event_jButtonOKActionPerformed

    /**
     * The panel decides whether the current selection is usable. On refusal, confirm returns early
     * without disposing, so the user can pick again. The tag is read from the panel before dispose
     * is called.
     */
    private void confirm() {
        apply = panel.getApply();
        if (!apply) {
            Icon icon;
            try {
                // The SVG icon is tried first. Any exception while loading it falls back to the
                // PNG version of the same image.
                icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/bad100.svg"));
            } catch (Exception ex) {
                icon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/bad100.png"));
            }
            // The message is owned by the application's main window, not by this dialog, and uses
            // the information message type with the custom icon.
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("NotSelectedTag"), bundle.getString("TAG-ERROR"), JOptionPane.INFORMATION_MESSAGE, icon);
            return;         
        }
        tag = panel.tag;
        dispose();
    }

    private static void openOnlineHelp() {
        openHelp.openHelp("27");
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JPanel jPanelMain;
    // End of variables declaration//GEN-END:variables
}
