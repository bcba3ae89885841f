/*
 * Renders effect table cells with 5-pixel padding and the table's selection or normal colours, and
 * turns colour rows into swatches. For column 1 of a type 0 row, the text is cleared and the
 * background is set to the colour parsed from the item's value.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.renvimex.hmi.library.color.SVGColorsManager;

public class jsonEffectDataTableRenderer extends DefaultTableCellRenderer {

    private final EmptyBorder emptyBorder = new EmptyBorder(5, 5, 5, 5);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        jsonEffectDataTableModel model = (jsonEffectDataTableModel) table.getModel();

        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        } else {
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }

        // The row is looked up in the model's selected group; any failure, such as no group being
        // selected, leaves the plain label.
        try {
            jsonEffectDataTableModel.itemsData mapData = model.dataMap.get(model.selected);
            jsonEffectDataTableModel.tableItem item = mapData.items.get(row);
            label.setBorder(emptyBorder);
            if (column == 1 && item.type == 0) {
                Color color = SVGColorsManager.getColor(item.value);
                label.setText("");
                label.setBackground(color);
            }
        } catch (Exception e) {
        }

        return label;
    }
}
