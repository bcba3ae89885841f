package org.renvimex.myscadaproject;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.awt.StatusDisplayer;

/**
 * The status line of the main window (the Installer points netbeans.winsys.status_line.path at
 * its layer instance). It shows the text set through StatusDisplayer.
 */
public class MyStatusBar extends JPanel implements ChangeListener {

    /**
     * Starts with a single space so that the label keeps the height of one line while there is no
     * text.
     */
    private final JLabel label = new JLabel(" ");

    public MyStatusBar() {
        super(new BorderLayout());
        label.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        add(label, BorderLayout.CENTER);
        StatusDisplayer.getDefault().addChangeListener(this);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Reads and sets the text on the event thread, whatever thread fired the change.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                String text = StatusDisplayer.getDefault().getStatusText();
                // Null or empty text becomes a space, which keeps the bar's height as above.
                label.setText(text == null || text.isEmpty() ? " " : text);
            }
        });
    }
}
