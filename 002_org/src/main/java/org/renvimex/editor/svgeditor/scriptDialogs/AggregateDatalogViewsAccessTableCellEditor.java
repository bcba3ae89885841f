/*
 * Edits a table cell by opening a modal dialog over the application's main window, but only for
 * rows that already exist. The dialog receives the wrapped cell editor, the shared list of
 * datalogView entries and the row index.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.tables.editors.ActionTableCellEditor;
import org.openide.windows.WindowManager;

public class AggregateDatalogViewsAccessTableCellEditor extends ActionTableCellEditor {

    private final TableCellEditor cellEditor;
    /**
     * Kept as passed in and handed to every dialog this editor opens.
     */
    private final List<datalogView> dl;

    public AggregateDatalogViewsAccessTableCellEditor(final TableCellEditor editor, final List<datalogView> dalaLVs) {
        super(editor);
        cellEditor = editor;
        dl = dalaLVs;
    }

    @Override
    protected void editCell(final JTable table, final int row, final int column) {
        final int nRows = table.getRowCount();
        if (row < nRows) { // if row = nRows there is no row in the table, yet
            // The true flag makes the dialog modal, so setVisible below blocks until the dialog
            // closes.
            final AggregateDatalogViewsAccessDialog dialog = new AggregateDatalogViewsAccessDialog(
                    WindowManager.getDefault().getMainWindow(), true, cellEditor, dl, row);
            dialog.setVisible(true);

        }
    }

    @Override
    public boolean stopCellEditing() {
        try {
            // Any exception from the superclass is swallowed, and false is returned to report that
            // editing did not stop.
            return super.stopCellEditing();
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public Object getCellEditorValue() {
        return super.getCellEditorValue();
    }
}
