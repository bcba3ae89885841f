/*
 * Table model that shows and edits a list of datalog view filter keys in key, type and value
 * columns, writing edits directly into the list's objects.
 */
package org.renvimex.editor.svgeditor.open;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class DlgViewFilterTableModel extends AbstractTableModel {

    /**
     * The caller's list: setValueAt changes its objects in place, and a null list is shown as an
     * empty table.
     */
    private final List<ProjectData.datalogViewFilterKey> keys;
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    private final String[] colName = {bundle.getString("KEY"), bundle.getString("TYPE"), bundle.getString("VALUE")};

    public DlgViewFilterTableModel(List<ProjectData.datalogViewFilterKey> keys) {
        this.keys = keys;
    }

    @Override
    public int getRowCount() {
        if (keys == null) {
            return 0;
        }
        return keys.size();
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // The key column is read-only, and setValueAt has no case for it either.
        if (col > 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getColumnName(int col) {
        if (col < colName.length) {
            return colName[col];
        }
        return "";
    }

    @Override
    public Class getColumnClass(int c) {
        switch (c) {
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0:
                return keys.get(row).key;
            case 1:
                // For string keys, a stored type of start in any letter case is shown as the
                // localized StartWith label; for example, START is displayed as the label and is
                // written back as lowercase start.
                if (keys.get(row).isString == true && keys.get(row).type.equalsIgnoreCase("start")) {
                    return bundle.getString("StartWith");
                } else {
                    return keys.get(row).type;
                }
            case 2:
                return keys.get(row).value;
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // Compares by reference, so an equal but separate string object still goes on to be
        // written.
        if (getValueAt(row, col) == value) {
            return;
        }
        switch (col) {
            case 1:
                // Maps the localized label back to the stored keyword; any other text is stored as
                // entered.
                if (keys.get(row).isString == true && ((String) value).equals(bundle.getString("StartWith"))) {
                    keys.get(row).type = "start";
                } else {
                    keys.get(row).type = (String) value;
                }
                break;
            case 2:
                keys.get(row).value = (String) value;
                break;
            default:
        }
    }
}
