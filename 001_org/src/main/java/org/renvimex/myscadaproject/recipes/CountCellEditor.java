package org.renvimex.myscadaproject.recipes;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Editor of a time value in the recipe data, stored as seconds with milliseconds ("12.500").
 * Whole seconds get ".000"; any other text is refused and the cell stays in edit.
 */
public class CountCellEditor extends DefaultCellEditor {

    public CountCellEditor(DataTableModel tmData) {
        super(new JTextField());
    }

    @Override
    public Object getCellEditorValue() {
        String value = ((JTextField) getComponent()).getText().trim();
        // "12" becomes "12.000", while "12.5" passes through unchanged.
        if (value.matches("^[0-9]+$")) {
            value += ".000";
        }
        return value;
    }

    @Override
    public boolean stopCellEditing() {
        // Accepts one to three decimals only, so "12.5000", "-1" and "" all keep the cell in edit.
        if (!getCellEditorValue().toString().matches("^[0-9]+\\.[0-9]{1,3}$")) {
            return false;
        }
        return super.stopCellEditing();
    }
}
