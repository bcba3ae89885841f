/*
 * Table model for the data points of a graph, with one row per point and one column per pen of the
 * linked PenModel. A leading read-only column shows the row number. createTable builds the headers
 * from the pen labels and also pads or trims each row's values to the pen count. It has to be
 * called again after pens are added or removed.
 */
package org.renvimex.editor.svgeditor.panel;

import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class DataGraphModel extends AbstractTableModel
{
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle");
    private String colName[] = null;
    
    public LinkedList<ProjectData.genericGraphParameterData> datas = new LinkedList<ProjectData.genericGraphParameterData>();
    public PenModel pmodel = null;

    public DataGraphModel (PenModel pmodel) {
        this.pmodel = pmodel;
        createTable();
    }
        
    public final void createTable() {
        colName = new String[pmodel.pens.size() + 1];
        
        int column = 0;
        colName[column++] = bundle.getString("ITEM");
        for (ProjectData.genericGraphParameterPen pen : pmodel.pens) {
            colName[column++] = pen.label;
        }
        checkValuesSize();
    }
    
    /**
     * Removes the value at the given index, but only from rows holding exactly one more value than
     * there are pens. Rows already matching the pen count are left alone.
     */
    public void deleteValue(int column) {
        for(ProjectData.genericGraphParameterData data : datas) {
            ProjectData.genericGraphParameterData item = data;
            if (item.values.size() == pmodel.pens.size() + 1) {
                item.values.remove(column);
            }
        }
    }
    
    /**
     * Pads with empty strings, or drops trailing values, until each row has exactly one value per
     * pen. With 3 pens, a row of 1 value gains two "" entries and a row of 5 loses its last two.
     */
    public void checkValuesSize() {
        for(ProjectData.genericGraphParameterData data : datas) {
            while (data.values.size() < pmodel.pens.size()) {
                data.values.add("");
            }
            while (data.values.size() > pmodel.pens.size()) {
                data.values.removeLast();
            }
        }
    }

    @Override
    public int getRowCount() {
        return datas.size();
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        String result = "";
        if (columnIndex < colName.length) {
            result = colName[columnIndex];
        }
        return result;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        boolean result = false;
        if (columnIndex > 0) {
            result = true;
        }
        return result;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object result = null;
        if (rowIndex < datas.size()) {
            // Column 0 is not stored: it is the row index plus one, so row 0 shows "1".
            if (columnIndex == 0) {
                result = String.valueOf(rowIndex + 1);
            }
            else {
                ProjectData.genericGraphParameterData data;
                // Model column n maps to values[n-1]. Cells past a row's value count read as null,
                // and setValueAt ignores them.
                if ((data = datas.get(rowIndex)) != null && columnIndex <= data.values.size()) {
                    result = data.values.get(columnIndex - 1);
                }
            }
        }
        return result;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (rowIndex < datas.size() && columnIndex > 0) {
            ProjectData.genericGraphParameterData data;
            if ((data = datas.get(rowIndex)) != null && columnIndex <= data.values.size()) {
                data.values.set(columnIndex - 1, (String)aValue);
            }
        }
    }
}
