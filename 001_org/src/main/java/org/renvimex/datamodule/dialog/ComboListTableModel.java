/*
 * Shows the dialog's dataSel map as a two-column editable Swing table, one row per entry in the
 * map's iteration order, with the key in column 0 and the display text in column 1. The model
 * keeps no rows itself: every call reads dlg.dataSel and dlg.language again, so the dialog owns
 * the data and may swap the map at any time. An edit either rewrites an entry's text or
 * translation in place, or rebuilds the map to rename a key, and then reports through
 * setSelectedChanged.
 */
package org.renvimex.datamodule.dialog;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.objects.MultipleChoiceData;

public class ComboListTableModel extends AbstractTableModel {

    private final ComboListJDialog dlg;
    private final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/dialog/Bundle"); // NOI18N
    final String[] colName = new String[]{bundle.getString("TAG-VALUE"), bundle.getString("TAG-TEXT")};

    public ComboListTableModel(ComboListJDialog dlg) {
        this.dlg = dlg;
    }

    /**
     * A null map counts as an empty table rather than an error.
     */
    public int getRowCount() {
        if (dlg.dataSel != null) {
            return dlg.dataSel.size();
        }
        return 0;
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
    public Class getColumnClass(int col) {
        switch (col) {
            case 0:
            case 1:
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (dlg.dataSel != null) {
            // The map has no row index, so the entry is found by counting through the iteration
            // order; for keys a, b, c, row 2 is reached on the third step and gives c or its text.
            int ir = 0;
            for (Map.Entry<String, MultipleChoiceData> mp : dlg.dataSel.entrySet()) {
                if (ir == rowIndex) {
                    String val = mp.getKey();
                    final MultipleChoiceData data = mp.getValue();
                    switch (columnIndex) {
                        case 0:
                            return val;
                        case 1:
                            // When a language is set, the first string of that language's
                            // translation list is shown. An empty list throws on get(0), which is
                            // ignored, and the plain text is shown instead.
                            if (!dlg.language.isEmpty()) {
                                try {
                                    List<String> traslation;
                                    if ((traslation = data.translation.get(dlg.language)) != null) {
                                        return traslation.get(0);
                                    }
                                } catch (Exception ignore) {
                                }
                            }
                            return data.text;
                    }
                }
                ir++;
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (dlg.dataSel != null) {
            Object je;
            // The edit is skipped if the new value is the same object already shown, or if it
            // would rename a key to one the map already holds.
            if ((je = getValueAt(rowIndex, columnIndex)) != aValue
                    && !(columnIndex == 0 && dlg.dataSel.containsKey(aValue))) {
                // A key can't be renamed in place, so the map is rebuilt with the new key at the
                // same position. A new key that is already used by a row is not applied, so no
                // entry is lost.
                LinkedHashMap<String, MultipleChoiceData> ne = new LinkedHashMap<>();
                int i = 0;
                for (Map.Entry<String, MultipleChoiceData> mp : dlg.dataSel.entrySet()) {
                    String id = mp.getKey();
                    final MultipleChoiceData data = mp.getValue();
                    if (i == rowIndex) {
                        switch (columnIndex) {
                            case 0:
                                // The new key takes the old entry's data at the same position:
                                // renaming row 1 of a, b, c to x gives a, x, c, with x mapped to
                                // b's data.
                                ne.put((String) aValue, data);
                                break;
                            case 1:
                                if (!dlg.language.isEmpty()) {
                                    // The translation list is copied, and the copy is stored in
                                    // place of the old list. Only its first string is overwritten,
                                    // and any further strings are kept.
                                    List<String> traslation = new LinkedList<>();
                                    if (data.translation.get(dlg.language) != null) {
                                        traslation.addAll(data.translation.get(dlg.language));
                                    }
                                    if (traslation.isEmpty()) {
                                        traslation.add((String) aValue);
                                    } else {
                                        traslation.set(0, (String) aValue);
                                    }
                                    data.translation.put(dlg.language, traslation);
                                } else {
                                    data.text = (String) aValue;
                                }
                                // Putting an existing key again only replaces its value, so the
                                // row order does not change.
                                dlg.dataSel.put(id, data);
                                break;
                        }
                    } else {
                        // Other entries are copied only for key edits, because the rebuilt map is
                        // used only then.
                        if (columnIndex == 0) {
                            ne.put(id, data);
                        }
                    }
                    i++;
                }
                if (columnIndex == 0) {
                    dlg.dataSel = ne;
                }
                // Called after every applied edit, for key and text columns alike.
                dlg.setSelectedChanged();
            }
        }
    }

}
