package org.renvimex.myscadaproject.dialogs;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * Like IDTableCellRenderer, but a Color value is shown as a swatch of that colour.
 */
public class ColorTableCellRenderer extends IDTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A Color is passed on as null so no text is shown. Its colour then replaces the grey or
        // selection background.
        super.getTableCellRendererComponent(table, value instanceof Color ? null : value, isSelected, hasFocus, row, column);
        if (value instanceof Color) {
            setBackground((Color) value);
        }
        return this;
    }
}
