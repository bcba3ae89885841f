/*
 * Shows a 500-pixel-wide dialog with no content, titled from the bundle, until hideDialog is
 * called or about 56 seconds pass. showDialog starts a repeating one-second Swing timer and then
 * shows the window. hideDialog, called directly or when the window is closed, stops the timer and
 * hides the window.
 */
package org.renvimex.datamodule.dialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.WindowConstants;

import org.renvimex.datamodule.Utility;
import org.openide.util.NbBundle;

public class OpenProjectJDialog extends javax.swing.JDialog {

    private javax.swing.Timer timer;
    /**
     * Timer ticks since the last showDialog, reset there so a reopened dialog gets the full time.
     */
    private int count = 0;

    /**
     * Creates new form OpenProjectJDialog
     */
    public OpenProjectJDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        final OpenProjectJDialog dialog = this;
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.setTitle(NbBundle.getMessage(OpenProjectJDialog.class, "OpenProjectJDialog.title")); // NOI18N
        dialog.setMinimumSize(new Dimension(500, 0));
        // With an empty content pane and a height close to zero, mainly the title bar is visible.
        dialog.setPreferredSize(new Dimension(500, 1));
        dialog.setResizable(false);
        dialog.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                dialog.hideDialog();
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 500, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );
        pack();
        Utility.setEditorIcon(this);
    }

    public void showDialog() {
        count = 0;
        timer = new javax.swing.Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                count++;
                // The check comes after the increment, so the dialog hides on the 56th tick, about
                // 56 seconds after showDialog.
                if (count > 55) {
                    hideDialog();
                }
            }
        });
        timer.setRepeats(true);
        // The timer is started before setVisible because, for a modal dialog, setVisible(true)
        // does not return until the dialog is hidden.
        timer.start();
        setVisible(true);
    }

    public void hideDialog() {
        try {
            // The null check makes a second hideDialog call harmless once the timer has been
            // dropped.
            if (timer != null) {
                timer.setRepeats(false);
                timer.stop();
            }
        } catch (Exception ignore) {
        }
        timer = null;
        setVisible(false);
    }

}
