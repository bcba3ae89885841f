/*
 * Progress dialog with an indeterminate bar and a text from the bundle. A Swing timer checks the
 * loader every 200 ms on the event thread and disposes the dialog once loading has ended. The user
 * cannot close it, so it stays up until a check finds the loader idle.
 */
package org.renvimex.myscadaproject;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.files.zip.loader;

/**
 * Shown at start while the runtime data (components, node modules, scripts ...) are still being
 * unpacked; it closes itself as soon as the loader has finished.
 */
public class CreateFromZipDialog extends JDialog {

    private final Timer timer;

    public CreateFromZipDialog(Frame parent, boolean modal) {
        super(parent, modal);
        ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/Bundle");
        setTitle(bundle.getString("CreateFromZipDialog.title"));
        // The window's close button does nothing; only the timer's dispose ends the dialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JProgressBar progress = new JProgressBar();
        progress.setIndeterminate(true);
        JLabel label = new JLabel(bundle.getString("CreateFromZipDialog.text"));
        getContentPane().setLayout(new BorderLayout(10, 10));
        ((javax.swing.JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        getContentPane().add(label, BorderLayout.NORTH);
        getContentPane().add(progress, BorderLayout.CENTER);
        pack();
        // The timer starts in the constructor, so for a modal dialog the checks are already
        // running when setVisible blocks the caller.
        timer = new Timer(200, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!isRunning()) {
                    // Stopping first keeps the timer from firing again at a dialog that has been
                    // disposed.
                    timer.stop();
                    dispose();
                }
            }
        });
        timer.start();
    }

    /** The same test ProjectTopComponent uses to decide whether to show this dialog. */
    private static boolean isRunning() {
        // With the debug flag set, the loader's script-debug state decides; otherwise a running
        // count above zero means unpacking is still going on.
        return ProjectData.createFromZipByStartScriptDebug ? loader.getRunningScriptDebug() : loader.getRunning() > 0;
    }
}
