/*
 * Shows a dialog whose title, centred message and single OK button text all come from the NbBundle
 * messages of this class. OK or the close box disposes it.
 */
package org.renvimex.ohen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.openide.util.NbBundle;

/**
 * Oznámení, že funkce vyžaduje licenci.
 */
public class ohenDialog extends javax.swing.JDialog {

    public ohenDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // Closing from the title bar disposes the dialog, the same as OK does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(ohenDialog.class, "ohenDialog.title"));

        JLabel jLabelText = new JLabel(NbBundle.getMessage(ohenDialog.class, "ohenDialog.jLabelText.text"), SwingConstants.CENTER);
        // The padding is 20 pixels above and at the sides and 10 below, which keeps the text apart
        // from the button row.
        jLabelText.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));

        JButton jButtonOK = new JButton(NbBundle.getMessage(ohenDialog.class, "ohenDialog.jButtonOK.text"));
        jButtonOK.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(jButtonOK);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jLabelText, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter presses OK, so the dialog closes from the keyboard as well.
        getRootPane().setDefaultButton(jButtonOK);
        pack();
        // This runs after pack() because centring relative to the parent uses the packed size.
        setLocationRelativeTo(parent);
    }

}
