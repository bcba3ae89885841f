/*
 * Builds a dialog that asks for one value: a combo box when selectionValues is given, otherwise a
 * 25-column text field, shown under the message and above OK and Cancel. The caller shows it and
 * reads value once it is hidden; when the dialog is modal, setVisible(true) returns only after it
 * is hidden.
 */
package org.renvimex.datamodule.buttons;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Input dialog of OptionPaneDialogs: a message, a text field (or a combo box of selectionValues)
 * and OK/Cancel. value holds the input after OK and stays null after Cancel or close.
 */
public class InputJDialog extends JDialog {

    public Object value = null;

    public InputJDialog(Frame parent, boolean modal, String title, Object message, Icon icon,
            Object[] selectionValues, Object initialSelectionValue) {
        super(parent, title, modal);
        final JComponent input;
        // A non-null selectionValues array, even an empty one, switches to the combo box, where
        // initialSelectionValue preselects an item instead of filling the text.
        if (selectionValues != null) {
            JComboBox<Object> combo = new JComboBox<Object>(selectionValues);
            if (initialSelectionValue != null) {
                combo.setSelectedItem(initialSelectionValue);
            }
            input = combo;
        } else {
            input = new JTextField(initialSelectionValue == null ? "" : initialSelectionValue.toString(), 25);
        }
        JPanel center = new JPanel(new BorderLayout(10, 10));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // A component message is placed as it is; anything else becomes a label with the icon, and
        // a null message gives an empty label.
        center.add(message instanceof JComponent ? (JComponent) message
                : new JLabel(message == null ? "" : message.toString(), icon, JLabel.LEADING), BorderLayout.NORTH);
        center.add(input, BorderLayout.CENTER);

        CustomButton ok = new CustomButton().OK();
        CustomButton cancel = new CustomButton().Cancel();
        ok.addActionListener(e -> {
            // Only OK writes value, so a cancelled dialog leaves it null, or at an earlier OK
            // result if the same dialog is shown again.
            value = input instanceof JComboBox ? ((JComboBox<?>) input).getSelectedItem() : ((JTextField) input).getText();
            setVisible(false);
        });
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(parent);
    }
}
