/*
 * Feeds a two-column Swing table from an ordered map whose keys are numeric values as text and
 * whose entries hold the choice text and its translations. Column 0 shows the key as a Double,
 * column 1 shows the text in the current language, and rows follow the map's insertion order. An
 * edit either rebuilds the map with a renamed key or changes the entry's text, then calls
 * saveParameter on the owning panel. setValues keeps the caller's map, so text edits show in it
 * directly. A value edit swaps in a new map that only getValues returns.
 */
package org.renvimex.datamodule.panels;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.MultipleChoiceData;

public class MultipleChoiceTableModel extends AbstractTableModel {


    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");     
    private final String[] colName = new String[]{bundle.getString("VALUE"), bundle.getString("STRING")};
    /**
     * Column 0 is declared Double, so JTable uses its number renderer and editor, which hand
     * setValueAt a Double.
     */
    private final Class[] types = new Class[]{Double.class, String.class};
    private LinkedHashMap<String, MultipleChoiceData> values = new LinkedHashMap<>();
    private final ParamMultipleChoiceJPanel pp;
    /**
     * An empty language selects MultipleChoiceData.text. Any other value selects the first string
     * of that language's translation list.
     */
    private String language = "";

    public MultipleChoiceTableModel(ParamMultipleChoiceJPanel pp) {
        this.pp = pp;
    }

    /**
     * A null map is replaced by an empty one, so the table shows zero rows.
     */
    public void setValues(LinkedHashMap<String, MultipleChoiceData> mc) {
        if (mc == null) {
            this.values = new LinkedHashMap<String, MultipleChoiceData>();
        } else {
            this.values = mc;
        }
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public LinkedHashMap<String, MultipleChoiceData> getValues() {
        return this.values;
    }

    @Override
    public int getRowCount() {
        if (values != null) {
            return values.size();
        } else {
            return 0;
        }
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

    /**
     * Rows are found by position: the key set or value collection is turned into an array on every
     * call, so each cell read takes time linear in the map size. Key "5" shows as 5.0, and a key
     * that does not parse, such as "abc", shows as 0.0. A missing or empty translation shows as an
     * empty string. Any column other than 0 and 1, or a row past the end, gives null.
     */
    @Override
    public Object getValueAt(int row, int column) {
        if ((values != null) && (row < values.size())) {
            switch (column) {
                case 0: //"Wert"
                    try {
                        return Double.valueOf((String) (values.keySet().toArray()[row]));
                    } catch (Exception ex) {
                        return (double) 0;
                    }
                case 1: //"String"
                    try {
                        MultipleChoiceData mcd = (MultipleChoiceData) (values.values().toArray()[row]);
                        if (language.isEmpty()) {
                            return mcd.text;
                        } else {
                            List<String> tt = mcd.translation.get(language);
                            if (tt != null && !tt.isEmpty()) {
                                return tt.get(0);
                            } else {
                                return "";
                            }
                        }
                    } catch (Exception ex) {
                        return "";
                    }
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        Object oldValue = getValueAt(row, column);
        if ((values != null) && (row < values.size()) && (oldValue != aValue)) {
            // The row's key is looked up by position before the switch, and both columns use it to
            // find the entry.
            String oldKey = (String) (values.keySet().toArray()[row]);
            switch (column) {
                case 0: //"Wert"
                    try {
                        // The map is rebuilt so the renamed key keeps its row position. The new
                        // key is the Double's text, so 5 becomes "5.0". If that key already
                        // belongs to another row, the edit is ignored.
                        String newKey = (((Double) aValue)).toString();
                        // For example, with keys "1.0" and "2.0", setting row 0 to 2.0 finds "2.0"
                        // already taken and returns. Setting it to 3.0 rebuilds the map as "3.0",
                        // "2.0".
                        if (!oldKey.equals(newKey) && values.containsKey(newKey)) {
                            return;
                        }
                        LinkedHashMap<String, MultipleChoiceData> v1 = new LinkedHashMap<String, MultipleChoiceData>();
                        values.entrySet().forEach((entrySet) -> {
                            String key = entrySet.getKey();
                            MultipleChoiceData value = entrySet.getValue();
                            if (oldKey.equals(key)) {
                                v1.put((((Double) aValue)).toString(), value);
                            } else {
                                v1.put(key, value);
                            }
                        });
                        // From here values is a new map. A map handed to setValues earlier no
                        // longer matches the rows, so callers read the result through getValues.
                        values = v1;
                        pp.saveParameter();
                    } catch (Exception ex) {
                        // A value that is not a Double throws ClassCastException at the cast above
                        // and is only printed. The map stays unchanged and nothing is saved.
                        data.printStackTrace(ex);
                    }
                    return;
                case 1: //"String"
                    try {
                        // Any exception in this branch, for example from a value that is not a
                        // String, is ignored and nothing is saved.
                        MultipleChoiceData mcd = values.get(oldKey);
                        // If the language has no list yet, or an empty one, a one-element list is
                        // created so that set(0) works.
                        if (!language.isEmpty()) {
                            List<String> tt = mcd.translation.get(language);
                            if (tt == null || tt.isEmpty()) {
                                tt = new LinkedList<>();
                                tt.add("");
                            }
                            // Only the first string of the list is replaced. Any further strings
                            // for that language stay as they were.
                            tt.set(0, (String) aValue);
                            mcd.translation.put(language, tt);
                        } else {
                            mcd.text = (String) aValue;
                        }
                        // Putting the same key back keeps its position in the LinkedHashMap. The
                        // entry is the same object that was already edited in place.
                        values.put(oldKey, mcd);
                        pp.saveParameter();
                    } catch (Exception ex) {
                    }
            }
        }
    }
}
