package org.renvimex.tables.editors;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.renvimex.datamodule.data;

/**
 * Integer cell editor bounded by min and max; on invalid text it asks the user whether to keep
 * editing or revert.
 */
public class IntegerEditor extends DefaultCellEditor {
    JFormattedTextField ftf;
    NumberFormat integerFormat;
    private Integer minimum, maximum;

    private boolean DEBUG = false;

    public IntegerEditor(int min, int max) {
        super(new JFormattedTextField());
        ftf = (JFormattedTextField) getComponent();
        minimum = min;
        maximum = max;

        //Set up the editor for the integer cells.
        integerFormat = NumberFormat.getIntegerInstance();
        NumberFormatter intFormatter = new NumberFormatter(integerFormat);
        intFormatter.setFormat(integerFormat);
        // The formatter rejects values outside the range, so isEditValid is false for e.g. 150
        // when max is 100.
        intFormatter.setMinimum(minimum);
        intFormatter.setMaximum(maximum);

        ftf.setFormatterFactory(
                new DefaultFormatterFactory(intFormatter));
        ftf.setValue(minimum);
        ftf.setHorizontalAlignment(JTextField.TRAILING);
        // PERSIST keeps invalid text when focus is lost, so stopCellEditing can inspect it instead
        // of it being dropped silently.
        ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);

        //React when the user presses Enter while the editor is
        //active.  (Tab is handled as specified by
        //JFormattedTextField's focusLostBehavior property.)
        ftf.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
                                                     0),
                              "check");
        // Enter is rebound to "check" so invalid text raises the revert dialog; postActionEvent
        // then lets the editor's delegate stop editing.
        ftf.getActionMap().put("check", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (!ftf.isEditValid()) { //The text is invalid.
                    if (userSaysRevert()) { //reverted
                        ftf.postActionEvent(); //inform the editor
                    }
                } else try {              //The text is valid,
                    ftf.commitEdit();     //so use it.
                    ftf.postActionEvent(); //stop editing
                } catch (java.text.ParseException exc) { data.printStackTrace(exc); }
            }
        });
    }
    //Override to invoke setValue on the formatted text field.
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JFormattedTextField tf = (JFormattedTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        tf.setValue(value);
        return tf;
    }

    //Override to ensure that the value remains an Integer.
    public Object getCellEditorValue() {
        JFormattedTextField tf = (JFormattedTextField) getComponent();
        Object o = tf.getValue();
        // An integer NumberFormat parses to Long, so a committed value is usually not an Integer
        // and is narrowed below.
        if (o instanceof Integer)
        {
            return o;
        }
        else if (o instanceof Number)
        {
            return new Integer(((Number) o).intValue());
        }
        else
        {
            try
            {
                // Fallback for non-numeric values; this can return a Long rather than an Integer,
                // and null when the text does not parse.
                return o == null ? null : integerFormat.parseObject(o.toString());
            }
            catch (ParseException exc)
            {
                return null;
            }
        }
    }

    //Override to check whether the edit is valid,
    //setting the value if it is and complaining if
    //it isn't.  If it's OK for the editor to go
    //away, we need to invoke the superclass's version
    //of this method so that everything gets cleaned up.
    public boolean stopCellEditing() {
        JFormattedTextField ftf = (JFormattedTextField) getComponent();
        if (ftf.isEditValid())
        {
            try
            {
                ftf.commitEdit();
            }
            catch (java.text.ParseException exc) { data.printStackTrace(exc);
            }
        }
        else
        { //text is invalid
            // Returning false keeps the editor open with the invalid text still in place.
            if (!userSaysRevert()) //user wants to edit
            {
                return false; //don't let the editor go away
            }
        }
        return super.stopCellEditing();
    }

    /**
     * Lets the user know that the text they entered is
     * bad. Returns true if the user elects to revert to
     * the last good value.  Otherwise, returns false,
     * indicating that the user wants to continue editing.
     */
    protected boolean userSaysRevert() {
        Toolkit.getDefaultToolkit().beep();
        ftf.selectAll();
        Object[] options = {ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("EDIT"),
            ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("REVERT")};
        // The message's two %d placeholders are filled with minimum and maximum; REVERT
        // (options[1]) is the default button.
        int answer = JOptionPane.showOptionDialog(SwingUtilities.getWindowAncestor(ftf),
                                                  String.format(ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("THE-VALUE-MUST-BE-AN-INTEGER-BETWEEN-D-AND-D-YOU-CAN-EITHER-CONTINUE-EDITING-OR-REVERT-TO-THE-LAST-VALID-VALUE"), minimum, maximum),
                                                  ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("INVALID-TEXT-ENTERED"),
                                                  JOptionPane.YES_NO_OPTION,
                                                  JOptionPane.ERROR_MESSAGE,
                                                  null,
                                                  options,
                                                  options[1]);

        // Index 1 is REVERT. Setting the last committed value again replaces the invalid text with
        // it.
        if (answer == 1) { //Revert!
            ftf.setValue(ftf.getValue());
            return true;
        }
        return false;
    }



}
