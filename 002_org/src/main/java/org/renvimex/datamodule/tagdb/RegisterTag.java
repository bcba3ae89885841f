/*
 * Shows a Swing dialog that pairs a tag with an alias and stores the pair in the project's tag
 * database. The constructor fills both text fields from a mask. In tag mode the tag field is
 * locked and a free alias is derived from the part before '@'. Otherwise the alias field is locked
 * and the tag gets an '@' connection suffix. It then sets exit when the mask is unusable or the
 * connection alias is unknown. showDialog shows the dialog only when exit is unset and returns
 * result; the OK handler rejects duplicates, adds the pair, writes the database and closes the
 * dialog, and the caller then reads getAliasVal and getTagVal.
 */
package org.renvimex.datamodule.tagdb;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;

/**
 *
 * Dialogove okno pro sparovani tagu s aliasem
 *
 */
public class RegisterTag extends JDialog {

    private String aliasVal = ""; // hodnota aliasu pro spareni s tagem
    private String tagVal = ""; // hodnota tagu pro sparen s aliasem
    /**
     * Stays false unless the OK handler stored the pair and wrote the database, so cancelling,
     * closing the window or any failure all yield false from showDialog.
     */
    private Boolean result = false; // uspesnost provedeni editace tagy in/out a aliasy
    private Project project = null;
    /**
     * Shared by both text fields: the first key release in either one only updates the OK button's
     * enabled state and is never treated as Enter or Escape.
     */
    boolean start = true;
    /**
     * Set only by the constructor (empty or "*" mask, empty alias part, unknown connection); when
     * true the dialog is never made visible.
     */
    private boolean exit = false;

