/*
 * Edits a list of multiple-choice options held in an insertion-ordered map from a numeric key
 * string to its MultipleChoiceData, with one row per entry in map order. Column 0 shows the key as
 * a number. Column 1 shows the base text, or the first translation for the selected language once
 * one is set. Edits replace the key or the text in the map and then call pp.saveParameter().
 * setValues stores the caller's map itself, so text edits appear in that map, while a key edit
 * swaps in a new map that only getValues returns.
 */
package org.renvimex.datamodule.tagdb;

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
    private final String[] colName = { bundle.getString("VALUE"), bundle.getString("STRING") };
    private final Class[] types = { Double.class, String.class };
    /**
     * Never null after setValues, which turns a null argument into an empty map.
     */
    private LinkedHashMap<String, MultipleChoiceData> values = new LinkedHashMap<>();
    private final ParamJPanel pp;
    /**
     * Empty means column 1 shows MultipleChoiceData.text; any other value selects that language's
     * translation list.
     */
    private String language = "";

    public MultipleChoiceTableModel(ParamJPanel pp) {
        this.pp = pp;
    }

    public void setValues(LinkedHashMap<String, MultipleChoiceData> values) {
        if (values == null) {
            this.values = new LinkedHashMap<>();
        } else {
            // The caller's map is kept by reference, not copied, so text edits change it directly.
            this.values = values;
        }
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public LinkedHashMap<String, MultipleChoiceData> getValues() {
        return values;
    }

    
    public int getRowCount() {
        int count = 0;
        if (values != null) {
            count = values.size();
        }
        return count;
    }

    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
       return true;
    }

    @Override
    public String getColumnName(int i) {
        if (i < colName.length) {
            return colName[i];
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int i) {
        if (i < colName.length) {
            return types[i];
        } else {
            return String.class;
        }
    }


    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        if (values != null) {
            if (rowIndex < values.size()) {
                switch(columnIndex) {
                    case 0:
                        try {
                            // Rows are found by position in the map's key order, converting the
                            // key set to an array on each call. A key that does not parse as a
                            // number, such as "abc", is shown as 0.0.
                            value = Double.valueOf(values.keySet().toArray()[rowIndex].toString());
                        } catch (Exception e) {
                            value = 0.0;
                        }
                        break;
                    case 1:
                        try {
                            MultipleChoiceData multipleChoice = (MultipleChoiceData) values.values().toArray()[rowIndex];
                            if (language.isEmpty()) {
                                value = multipleChoice.text;
                            } else {
                                // A language with no translation list, or an empty one, shows "",
                                // as does any exception while reading the row.
                                List<String> trans =  multipleChoice.translation.get(language);
                                if (trans == null) {
                                    value = "";
                                } else if (trans.isEmpty()) {
                                    value = "";
                                } else {
                                    value = trans.get(0);
                                }
                            }
                        } catch (Exception e) {                            
                            value = "";
                        }
                        break;
                }
            }
        }
        return value;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Object oldValue = getValueAt(rowIndex, columnIndex);
        if (values != null) {
            if (rowIndex < values.size()) {
                // Identity comparison, so an equal value in a distinct object still counts as a
                // change.
                if (oldValue != aValue) {
                    // The edited row's key is taken by position, in the same order getValueAt
                    // uses.
                    String key = (String) values.keySet().toArray()[rowIndex];
                    switch(columnIndex) {
                        case 0:
                            try {
                                // Rebuilding keeps every row in place while renaming one key to
                                // the Double's text, so 2 becomes "2.0". If that text equals
                                // another row's key, whichever of the two comes later in the map
                                // keeps its data, in the earlier row's position, and the table has
                                // one row fewer. A value that is not a Double throws, is printed,
                                // and leaves the map unchanged.
                                LinkedHashMap<String, MultipleChoiceData> newListValues = new LinkedHashMap<>();
                                for (Map.Entry<String, MultipleChoiceData> action : values.entrySet()) {
                                    String name = action.getKey();
                                    MultipleChoiceData data = action.getValue();
                                    if (key.equals(name)) {
                                        newListValues.put(((Double) aValue).toString(), data);
                                    } else {
                                        newListValues.put(name, data);
                                    }
                                }
                                // values now points to a new map, so a map passed to setValues or
                                // obtained earlier from getValues no longer sees key changes.
                                values = newListValues;
                                pp.saveParameter();
                            } catch (Exception e) {
                                data.printStackTrace(e);
                            }
                            break;
                        case 1:
                            try {
                                MultipleChoiceData multipleChoice = values.get(key);
                                if (language.isEmpty()) {
                                    multipleChoice.text = (String) aValue;
                                } else {
                                    List<String> trans =  multipleChoice.translation.get(language);
                                    // With no translation yet, a one-element list is created so
                                    // that element 0 can be set.
                                    if (trans == null || trans.isEmpty()) {
                                        trans = new LinkedList<>();
                                        trans.add("");
                                    }
                                    trans.set(0, (String) aValue);
                                    multipleChoice.translation.put(language, trans);
                                }
                                values.put(key, multipleChoice);
                                // Reached only after the edit succeeded. Any exception in this
                                // branch is dropped silently and nothing is saved, for example a
                                // value that is not a String or a null translation map.
                                pp.saveParameter();
                            } catch (Exception e) {
                            }
                            break;
                    }
                }
            }
        }
    }
    
    

}
