package org.renvimex.datamodule.table;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Watches the cell editing of a table and, when an edit ends with a changed value, calls the
 * action with an event whose source is a TableCellListener holding the row, column (model
 * indexes), the old and the new value.
 */
public class TableCellListener implements PropertyChangeListener, Runnable {

    private final JTable table;
    private Action action;

    private int row;
    private int column;
    private Object oldValue;
    private Object newValue;

    public TableCellListener(JTable table, Action action) {
        this.table = table;
        this.action = action;
        this.table.addPropertyChangeListener(this);
    }

    /**
     * Holds one finished edit as the source of the action's event. It is not registered on the
     * table and has no action.
     */
    private TableCellListener(JTable table, int row, int column, Object oldValue, Object newValue) {
        this.table = table;
        this.row = row;
        this.column = column;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public int getColumn() {
        return column;
    }

    public Object getNewValue() {
        return newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public int getRow() {
        return row;
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if ("tableCellEditor".equals(e.getPropertyName())) {
            if (table.isEditing()) {
                // the editor's value is read after it is installed
                SwingUtilities.invokeLater(this);
            } else {
                // Editing ended, by commit or cancel. The model's value is compared with the one
                // saved when the edit started, so a cancel does not fire.
                editingStopped();
            }
        }
    }

    /** Remembers the cell and its value when editing starts. */
    @Override
    public void run() {
        // Model indexes, so that sorting or moving columns during the edit does not change which
        // cell is compared.
        row = table.convertRowIndexToModel(table.getEditingRow());
        column = table.convertColumnIndexToModel(table.getEditingColumn());
        oldValue = table.getModel().getValueAt(row, column);
        newValue = null;
    }

    private void editingStopped() {
        newValue = table.getModel().getValueAt(row, column);
        // Null to null counts as no change, and equals decides otherwise. The action fires only
        // for a changed value.
        if ((newValue == null) ? oldValue != null : !newValue.equals(oldValue)) {
            TableCellListener tcl = new TableCellListener(table, row, column, oldValue, newValue);
            action.actionPerformed(new ActionEvent(tcl, ActionEvent.ACTION_PERFORMED, ""));
        }
    }
}