    /**
     * With exit set this returns false at once without showing anything. Otherwise toFront is
     * queued on the event thread and setVisible is called; for a modal dialog setVisible blocks
     * until dispose, so the returned result reflects what the OK handler did.
     */
    public Boolean showDialog() {
        if (!exit) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    toFront();
                }
            });
            setVisible(true);
        }
        return result;
    }

    /**
     * Creates new form RegisterTag
     */
    public RegisterTag(java.awt.Frame parent, boolean modal, final Project project, String mask, String connAlias, Boolean isTag) {
        super(parent, modal);

        final RegisterTag dialog = this; // instance aktualniho vizualniho panelu
        initComponents();

        this.project = project;
        final Frame frame = parent;

        // An empty or "*" mask sets exit, but the fields are still filled and the connection check
        // still runs, so the error message below can appear even though the dialog will not open.
        String realMask = mask.trim();

        if (realMask.isEmpty() || realMask.equals("*")) {
            exit = true;
        }


        // Tag mode. With mask "temp@plc1" the alias field becomes "temp" and connAlias becomes
        // "plc1". With "temp@" String.split drops the trailing empty string, giving ["temp"], so
        // connAlias keeps the passed value. With "@plc1" the alias part is empty and exit is set.
        if (isTag) {
            jTextFieldTag.setEnabled(false);
            jTextFieldTag.setText(realMask);
            jTextFieldAlias.setText(realMask);
            String[] mm = realMask.split("@");
            if (mm != null && mm.length > 0) {
                jTextFieldAlias.setText(mm[0]);
                if (mm[0].isEmpty()) {
                    exit = true;
                }
            }
            if (mm != null && mm.length > 1) {
                if (mm[1].trim().isEmpty()) {
                    // Reached only when the second '@' segment is blank but not trailing, for
                    // example "a@ @b". Here the tag is rebuilt from the first segment and the
                    // passed connAlias.
                    jTextFieldTag.setText(mm[0] + "@" + connAlias);
                } else {
                    connAlias = mm[1];
                }
            }
            jTextFieldAlias.grabFocus();
            String alias = jTextFieldAlias.getText();
            boolean change = false;
            // The && short-circuits, so cycles drops only while the alias is taken. This allows at
            // most 10000 derived names (cycles 9999 down to 0). If every candidate is taken, the
            // last one is still shown, and the OK handler will then report it as used.
            int cycles = 10000;
            // hledani volneho aliasu pridavanim indexu, nejvyse 10000 pokusu
            while (project.getData().db.hasAlias(alias) && --cycles >= 0) {
                change = true;
                alias = data.addIndex2Text(alias);
            }
            if (change) {
                jTextFieldAlias.setText(alias);
            }
        } else {
            // Alias mode. With mask "temp" and connAlias "plc1" the tag becomes "temp@plc1". With
            // mask "temp@plc2" the tag stays as typed and connAlias becomes "plc2". Unlike tag
            // mode, an empty part before '@' does not set exit here.
            jTextFieldAlias.setEnabled(false);
            jTextFieldTag.setText(realMask);
            jTextFieldAlias.setText(realMask);
            String[] mm = realMask.split("@");
            if (mm != null && mm.length > 1) {
                if (mm[1].trim().isEmpty()) {
                    jTextFieldTag.setText(mm[0] + "@" + connAlias);
                } else {
                    connAlias = mm[1];
                }
            } else {
                jTextFieldTag.setText(realMask + "@" + connAlias);
            }
            jTextFieldTag.grabFocus();
        }

        // connAlias may have been replaced by the mask's suffix above, so this checks the
        // connection actually named in the tag. The match is an exact, case-sensitive equals
        // against each project connection's alias.
        boolean connAliasCorrect = false;
        for (ProjectData.spojeniAll conn : project.getData().getSpoje()) {
            if (conn.getAlias().equals(connAlias)) {
                connAliasCorrect = true;
                break;
            }
        }

        if (!connAliasCorrect) {
            exit = true;
            // The message is formatted with the tag text and the connection alias. It is shown
            // from the constructor, before showDialog, and showDialog will then return false.
            JOptionPane.showMessageDialog(
                    this,
                    String.format(ResourceBundle.getBundle(
                            "org/renvimex/datamodule/tagdb/Bundle").
                                    getString("CONN-ERROR-INFO"),
                            jTextFieldTag.getText(), connAlias),
                    ResourceBundle.getBundle(
                            "org/renvimex/datamodule/tagdb/Bundle").
                            getString("CONN-ERROR"),
                    JOptionPane.INFORMATION_MESSAGE,
                    new javax.swing.ImageIcon(
                            getClass().getResource("/org/renvimex/datamodule/dialog/bad100.png")));
        }

        setLocationRelativeTo(frame); // zobrazeni dialogoveho okna vycentrovaneho oproti hlavnimu oknu
        // Enter pressed and released on the focused OK button reuse the button's own Space press
        // and release actions, so Enter clicks it just as Space does.
        dialog.buttonOK.registerKeyboardAction(dialog.buttonOK.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, false)), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_FOCUSED);
        dialog.buttonOK.registerKeyboardAction(dialog.buttonOK.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, true)), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
        dialog.buttonCancel.registerKeyboardAction(dialog.buttonOK.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, false)), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_FOCUSED);
        dialog.buttonCancel.registerKeyboardAction(dialog.buttonOK.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, true)), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
        // Queued after the constructor returns, so the centring is repeated on the event thread
        // using the dialog's size at that moment.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setLocationRelativeTo(frame); // zobrazeni dialogoveho okna vycentrovaneho oproti hlavnimu oknu
            }
        });
    }

    /**
     * Holds the alias field text from the last OK attempt, including one rejected as a duplicate.
     * It is null after Cancel and "" if the window was closed before any OK. Check showDialog's
     * result before using it.
     */
    public String getAliasVal() {
        return aliasVal;
    }

    /**
     * Same rules as getAliasVal: the last OK attempt's tag text, null after Cancel, or "" if OK
     * was never pressed.
     */
    public String getTagVal() {
        return tagVal;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
// //GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldAlias = new javax.swing.JTextField();
        jTextFieldTag = new javax.swing.JTextField();
        buttonOK = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window disposes the dialog without touching aliasVal, tagVal or result, so
        // showDialog returns false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(RegisterTag.class, "RegisterTag.title")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(RegisterTag.class, "RegisterTag.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(RegisterTag.class, "RegisterTag.jLabel2.text")); // NOI18N

        jTextFieldAlias.setText(org.openide.util.NbBundle.getMessage(RegisterTag.class, "RegisterTag.jTextFieldAlias.text")); // NOI18N
        // Key releases drive Enter/Escape handling and the OK button's enabled state; a disabled
        // field receives no keys, so only the editable field's listener is active.
        jTextFieldAlias.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldAliasKeyReleased(evt);
            }
        });

        jTextFieldTag.setText(org.openide.util.NbBundle.getMessage(RegisterTag.class, "RegisterTag.jTextFieldTag.text")); // NOI18N
        jTextFieldTag.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTagKeyReleased(evt);
            }
        });

        buttonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(buttonOK, org.openide.util.NbBundle.getMessage(RegisterTag.class, "RegisterTag.buttonOK.text")); // NOI18N
        buttonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOKActionPerformed(evt);
            }
        });

        buttonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(buttonCancel, org.openide.util.NbBundle.getMessage(RegisterTag.class, "RegisterTag.buttonCancel.text")); // NOI18N
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(RegisterTag.class, "RegisterTag.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(RegisterTag.class, "RegisterTag.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldTag)
                            .addComponent(jTextFieldAlias)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonOK)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 204, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(buttonCancel)))
                .addContainerGap())
        );

        // OK and Cancel are kept the same width; the vertical link below also gives the help
        // button their height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {buttonCancel, buttonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldAlias, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonOK)
                    .addComponent(buttonCancel)
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {buttonCancel, buttonOK, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        // Null values let the caller tell Cancel apart from an OK that saved nothing.
        aliasVal = null;
        tagVal = null;
        this.dispose(); // zavreni dialogu
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void buttonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOKActionPerformed
        aliasVal = jTextFieldAlias.getText();
        tagVal = jTextFieldTag.getText();
        // An exception from the lookups, addValue or writeTagDb is caught with no message, and the
        // dialog stays open.
        try {
            // The alias is tested before the tag, so when both are already present the alias
            // message is the one shown.
            if (project.getData().db.hasTag(tagVal) || project.getData().db.hasAlias(aliasVal)) {
                String inDbInfo = "";
                if (project.getData().db.hasAlias(aliasVal)) {
                    inDbInfo = ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle").
                            getString("ALIAS-USED");
                } else if (project.getData().db.hasTag(tagVal)) {
                    inDbInfo = ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle").
                            getString("TAG-USED");
                }
                if (!inDbInfo.isEmpty()) {
                    JOptionPane.showMessageDialog(
                            this,
                            inDbInfo,
                            ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle").
                                    getString("DO-NOT-ADD"),
                            JOptionPane.INFORMATION_MESSAGE,
                            new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/dialog/bad100.png")));
                }
                // The dialog stays open so the user can edit the values; aliasVal and tagVal
                // already hold the rejected text.
                return; // alias nebo tag uz existuje, nic se nepridava
            }
            // The value is added before the tag database is written. result is set only after
            // both calls return without an exception, and only then is the dialog closed. It is
            // true only when addValue stored the pair, so not for a blank alias.
            boolean added = project.getData().db.addValue(aliasVal, tagVal); // pridani dvojice alias - tag do databaze
            project.getData().writeTagDb(); // zapis tag databaze
            result = added;
            this.dispose(); // zavreni dialogu
        } catch (Exception ex) {
        }
    }//GEN-LAST:event_buttonOKActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens the help topic whose key this dialog passes to openHelp.
        openHelp.openHelp("142");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private void jTextFieldAliasKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldAliasKeyReleased
        // Enabling looks only at this field, so OK can be enabled while the locked tag field is
        // empty. Enter clicks OK only when the text is non-empty; Escape always clicks Cancel.
        buttonOK.setEnabled(!jTextFieldAlias.getText().isEmpty());
        if (start) {
            start = false;
            return;
        }
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            // az jete plati, ze neni prazdny, je mozne si dovolit udela "kick"
            if (!jTextFieldAlias.getText().isEmpty()) {
                buttonOK.doClick();
            }
        } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
            buttonCancel.doClick();
        }
    }//GEN-LAST:event_jTextFieldAliasKeyReleased

    private void jTextFieldTagKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldTagKeyReleased
        // Mirrors the alias handler for tag mode's counterpart: enabling depends only on the tag
        // text, and Enter and Escape map to OK and Cancel after the first release.
        buttonOK.setEnabled(!jTextFieldTag.getText().isEmpty());
        if (start) {
            start = false;
            return;
        }
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            // az jete plati, ze neni prazdny, je mozne si dovolit udela "kick"
            if (!jTextFieldTag.getText().isEmpty()) {
                buttonOK.doClick();
            }
        } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
            buttonCancel.doClick();
        }
    }//GEN-LAST:event_jTextFieldTagKeyReleased
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /**
     * Holds the text that the OK handler saves as aliasVal. It is locked in alias mode, where it
     * shows the trimmed mask.
     */
    private javax.swing.JTextField jTextFieldAlias;
    /**
     * Holds the text that the OK handler saves as tagVal. It is locked in tag mode, where it shows
     * the mask or the mask rebuilt with the connection suffix.
     */
    private javax.swing.JTextField jTextFieldTag;
    // End of variables declaration//GEN-END:variables
}
