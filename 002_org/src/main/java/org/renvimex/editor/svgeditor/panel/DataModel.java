/*
 * Table model for the rows of a generic table whose columns are the definitions held by a
 * ColumnsModel. Every cell is editable and typed as String. Each row's datas list holds its cell
 * values in column order, read and written by index.
 */
package org.renvimex.editor.svgeditor.panel;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class DataModel extends AbstractTableModel
{
    private String colName[] = null;
    
    public LinkedList<ProjectData.genericTableParameterData> datas = new LinkedList<ProjectData.genericTableParameterData>();
    public ColumnsModel cmodel = null;
    
    public DataModel (ColumnsModel cmodel) {
        this.cmodel = cmodel;
        createTable();
    }
        
    /**
     * Headers are copied from the definitions' names at the time of the call. It must be called
     * again after columns are added, removed or renamed.
     */
    public final void createTable() {
        colName = new String[cmodel.columns.size()];

        int column = 0;
        for(ProjectData.genericTableParameterColumn col : cmodel.columns) {
            colName[column++] = col.name;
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
        return true;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ProjectData.genericTableParameterData data;
        Object result = null;
        if (rowIndex < datas.size() && (data = datas.get(rowIndex)) != null) {
            // Rows shorter than the column count read as null past their end, and setValueAt
            // leaves those cells unchanged.
            if (columnIndex < data.datas.size()) {
                result = data.datas.get(columnIndex);
            }
        }
        return result;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ProjectData.genericTableParameterData data;
        if (rowIndex < datas.size() && (data = datas.get(rowIndex)) != null) {
            if (columnIndex < data.datas.size()) {
                data.datas.set(columnIndex, (String)aValue);
            }
        }
    }
}
