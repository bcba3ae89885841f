/*
 * Asks for a new password for one project user. The constructor builds and lays out a name label,
 * a text field and the buttons, then shows the name of the user at idx. Set strips line breaks
 * from the field text, stores it in the public psw field, sets set to true and disposes; Cancel
 * disposes with set false and psw empty. The dialog never writes the password back to the project,
 * so callers read psw and set after it closes.
 */
package org.renvimex.myscadaproject.user;

import javax.swing.WindowConstants;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.CustomButton;

public class PasswordJDialog extends javax.swing.JDialog {

    /**
     * Creates new form PasswordJDialog
     */
    public PasswordJDialog(java.awt.Frame parent, boolean modal, Project p, int idx) {
        // With modal true, setVisible(true) blocks the caller until one of the buttons disposes
        // the dialog.
        super(parent, modal);
        
        // init the components
        jButtonCancel = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldPassword = new javax.swing.JTextField();
        jLabelUser = new javax.swing.JLabel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // set other option to default values
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(PasswordJDialog.class, "PasswordJDialog.title")); // NOI18N
        // The 500 by 160 preferred size is what pack applies below, and with resizing off the
        // dialog keeps that size.
        setPreferredSize(new java.awt.Dimension(500, 160));
        setResizable(false);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(PasswordJDialog.class, "PasswordJDialog.jButtonCancel.text")); // NOI18N
        // Cancel only disposes, so psw stays empty and set stays false.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(PasswordJDialog.class, "PasswordJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyPassword();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(PasswordJDialog.class, "PasswordJDialog.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(PasswordJDialog.class, "PasswordJDialog.jLabel2.text")); // NOI18N

        // The field starts with the localized text from the bundle, and applyPassword takes
        // whatever the field holds, so untouched default text becomes the password; as a plain
        // JTextField it shows the characters as typed.
        jTextFieldPassword.setText(org.openide.util.NbBundle.getMessage(PasswordJDialog.class, "PasswordJDialog.jTextFieldPassword.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelUser, org.openide.util.NbBundle.getMessage(PasswordJDialog.class, "PasswordJDialog.jLabelUser.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(PasswordJDialog.class, "PasswordJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(PasswordJDialog.class, "PasswordJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openOnlineHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Three rows stack: the fixed label beside the user name, the help button with Set and
        // Cancel pushed to the right, and the second label beside the password field, which
        // stretches to fill the remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelUser)
                        .addGap(106, 284, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextFieldPassword)))
                .addContainerGap())
        );

        // Set and Cancel are forced to one width, and further down all three buttons are forced to
        // one height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        // A gap of at least 52 pixels that can grow keeps the buttons at the bottom edge, below
        // the password row.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabelUser))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextFieldPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 52, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        // pack must come after the layout so the sizes above take effect.
        pack();
        
        
        // Icons
        Utility.setEditorIcon(this);
        
        /// SHOW USER NAME
        if (idx < p.getData().users.size()) {
            // p must not be null here; an idx at or beyond the user count leaves the label with
            // its bundle text.
            jLabelUser.setText(p.getData().users.get(idx).name);
        }
    }
    
    /**
     * Set the Password
     */
    private void applyPassword() {
        // Removes every line feed and carriage return but keeps all other characters, so ab\r\ncd
        // becomes abcd; an empty field still gives an empty psw with set true.
        psw = jTextFieldPassword.getText().replace("\n", "").replace("\r","");
        set = true;
        dispose();
    }

    /** 
     * Open Online Help
     */
    private static void openOnlineHelp() {
        // Passes a fixed help key to openHelp; being static, it uses no dialog state.
        openHelp.openHelp("137");
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelUser;
    private javax.swing.JTextField jTextFieldPassword;
    /**
     * Empty until applyPassword stores the cleaned field text.
     */
    public String psw = "";
    /**
     * True only once Set has been pressed.
     */
    public boolean set = false;
    // End of variables declaration//GEN-END:variables
}
