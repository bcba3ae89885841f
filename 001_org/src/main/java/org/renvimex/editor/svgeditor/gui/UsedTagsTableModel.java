/*
 * Table model for the used-tags table: only column 0 accepts edits, every column reports String,
 * and column names come from the names array, which needs an entry for each column.
 */
package org.renvimex.editor.svgeditor.gui;

import javax.swing.table.DefaultTableModel;

class UsedTagsTableModel extends DefaultTableModel {

    final String[] colName;
    final UsedTagsLoader outer;

    UsedTagsTableModel(UsedTagsLoader loader, Object[][] table2, Object[] columnNames, String[] names) {
        super(table2, columnNames);
        colName = names;
        outer = loader;
    }

    @Override
    public boolean isCellEditable(int r, int c) {
        if (c == 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getColumnName(int column) {
        return colName[column];
    }

    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }
}
