/*
 * One label renders every cell it is set on: raised, centred and light grey unless its row is
 * selected.
 */
package org.renvimex.myscadaproject.dialogs;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renders an ID column as a raised, grey, centred header-like cell.
 */
public class IDTableCellRenderer extends JLabel implements TableCellRenderer {

    public IDTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(new BevelBorder(BevelBorder.RAISED));
        // Without opacity a JLabel paints no background, so neither the grey nor the selection
        // colour would show.
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The same label is reused for each cell, so colours and text are set anew on every call;
        // null shows as empty text.
        setBackground(isSelected ? table.getSelectionBackground() : new Color(230, 230, 230));
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setText(value == null ? "" : value.toString());
        return this;
    }
}
