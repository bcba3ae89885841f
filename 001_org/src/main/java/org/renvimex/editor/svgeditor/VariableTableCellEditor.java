/*
 * Cell editor whose editCell hook from ActionTableCellEditor opens a modal LimitsNameJDialog over
 * the main window. When the user confirms with Set, it writes the chosen limit variable into the
 * edited cell.
 */
package org.renvimex.editor.svgeditor;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.renvimex.tables.editors.ActionTableCellEditor;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class VariableTableCellEditor extends ActionTableCellEditor implements TableCellEditor
{
    public VariableTableCellEditor (final TableCellEditor editor)
    {
        super (editor);
    }

    @Override
    protected void editCell (final JTable table, final int row, final int column)
    {
        final LimitsNameJDialog limitsNameJDialog = new LimitsNameJDialog (WindowManager.getDefault ().getMainWindow (), true);
        // The dialog is centered on the ProjectTopComponent when one is found; otherwise it keeps
        // its default position.
        final TopComponent topComponent = WindowManager.getDefault().findTopComponent ("ProjectTopComponent");
        if (topComponent != null)
            limitsNameJDialog.setLocationRelativeTo (topComponent.getRootPane ());

        limitsNameJDialog.setVisible (true);

        // Cancel or closing the window leaves the cell unchanged.
        if (limitsNameJDialog.set)
            table.setValueAt (limitsNameJDialog.variable, row, column);
    }

    @Override
    public boolean stopCellEditing ()
    {
        // An exception from the parent's stop is swallowed and reported as editing not stopped,
        // returning false.
        try
        {
            return super.stopCellEditing();
        }
        catch (Exception ex)
        {
        }

        return false;
    }

    @Override
    public Object getCellEditorValue ()
    {
        return super.getCellEditorValue();
    }
}
