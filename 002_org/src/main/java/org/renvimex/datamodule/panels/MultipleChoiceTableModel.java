/*
 * Presents a LinkedHashMap of string keys to MultipleChoiceData as an editable two-column table
 * for the owning ParamMultipleChoiceJPanel. Column 0 shows each key parsed as a number, and column
 * 1 shows either the default text or the first translated string for the selected language. Row i
 * is always the i-th entry in the map's insertion order, found by converting the key or value set
 * to an array on each call. Every accepted edit either rebuilds the map under a renamed key or
 * writes text into the stored object, and then calls the panel's saveParameter.
 */
package org.renvimex.datamodule.panels;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.MultipleChoiceData;

public class MultipleChoiceTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");

    private final String[] colName = {bundle.getString("VALUE"), bundle.getString("STRING")};
    /**
     * Parallel to colName. Declaring Double for column 0 lets JTable pick its number editor, so
     * edits to that column arrive as Double, which setValueAt casts.
     */
    private final Class[] types = {Double.class, String.class};

    /**
     * Never null: the field initializer, setValues and the key-rename branch each assign a map
     * object.
     */
    private LinkedHashMap<String, MultipleChoiceData> values = new LinkedHashMap<>();
    private final ParamMultipleChoiceJPanel pp;
    /**
     * Empty selects MultipleChoiceData.text; any other value is used as a key into each entry's
     * translation map.
     */
    private String language = "";

    public MultipleChoiceTableModel(ParamMultipleChoiceJPanel pp) {
        this.pp = pp;
    }

    public void setValues(LinkedHashMap<String, MultipleChoiceData> values) {
        if (values == null) {
            this.values = new LinkedHashMap<>();
        } else {
            // Keeps the caller's map itself, so later text edits show up in it directly.
            this.values = values;
        }
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns the live map. After a key edit the model holds a new map, so callers must read this
     * again rather than keep an earlier reference.
     */
    public LinkedHashMap<String, MultipleChoiceData> getValues() {
        return values;
    }

    @Override
    public int getRowCount() {
        if (values != null) {
            return values.size();
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return true;
    }

    @Override
    public String getColumnName(int column) {
        if (column < colName.length) {
            return colName[column];
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int column) {
        if (column < colName.length) {
            return types[column];
        } else {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {

        if (values != null && row < values.size()) {
            switch (column) {
                case 0: // Value
                    try {
                        // Keys are parsed on display, so a key that is not numeric, such as "abc",
                        // shows as 0.0 instead of failing.
                        return Double.valueOf((String) values.keySet().toArray()[row]);
                    } catch (Exception ex) {
                    }
                    return 0.0;
                case 1:
                    try {
                        MultipleChoiceData mcd = (MultipleChoiceData) values.values().toArray()[row];
                        if (language.isEmpty()) {
                            return mcd.text;
                        } else {
                            List<String> list;
                            // prelozena
                            list = mcd.translation.get(language);
                            // A language with no list, or an empty list, shows an empty cell. Only
                            // element 0 is displayed.
                            if (list == null || list.isEmpty()) {
                                return "";
                            } else {
                                return list.get(0);
                            }

                        }
                    } catch (Exception ex) {
                    }
                    return "";

                default:
                    return null;
            }
        }

        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

        // prev is compared by reference, so the edit goes ahead unless the editor hands back the
        // very object that getValueAt returned.
        Object prev = getValueAt(row, column);

        if (values != null && row < values.size() && prev != value) {
            // The row's key is taken from iteration order before any change, so both branches know
            // which entry to edit.
            String name = (String) values.keySet().toArray()[row];

            switch (column) {
                case 0: // Value

                    try {
                        // LinkedHashMap cannot rename a key in place, so the map is rebuilt to
                        // keep row order. For example, editing key "1.0" to 2 yields key "2.0" in
                        // the same position. If the new key already belongs to another row, the
                        // edit is ignored.
                        if (!name.equals(((Double) value).toString()) && values.containsKey(((Double) value).toString())) {
                            break;
                        }
                        LinkedHashMap<String, MultipleChoiceData> newValues = new LinkedHashMap<>();
                        for (Map.Entry<String, MultipleChoiceData> pair : values.entrySet()) {
                            String key = pair.getKey();
                            MultipleChoiceData data = pair.getValue();
                            if (name.equals(key)) {
                                newValues.put(((Double) value).toString(), data);
                            } else {
                                newValues.put(key, data);
                            }
                        }
                        // Swaps in the rebuilt map only after the loop has completed, so a failure
                        // part way through leaves the old map untouched.
                        values = newValues;
                        pp.saveParameter();
                    } catch (Exception ex) {
                        // A non-Double value makes the cast throw. The exception goes to
                        // data.printStackTrace and the map stays unchanged.
                        data.printStackTrace(ex);
                    }
                    break;
                case 1: // Text
                    try {

                        // Edits the stored object in place. The put below re-stores it under the
                        // same key and so keeps its row position.
                        MultipleChoiceData mcd = values.get(name);
                        if (!language.isEmpty()) {
                            // prelozena
                            List<String> list = mcd.translation.get(language);
                            if (list == null || list.isEmpty()) {
                                // A language with no list yet, or an empty one, gets a one-element
                                // list, so set(0) does not throw.
                                list = new LinkedList<>();
                                list.add("");
                            }
                            // Only element 0 is overwritten; any further elements in an existing
                            // list are kept.
                            list.set(0, (String) value);
                            mcd.translation.put(language, list);
                        } else {
                            mcd.text = (String) value;
                        }
                        values.put(name, mcd);
                        pp.saveParameter();
                    } catch (Exception ex) {
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
