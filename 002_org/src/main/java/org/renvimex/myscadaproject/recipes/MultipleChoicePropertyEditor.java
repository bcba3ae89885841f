/*
 * Edits the choices of a multiple-choice recipe item in a two-column table of value and text.
 * content parses the node's JSON params into old and fills the table from it. apply commits any
 * open cell edit, rebuilds the map from the rows and stores it as JSON. It then calls checkData
 * for each value whose text changed, so the recipe data follows the rename.
 */
package org.renvimex.myscadaproject.recipes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Choices of a multiple-choice item: value and text per row, stored as {value: text}. A renamed
 * text is renamed in the recipe data too.
 */
public class MultipleChoicePropertyEditor extends RecipeItemPropertyEditor {

    private DefaultTableModel tm;
    private JTable table;
    /**
     * Holds the choices as loaded, which apply compares against. It stays empty when the params
     * are missing or unparsable.
     */
    private Map<Double, String> old = new LinkedHashMap<>();

    @Override
    protected JComponent content() {
        // Any parse failure, or a null result, is swallowed, so the table simply starts empty.
        try {
            Map<Double, String> map = new Gson().fromJson(node.getParams(), new TypeToken<LinkedHashMap<Double, String>>() {
            }.getType());
            if (map != null) {
                old = map;
            }
        } catch (Exception ex) {
        }
        tm = new DefaultTableModel(new Object[]{bundle.getString("ITEM"), bundle.getString("NAME")}, 0);
        for (Map.Entry<Double, String> en : old.entrySet()) {
            // Keys are shown through Double.toString, so a stored value 1 appears as "1.0".
            tm.addRow(new Object[]{en.getKey().toString(), en.getValue()});
        }
        table = new JTable(tm);
        JButton add = new JButton("+");
        // The new row's value is the current row count: with 3 rows, the added row gets "3". If
        // values repeat, the later row wins in apply, because map.put overwrites.
        add.addActionListener(e -> tm.addRow(new Object[]{String.valueOf(tm.getRowCount()), ""}));
        JButton del = new JButton("-");
        del.addActionListener(e -> {
            if (table.getSelectedRow() >= 0) {
                tm.removeRow(table.getSelectedRow());
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(add);
        buttons.add(del);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    @Override
    protected void apply() {
        // Stops an active cell edit so the text still being typed reaches the model before the
        // rows are read.
        if (table.getCellEditor() != null) {
            table.getCellEditor().stopCellEditing();
        }
        LinkedHashMap<Double, String> map = new LinkedHashMap<>();
        for (int i = 0; i < tm.getRowCount(); i++) {
            try {
                map.put(Double.valueOf(tm.getValueAt(i, 0).toString().trim()), String.valueOf(tm.getValueAt(i, 1)));
            } catch (NumberFormatException ex) {
                // rows without a numeric value are left out
            }
        }
        node.setParams(new Gson().toJson(map, LinkedHashMap.class));
        // Only values present both before and after count. For example, {1.0:"Red"} becoming
        // {1.0:"Crimson"} calls checkData("Red", "Crimson"). Removed or newly added values trigger
        // nothing.
        for (Map.Entry<Double, String> en : old.entrySet()) {
            String now = map.get(en.getKey());
            if (now != null && !now.equals(en.getValue())) {
                node.checkData(en.getValue(), now);
            }
        }
    }
}
