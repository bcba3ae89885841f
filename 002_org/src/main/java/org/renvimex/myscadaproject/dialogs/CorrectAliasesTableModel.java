/*
 * Flattens a map from alias to its uses into table rows, one per use, each row being the alias
 * followed by the first four strings of that use.
 */
package org.renvimex.myscadaproject.dialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only list of the duplicated aliases: one row per use of an alias, with where it is used,
 * its connection, its tag and the element indexes.
 */
public class CorrectAliasesTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    private final String[] colName = {bundle.getString("ALIAS"), bundle.getString("SOURCE"), bundle.getString("CONNECTION"), bundle.getString("TAG"), bundle.getString("INDEXES")};
    private final List<String[]> rows = new ArrayList<>();

    public CorrectAliasesTableModel(Map<String, List<String[]>> map) {
        for (Map.Entry<String, List<String[]>> entry : map.entrySet()) {
            // An alias with a null list adds no rows. Each use array needs at least four entries,
            // and rows follow the map's iteration order.
            if (entry.getValue() != null) {
                for (String[] use : entry.getValue()) {
                    rows.add(new String[]{entry.getKey(), use[0], use[1], use[2], use[3]});
                }
            }
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public String getColumnName(int column) {
        return colName[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The column index goes straight into the row array: 0 is the alias, 1 to 4 are the use's
        // entries.
        return rows.get(row)[column];
    }
}
