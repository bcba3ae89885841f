/*
 * Exposes a LinkedHashMap of choices as a three-column table whose rows follow the map's insertion
 * order. Row indexes are resolved by copying the entry set into a list on each access. Edits to
 * column 1 write the text into the stored MultipleChoiceData object. Edits to column 0 rename the
 * key by rebuilding the whole map in the same order. Column 2 only shows the SET label.
 */
package org.renvimex.editor.svgeditor.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.table.AbstractTableModel;
import org.renvimex.datamodule.objects.MultipleChoiceData;

/**
 * Table of the multiple choice texts of a set: value, text and the translation button. It edits
 * the given map in place; a changed value renames the entry and keeps its position.
 */
public class MultipleChoiceTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle"); // NOI18N
    private final LinkedHashMap<String, MultipleChoiceData> map;

    /** map may be null, which gives an empty table. */
    public MultipleChoiceTableModel(LinkedHashMap<String, MultipleChoiceData> map) {
        this.map = map == null ? new LinkedHashMap<>() : map;
    }

    @Override
    public int getRowCount() {
        return map.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int column) {
        // Column 2 uses the SET key, which also gives the text of its cells.
        return bundle.getString(column == 0 ? "VALUE" : column == 1 ? "TEXT" : "SET");
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Column 2 is editable too, so its translation cell editor can start; a value written to
        // that column changes no data.
        return true;
    }

    private Map.Entry<String, MultipleChoiceData> entry(int row) {
        // The copy costs time linear in the map size on every call, and a row outside the map
        // throws IndexOutOfBoundsException.
        return new ArrayList<>(map.entrySet()).get(row);
    }

    @Override
    public Object getValueAt(int row, int column) {
        Map.Entry<String, MultipleChoiceData> e = entry(row);
        return column == 0 ? e.getKey() : column == 1 ? e.getValue().text : bundle.getString("SET");
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        Map.Entry<String, MultipleChoiceData> e = entry(row);
        if (column == 1) {
            e.getValue().text = (String) value;
        } else if (column == 0 && value != null && !value.toString().isEmpty() && !map.containsKey(value.toString())) {
            List<Map.Entry<String, MultipleChoiceData>> entries = new ArrayList<>(map.entrySet());
            // The map is refilled in its old order with the same data objects; for example, keys
            // a,b,c with row 1 renamed to x become a,x,c.
            map.clear();
            for (int i = 0; i < entries.size(); i++) {
                map.put(i == row ? value.toString() : entries.get(i).getKey(), entries.get(i).getValue());
            }
        }
        // The row is reported as updated even when the edit was rejected.
        fireTableRowsUpdated(row, row);
    }
}
