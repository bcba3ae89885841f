/*
 * Shows a colour chooser with OK and Cancel and hands the result back through the public field. OK
 * writes the field and disposes; Cancel only disposes, and the caller reads color once the dialog
 * is gone.
 */
package org.renvimex.myscadaproject.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.renvimex.datamodule.Utility;

/**
 * Colour choice for a parameter colour, starting from its current colour; the chooser's swatches
 * offer the predefined colours. After OK, color holds the choice (with the starting alpha);
 * it stays null when the dialog is cancelled.
 */
public class PredefColorJDialog extends JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    /**
     * Written only by OK, so a null here means Cancel or a closed window.
     */
    public Color color = null;

    public PredefColorJDialog(java.awt.Frame parent, boolean modal, final Color defaultColor) {
        super(parent, modal);
        setTitle(bundle.getString("PredefColorJDialog.title"));
        Utility.setEditorIcon(this);
        final JColorChooser chooser = new JColorChooser(defaultColor);
        JButton jButtonOK = new JButton(bundle.getString("PredefColorJDialog.jButtonOK.text"));
        jButtonOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Color c = chooser.getColor();
                // The chooser's alpha is dropped and defaultColor's kept, e.g. a start colour with
                // alpha 128 and a chosen red give (255,0,0,128). defaultColor is read here, so it
                // must not be null.
                color = new Color(c.getRed(), c.getGreen(), c.getBlue(), defaultColor.getAlpha());
                dispose();
            }
        });
        JButton jButtonCancel = new JButton(bundle.getString("PredefColorJDialog.jButtonCancel.text"));
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonOK);
        buttons.add(jButtonCancel);
        getContentPane().add(chooser, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter in the dialog acts as OK.
        getRootPane().setDefaultButton(jButtonOK);
        pack();
    }
}
