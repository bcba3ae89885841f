/*
 * Presents a map from language key to a list of texts as a three-column table of Strings: the key,
 * the first text and the second text. Rows follow the map's iteration order, and each cell access
 * walks the entry iterator up to the wanted row. Headers depend on the type given at construction.
 * Edits write into the map's own lists, padding or trimming them so that single-text types end
 * with exactly one entry after an edit.
 */
package org.renvimex.datamodule.dialog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/**
 *
 * Model for the translation table in the translation dialog
 *
 */
public class TranslationTableModel extends AbstractTableModel {

    /**
     * Shared with the caller, not copied; the lists inside must be mutable, because setValueAt
     * resizes them.
     */
    private final Map<String, List<String>> translation;
    private String type;
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/dialog/Bundle");
    /**
     * Default headers; the array belongs to this instance, so the constructor's per-type renaming
     * affects only this model.
     */
    private String[] colName = {bundle.getString("LANGUAGE"), bundle.getString("NAME"), bundle.getString("DESC")};

    /**
     *
     * @param translation the translation used for the translation dialog
     * @param type the type/mode the dialog was opened
     */
    public TranslationTableModel(Map<String, List<String>> translation, String type) {
        this.translation = translation;
        this.type = type;
        // Matches the lower-cased type, so the type is case-insensitive here but must not be null;
        // datalog and unknown types keep the default headers.
        switch (type.toLowerCase()) {
            case "popup":
                colName[1] = bundle.getString("TITLE");
                break;
            case "description":
                colName[1] = bundle.getString("DESC");
                break;
            case "prompt":
                colName[1] = bundle.getString("PROMPT");
                break;
            case "setanim":
                colName[1] = bundle.getString("TITLE");
                colName[2] = bundle.getString("LOGMESSAGE");
                break;
            case "multiplechoice":
                colName[1] = bundle.getString("TAGTEXT");
                break;
            case "settrend":
                colName[1] = bundle.getString("DESC");
                colName[2] = bundle.getString("UNIT");
                break;
            case "datalog":
                break;
        }
    }

    @Override
    public int getRowCount() {
        if (translation != null) {
            // Zero rows when no map was given.
            return translation.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        boolean tmp = false;
        // Column 0 shows the map key and stays read-only; both text columns are editable, even
        // where the dialog hides one of them.
        if (columnIndex > 0) {
            tmp = true;
        }
        return tmp;
    }

    @Override
    public String getColumnName(int column) {
        String tmp = "";
        // Out-of-range columns get an empty header rather than an exception.
        if (column < colName.length) {
            tmp = colName[column];
        }
        return tmp;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        String tmp = null;

        // A row past the end, or a column other than 0, 1 or 2, yields null.
        if (rowIndex < translation.size()) {
            int count = 0;
            Set set = translation.entrySet();
            Iterator i = set.iterator();
            while (i.hasNext()) {
                Map.Entry me = (Map.Entry) i.next();
                // Rows are positions in the entry iteration, so row 2 is the third entry the
                // iterator returns.
                if (((count++) == rowIndex)) {
                    switch (columnIndex) {
                        case 0:
                            tmp = (String) me.getKey();
                            break;
                        case 1:
                            // A missing text shows as an empty string: for the list ["Hello"],
                            // column 1 is Hello and column 2 is empty.
                            if (((List) me.getValue()).size() > 0) {
                                tmp = (String) ((List) me.getValue()).get(0);
                            } else {
                                tmp = "";
                            }
                            break;
                        case 2:
                            if (((List) me.getValue()).size() > 1) {
                                tmp = (String) ((List) me.getValue()).get(1);
                            } else {
                                tmp = "";
                            }
                            break;
                    }
                    break;
                }
            }
        }
        return tmp;
    }

    @Override
    public void setValueAt(Object object, int rowIndex, int columnIndex) {

        // Compares by reference, so only the very same String object skips the update; an equal
        // but distinct string is still written.
        if (this.getValueAt(rowIndex, columnIndex) == object) {
            return;
        }

        if (rowIndex < translation.size()) {
            // Edits to column 0 and to rows beyond the map are ignored silently.
            if (columnIndex > 0) {
                int count = 0;
                Set set = translation.entrySet();
                Iterator i = set.iterator();
                while (i.hasNext()) {
                    Map.Entry me = (Map.Entry) i.next();
                    if (((count++) == rowIndex)) {
                        List tmpText = (List) me.getValue();
                        // Pads the list to two entries so both set calls below have an index to
                        // replace.
                        while (tmpText.size() < 2) {
                            tmpText.add("");
                        }
                        switch (columnIndex) {
                            case 1:
                                tmpText.set(0, (String) object);
                                break;
                            case 2:
                                tmpText.set(1, (String) object);
                                break;
                        }
                        switch (this.type.toLowerCase()) {
                            case "popup":
                            case "description":
                            case "prompt":
                            case "multiplechoice":
                                // Single-text types are cut back to one entry: a popup row
                                // ["Hello"] edited in column 1 to Hi becomes ["Hello",""], then
                                // ["Hi",""], then ["Hi"].
                                while (tmpText.size() > 1) {
                                    tmpText.remove(1);
                                }
                                break;
                            // These types keep both texts: a settrend row ["Temp"] edited in
                            // column 2 to kg becomes ["Temp","kg"].
                            case "setanim":
                            case "settrend":
                                break;
                        }
                        // Re-puts the same list under its existing key, which changes neither the
                        // map's size nor its order; the loop breaks right after.
                        translation.put((String) me.getKey(), tmpText);
                        this.fireTableCellUpdated(rowIndex, columnIndex);

                        break;
                    }
                }
            }
        }
    }
}
