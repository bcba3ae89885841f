package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

/**
 * Integer cell editor with a spinner limited to min..max. A cell without a number starts at the
 * given value.
 */
public class SpinnerTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final JSpinner spinner;
    private final int defaultValue;

    public SpinnerTableCellEditor(int value, int min, int max, int step) {
        this.defaultValue = value;
        spinner = new JSpinner(new SpinnerNumberModel(value, min, max, step));
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        int v = defaultValue;
        try {
            v = Integer.parseInt(value.toString().trim());
        } catch (Exception ex) {
        }
        SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
        v = Math.max((Integer) model.getMinimum(), Math.min((Integer) model.getMaximum(), v));
        spinner.setValue(v);
        return spinner;
    }

    @Override
    public Object getCellEditorValue() {
        try {
            spinner.commitEdit();
        } catch (java.text.ParseException ex) {
        }
        return spinner.getValue();
    }
}
