/*
 * Lists name and value filters for a DiribetGraphicJPanel, with a trailing blank row where a new
 * filter is typed. Editing an existing row changes its DataDiribetFilter in place, while the blank
 * row writes into the working object filterNew. Once both the name and value of filterNew are
 * non-empty, a new filter built from it is appended to the list and filterNew is replaced. The
 * table is then refreshed and the parent's showFiltersNo is called.
 */
package org.renvimex.editor.svgeditor.panel;

import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.DataDiribetFilter;

public class DiribetFilterTableModel extends AbstractTableModel {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle");
    public List<DataDiribetFilter> filters = new LinkedList<DataDiribetFilter>();
    /**
     * Holds the partly entered filter shown in the last row until both its name and its value are
     * filled.
     */
    private DataDiribetFilter filterNew = new DataDiribetFilter();
    private DiribetGraphicJPanel parent;
    private final String[] colName = {
        "",
        bundle.getString("NAME"),
        bundle.getString("VALUE")
    };
    private final Class[] types = new Class[]{
        Integer.class, String.class, String.class
    };

    public DiribetFilterTableModel(DiribetGraphicJPanel parent) {
        this.parent = parent;
    }

    public void setFilters(List<DataDiribetFilter> filters) {
        // The list is kept, not copied, so a row added later goes into the caller's list unless
        // the list was null; a null list shows only the blank row.
        this.filters = filters;
    }

    @Override
    public int getRowCount() {
        // one extra row for entering a new filter
        if (filters != null) {
            return filters.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public String getColumnName(int c) {
        if (c < colName.length) {
            return colName[c];
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int r, int c) {
        // The first column has no value in getValueAt and can never be edited.
        if (c > 0) {
            return true;
        }
        return false;
    }

    @Override
    public Class getColumnClass(int c) {
        if (c < colName.length) {
            return types[c];
        }
        return String.class;
    }

    @Override
    public Object getValueAt(int r, int c) {
        DataDiribetFilter filter;
        if (filters != null && r < filters.size()) {
            filter = filters.get(r);
        } else {
            filter = filterNew;
        }
        switch (c) {
            case 1:
                return filter.name;
            case 2: {
                String v = data.getTagAliasForShow(filter.value, filter.alias);
                // Leading asterisks beyond the first are stripped one at a time, so "***x" is
                // shown as "*x".
                while (v != null && v.startsWith("**")) {
                    v = v.substring(1);
                }
                return v;
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object o, int r, int c) {
        boolean isNewFilter = Boolean.TRUE;
        DataDiribetFilter filter;
        if (filters != null && r < filters.size()) {
            filter = filters.get(r);
            isNewFilter = Boolean.FALSE;
        } else {
            filter = filterNew;
        }
        switch (c) {
            case 1:
                filter.name = (String) o;
                break;
            case 2:
                filter.value = (String) o;
                break;
        }
        // A filter is added from the blank row only when both fields are non-empty. The appended
        // object is built from filterNew, and filterNew is then replaced, so later typing in the
        // blank row starts from a fresh object.
        if (isNewFilter && filter.name != null && !filter.name.isEmpty() && filter.value != null && !filter.value.isEmpty()) {
            if (filters == null) {
                filters = new LinkedList<DataDiribetFilter>();
            }
            filters.add(new DataDiribetFilter(filter));
            filterNew = new DataDiribetFilter();
            fireTableDataChanged();
            parent.showFiltersNo();
        }
        // After an addition, row r holds the new filter rather than the blank row, which has moved
        // down by one.
        fireTableCellUpdated(r, c);
    }
}
