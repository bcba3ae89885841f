/*
 * Edits a block of text in a text pane and exposes the accepted text through the public code
 * field. The Set button copies the pane text into code and closes the dialog. Cancel closes it and
 * leaves code null. When the constructor gets isid set to true, the dialog uses a different title,
 * and after each typed key every newline is stripped, so the text stays on one line.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.openide.util.NbBundle;

public class CodeJDialog extends javax.swing.JDialog {

    /**
     * Single-line mode. It chooses the title in the constructor and enables removeNewlines.
     */
    private boolean isid;
    /**
     * Stays null unless Set is pressed. Callers can tell accept from cancel or close by checking
     * it for null.
     */
    public String code=null;

    public CodeJDialog(java.awt.Frame parent, boolean modal, String text, boolean isid) {
        super(parent, modal);
        this.initComponents();
        this.isid = isid;

        if (isid) {
            this.setTitle(NbBundle.getMessage(CodeJDialog.class, "CodeJDialog.titleID"));
        }

        this.jTextPaneText.setText(text);

        // Runs later on the event thread, after the constructor has set the text, and scrolls so
        // that the start of the text is visible. Any failure is ignored and leaves the view where
        // it was.
        SwingUtilities.invokeLater(
                new Runnable() {

                    public void run() {
                        try {
                            Rectangle r = (Rectangle) CodeJDialog.this.jTextPaneText.modelToView2D(0);
                            CodeJDialog.this.jTextPaneText.scrollRectToVisible(r);
                        } catch (Exception exception) {
                        }
                    }
                });
    }



    /**
     * Copies the text before dispose, so code is already set when the dialog closes.
     */
    private void applyCode() {

        this.code = jTextPaneText.getText();
        dispose();
    }


	private static void showHelp() {
		openHelp.openHelp("43");//NOI18N
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonCancel = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jScrollPaneText = new javax.swing.JScrollPane();
        jTextPaneText = new javax.swing.JTextPane();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(CodeJDialog.class, "CodeJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(500, 350));

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(CodeJDialog.class, "CodeJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(CodeJDialog.class, "CodeJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jTextPaneText.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        jTextPaneText.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTextPaneTextKeyTyped(evt);
            }
        });
        jScrollPaneText.setViewportView(jTextPaneText);

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(CodeJDialog.class, "CodeJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(CodeJDialog.class, "CodeJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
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
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPaneText)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 246, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneText, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet))
                    .addComponent(jButtonOnlineHelp, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Closes without touching code, so it stays null.
        this.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        this.applyCode();
    }//GEN-LAST:event_jButtonSetActionPerformed

	private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
		this.showHelp();
	}//GEN-LAST:event_jButtonOnlineHelpActionPerformed

/**
 * Runs only from the keyTyped handler, so newlines are stripped only when a key is typed in the
 * pane. After stripping, it puts the caret back near where it was.
 */
private void removeNewlines() {
    if (isid) {
        String str = jTextPaneText.getText();
        if (str.contains("\n")) {
            int pos = jTextPaneText.getCaretPosition();
            jTextPaneText.setText(str.replace("\n", ""));
            // Clamps the old caret position to the old length minus one. For example, "ab\n" with
            // the caret at 3 gives 2, which is valid in "ab".
            if (pos >= str.length()) {
                pos = str.length() - 1;
            }
            // If more than one newline was removed, the position can still exceed the new length:
            // "a\n\nb" with the caret at 4 gives 3, but "ab" has length 2. The exception this
            // throws is ignored.
            try {
                jTextPaneText.setCaretPosition(pos);
            } catch (Exception exception) {
            }
        }
    }
}

    private void jTextPaneTextKeyTyped(KeyEvent evt) {//GEN-FIRST:event_jTextPaneTextKeyTyped
        removeNewlines();
    }//GEN-LAST:event_jTextPaneTextKeyTyped

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JScrollPane jScrollPaneText;
    private javax.swing.JTextPane jTextPaneText;
    // End of variables declaration//GEN-END:variables
}
