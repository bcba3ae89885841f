/*
 * Read-only two-column table model over ProjectData.componentVariableLimits, where column 0 is
 * each variable name and column 1 its localized description from the svgeditor bundle. The array
 * is read on every call, so the row count and contents follow its current value.
 */
package org.renvimex.editor.svgeditor;

import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class LimitsTableModel extends AbstractTableModel
{
    private final ResourceBundle bundle = ResourceBundle.getBundle ("org/renvimex/editor/svgeditor/Bundle");
    private final String[] colName = new String[]
    {
        bundle.getString ("VARIABLE"),
        bundle.getString ("Description")
    };

    @Override
    public int getRowCount()
    {
        return ProjectData.componentVariableLimits.length;
    }
    
    @Override
    public int getColumnCount()
    {
        return colName.length;
    }

    @Override
    public boolean isCellEditable (int row, int column)
    {
        return false;
    }

    @Override
    public String getColumnName (int column)
    {
        // Out-of-range columns get an empty header instead of an exception.
        if (column >= colName.length)
            return "";
        return colName[column];
    }

    @Override
    public Class getColumnClass (final int column)
    {
        return String.class;
    }

    @Override
    public Object getValueAt (final int row, final int column)
    {
        try
        {
            // Rows past the end of the array read as null rather than failing.
            if (row >= ProjectData.componentVariableLimits.length)
                return null;

            switch (column)
            {
                case 0:
                {
                    return ProjectData.componentVariableLimits[row];
                }
                case 1:
                {
                    // The key is "Desc_" plus the name, so a variable X reads Desc_X; a missing
                    // key ends in the catch and yields null, leaving the cell empty.
                    return bundle.getString ("Desc_" + ProjectData.componentVariableLimits[row]);
                }
            }
        }
        catch (Exception ex) {}
        return null;
    }
}
