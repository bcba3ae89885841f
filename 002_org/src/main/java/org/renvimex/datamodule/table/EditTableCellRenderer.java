/*
 * Renders table cells with a fixed blue background when selected and white otherwise, with black
 * text in every case.
 */
package org.renvimex.datamodule.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *
 * Renderer which paints the selected lines.
 */
public class EditTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Setting colors for selected row
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // These fixed colours replace the table's own selection colours for every cell this
        // renderer paints.
        c.setBackground(isSelected ? new Color(69,126,217) : Color.white);
        c.setForeground(Color.black);



        return c;
    }
}
