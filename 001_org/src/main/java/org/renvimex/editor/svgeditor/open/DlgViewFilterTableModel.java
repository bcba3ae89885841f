/*
 * Swing table model that exposes a list of view-filter keys as rows with key, type and value
 * columns, plus a fourth column without a header. Edits are written straight into the list
 * elements, so the caller's list changes as the user edits. For string keys the stored type
 * "start" is shown as the localized StartWith text and translated back when set.
 */
package org.renvimex.editor.svgeditor.open;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class DlgViewFilterTableModel extends AbstractTableModel {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");

    /**
     * Shared with the caller and not copied; a null list shows no rows.
     */
    private List<ProjectData.datalogViewFilterKey> keys = null;
    private final String[] colName = {bundle.getString("KEY"), bundle.getString("TYPE"), bundle.getString("VALUE"), ""};
    /**
     * The last column is typed Object and has no title; getValueAt shows nothing there, but
     * setValueAt writes a String[] into tagParam.
     */
    private final Class[] types = {String.class, String.class, String.class, Object.class};

    public DlgViewFilterTableModel(List<ProjectData.datalogViewFilterKey> keys) {
        this.keys = keys;
    }

    public int getRowCount() {
        if (keys == null) return 0;
        return keys.size();
    }

    public int getColumnCount() {
        return colName.length;
    }

    public boolean isCellEditable(int row, int col) {
        // Only the key column is read-only.
        if (col > 0) return true;
        return false;
    }

    public String getColumnName(int col) {
        if (col < colName.length)
            return colName[col];
        return "";
    }

    public Class getColumnClass(int col) {
        if (col < types.length)
            return types[col];
        return String.class;
    }

    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0:
                return keys.get(row).key;
            case 1:
                // For example, a string key with type "START" displays the bundle's StartWith
                // text; non-string keys show their type verbatim.
                if (keys.get(row).isString && keys.get(row).type.equalsIgnoreCase("start"))
                    return bundle.getString("StartWith");
                return keys.get(row).type;
            case 2:
                return keys.get(row).value;
        }
        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        Object oldValue = getValueAt(row, col);
        if (oldValue == value) return;
        switch (col) {
            case 1:
                // Reverse of the display mapping: the localized text becomes "start" again for
                // string keys, and any other text is stored as given.
                if (keys.get(row).isString && ((String) value).equals(bundle.getString("StartWith")))
                    keys.get(row).type = "start";
                else
                    keys.get(row).type = (String) value;
                break;
            case 2:
                keys.get(row).value = (String) value;
                break;
            case 3:
                // Column 3 expects the editor to supply a String[].
                keys.get(row).tagParam = (String[]) value;
                break;
        }
    }
}
