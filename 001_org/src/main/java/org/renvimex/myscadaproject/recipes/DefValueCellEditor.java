/*
 * Edits the default-value cell of a recipe definition row, showing a text field or a combo
 * depending on the row's item type. getTableCellEditorComponent rebuilds the combo from the item's
 * JSON params on every edit: type 2 offers the false and true texts, type 3 offers the texts of a
 * number-to-text map. It records the chosen component in current, which getCellEditorValue then
 * reads.
 */
package org.renvimex.myscadaproject.recipes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.BoolData;

/**
 * Editor of the default value of a recipe item. Booleans and multiple choices pick one of their
 * texts in a combo; the other types are typed in a text field.
 */
public class DefValueCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final RecipeTopComponent tc;
    private final JTextField text = new JTextField();
    private final JComboBox<String> combo = new JComboBox<>();
    /**
     * Decides which component's value getCellEditorValue returns, so it must be set before the
     * component is handed to the table.
     */
    private JComponent current = text;

    public DefValueCellEditor(RecipeTopComponent tc) {
        this.tc = tc;
        combo.addActionListener(e -> {
            // The popup check keeps events fired while the combo is being refilled or preselected
            // from ending the edit, since the popup is closed then.
            if (current == combo && combo.isPopupVisible()) {
                stopCellEditing();
            }
        });
    }

    @Override
    public Object getCellEditorValue() {
        if (current == combo) {
            Object sel = combo.getSelectedItem();
            // An empty combo, e.g. from an empty map, yields "" instead of null.
            return sel == null ? "" : sel.toString();
        }
        return text.getText();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        String val = value == null ? "" : value.toString();
        // Reset on every call so that items and the component chosen for the previous row do not
        // carry over.
        combo.removeAllItems();
        current = text;
        if (row < tc.recipe.items.size()) {
            ProjectData.recipeItem itm = tc.recipe.items.get(row);
            try {
                if (itm.type == 2) {
                    // Gson returns null for null params, which gives the plain "false"/"true"
                    // pair.
                    BoolData bd = new Gson().fromJson(itm.params, BoolData.class);
                    combo.addItem(bd != null ? bd.textFalse : "false");
                    combo.addItem(bd != null ? bd.textTrue : "true");
                    current = combo;
                } else if (itm.type == 3) {
                    // The LinkedHashMap keeps the JSON order of the choices; only the texts are
                    // offered, so the stored default is a text, not a key.
                    Map<Double, String> map = new Gson().fromJson(itm.params, new TypeToken<LinkedHashMap<Double, String>>() {
                    }.getType());
                    if (map != null) {
                        for (String s : map.values()) {
                            combo.addItem(s);
                        }
                        current = combo;
                    }
                }
            } catch (Exception ex) {
                // Unparsable params fall back to free text; any items already added stay in the
                // combo, which is not shown.
                current = text;
            }
        }
        if (current == combo) {
            // A text not in the list leaves the first added item selected, e.g. an empty default
            // on a boolean row shows its false text.
            combo.setSelectedItem(val);
        } else {
            text.setText(val);
        }
        return current;
    }
}
