/*
 * Exposes a list of timeline datalogs to a Swing table as a read-only model with two columns:
 * column 0 shows each entry's name and column 1 its text. Column headers come from the timeline
 * resource bundle. Row indexes map one-to-one onto list indexes.
 */
package org.renvimex.myscadaproject.timeline;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class DatalogTableModel extends AbstractTableModel {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/timeline/Bundle");
    /**
     * Header labels, looked up by key once per model; their order fixes the column indexes that
     * getValueAt switches on.
     */
    private final String colName[] = new String[] {bundle.getString("DATALOG"),bundle.getString("TEXT")};
    private final Class[] types = new Class[] {String.class,String.class};
    private final List<ProjectData.TimelineDatalog> datalogs;

    /**
     * Constructeur
     */
    public DatalogTableModel(final List<ProjectData.TimelineDatalog> datalogs) {
        // The list is held by reference, so the row count and cell values follow whatever the
        // caller later puts in it.
        this.datalogs = datalogs;
    }
    
    @Override
    public int getRowCount() {
        return datalogs.size();
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int nRow, int nCol) {
        return false;
    }

    @Override
    public String getColumnName(int nCol) {
        // Any index past the last header gives an empty name instead of an array error.
        if (nCol < colName.length) {
            return colName[nCol];
        }
        return "";
    }

    @Override
    public Class getColumnClass(int nCol) {
        if (nCol < types.length) {
            return types[nCol];
        }
        return String.class;  
    }
    
    @Override
    public Object getValueAt(final int nRow, final int nCol) {
        final ProjectData.TimelineDatalog pd;
        // A null list entry, or a column other than 0 or 1, gives a null cell value.
        if((pd = datalogs.get(nRow)) != null) {
            switch(nCol) {
            case 0:
                return pd.name;
            case 1:
                return pd.text;                
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object aValue, int nRow, int nCol) {
        // isCellEditable always returns false, so table editing never routes a new value here.
        getValueAt(nRow,nCol);
    }
}
