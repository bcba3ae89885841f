/*
 * Presents the dialog's dataSel map, from key to MultipleChoiceData, as an editable two-column
 * table of strings. Column 0 shows the key. Column 1 shows the plain text when dlg.language is
 * empty, and otherwise the first translation for that language. A row index is the position of the
 * entry in the map's iteration order, so every cell access walks the map from the start. Edits
 * write back into the dialog's map and then call dlg.setSelectedChanged.
 */
package org.renvimex.datamodule.dialog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.objects.MultipleChoiceData;

public class ComboListTableModel extends AbstractTableModel {

    private final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/dialog/Bundle");
    /**
     * The order of these names fixes the column indexes: 0 is the key and 1 is the text.
     */
    final String[] colName = {bundle.getString("TAG-VALUE"), bundle.getString("TAG-TEXT")};
    private final ComboListJDialog dlg;

    public ComboListTableModel(ComboListJDialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public int getRowCount() {
        // A null map shows as an empty table.
        if (dlg.dataSel != null) {
            return dlg.dataSel.size();
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return true;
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
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int col) {
        if (dlg.dataSel != null) {
            int i = 0;
            Iterator it1 = dlg.dataSel.entrySet().iterator();
            while (it1.hasNext()) {
                Map.Entry pairs = (Map.Entry) it1.next();
                if (i == row) {
                    String key = (String) pairs.getKey();
                    MultipleChoiceData mcd = (MultipleChoiceData) pairs.getValue();
                    switch (col) {
                        case 0: {
                            return key;
                        }
                        case 1: {
                            if (!dlg.language.isEmpty()) {
                                try {
                                    // Any missing piece, such as no translation map, no entry for
                                    // the language or an empty list, shows an empty cell.
                                    return mcd.translation.get(dlg.language).get(0);
                                } catch (Exception ex) {
                                    return "";
                                }
                            }
                            return mcd.text;

                        }
                    }
                }
                i++;
            }
        }
        // Reached for a row past the end or for a column other than 0 or 1.
        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // Skips the edit when the value is the very object the cell already shows.
        if (dlg.dataSel == null || getValueAt(row, col) == value) {
            return;
        }
        // a key already used by another row is not accepted
        if (col == 0 && dlg.dataSel.containsKey(value) && !value.equals(getValueAt(row, 0))) {
            return;
        }

        // for a key edit, the map is rebuilt in order with the new key in place of the old one
        LinkedHashMap<String, MultipleChoiceData> dataNew = new LinkedHashMap();
        int i = 0;
        Iterator it1 = dlg.dataSel.entrySet().iterator();
        while (it1.hasNext()) {
            Map.Entry pairs = (Map.Entry) it1.next();
            String key = (String) pairs.getKey();
            MultipleChoiceData mcd = (MultipleChoiceData) pairs.getValue();
            if (i == row) {
                switch (col) {
                    case 0: {
                        dataNew.put((String) value, mcd);
                        break;
                    }
                    case 1: {
                        // Copies the language's list and replaces only its first element, adding
                        // one if the list is empty. For example, ["Start","Begin"] edited to "Go"
                        // becomes ["Go","Begin"].
                        if (!dlg.language.isEmpty()) {
                            LinkedList<String> list = new LinkedList<>();
                            if (mcd.translation.get(dlg.language) != null) {
                                list.addAll(mcd.translation.get(dlg.language));
                            }
                            if (list.isEmpty()) {
                                list.add((String) value);
                            } else {
                                list.set(0, (String) value);
                            }
                            mcd.translation.put(dlg.language, list);
                        } else {
                            mcd.text = (String) value;
                        }
                        // Putting an existing key replaces its value where it stands, so the row
                        // order does not change.
                        dlg.dataSel.put(key, mcd);
                        break;
                    }
                }
                // A text edit changes the map in place and can stop at its row. A key edit has to
                // copy every remaining entry into dataNew.
                if (col != 0) {
                    break;
                }
            } else if (col == 0) {
                dataNew.put(key, mcd);
            }
            i++;
        }

        dlg.setSelectedChanged();
        if (col == 0) {
            // A key edit swaps in a new map object, so any other reference to the old map still
            // holds the old keys.
            dlg.dataSel = dataNew;
        }
    }
}
