package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.JButton;

import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.properties.ResourceDialog;

/**
 * Asks whether a colour or resource (gradient, pattern) is for the fill or the stroke of the
 * selected elements, then opens the resource dialog, which writes the choice back through
 * setFill / setStroke.
 */
public class JDialogSelectFillorStroke extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle");

    public JDialogSelectFillorStroke(Window parent, boolean modal) {
        super(parent, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        setTitle(bundle.getString("JDialogSelectFillorStroke.title"));
        final Frame frame = parent instanceof Frame ? (Frame) parent : null;
        JButton jButtonFill = new JButton(bundle.getString("JDialogSelectFillorStroke.jButtonFill.text"));
        JButton jButtonStroke = new JButton(bundle.getString("JDialogSelectFillorStroke.jButtonStroke.text"));
        jButtonFill.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
                new ResourceDialog(frame, true, JDialogSelectFillorStroke.this, "setFill", false).setVisible(true);
            }
        });
        jButtonStroke.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
                new ResourceDialog(frame, true, JDialogSelectFillorStroke.this, "setStroke", false).setVisible(true);
            }
        });
        getContentPane().setLayout(new FlowLayout());
        getContentPane().add(jButtonFill);
        getContentPane().add(jButtonStroke);
        pack();
        setLocationRelativeTo(parent);
    }

    public void setFill(String value) {
        getSetSelectedItemsProperties.setFill(value);
    }

    public void setFill(Color c) {
        getSetSelectedItemsProperties.setFill(Editor.getColorChooser().getColorString(c));
    }

    public void setStroke(String value) {
        getSetSelectedItemsProperties.setStroke(value);
    }

    public void setStroke(Color c) {
        getSetSelectedItemsProperties.setStroke(Editor.getColorChooser().getColorString(c));
    }
}
