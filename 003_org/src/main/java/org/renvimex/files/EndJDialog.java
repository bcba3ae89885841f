/*
 * Shows a borderless, undecorated dialog with a message and an indeterminate progress bar while
 * the startup unpacking still runs. A Swing timer polls loader every 200 ms, and once nothing is
 * running it stops itself and disposes the dialog.
 */
package org.renvimex.files;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.openide.util.NbBundle;

/**
 * Při ukončení programu čeká, až doběhne rozbalování dat ze startu, pak se sám zavře.
 */
public class EndJDialog extends javax.swing.JDialog {

    public EndJDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // The window's close button does nothing, so the timer's dispose is the only way this
        // dialog closes.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(NbBundle.getMessage(EndJDialog.class, "EndJDialog.title"));
        setUndecorated(true);

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2),
                BorderFactory.createEmptyBorder(20, 20, 20, 20)));
        panel.add(new JLabel(NbBundle.getMessage(EndJDialog.class, "EndJDialog.jLabel1.text"), SwingConstants.CENTER), BorderLayout.CENTER);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        panel.add(bar, BorderLayout.SOUTH);
        getContentPane().add(panel);
        pack();

        // The timer fires on the event dispatch thread. It is stopped before dispose so it does
        // not keep polling for a dialog that is already gone.
        Timer timer = new Timer(200, e -> {
            if (!loader.getRunningAfter()) {
                ((Timer) e.getSource()).stop();
                dispose();
            }
        });
        timer.start();
    }
}
