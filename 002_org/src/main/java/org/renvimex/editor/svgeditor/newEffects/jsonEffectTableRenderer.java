/*
 * Paints cells of a table whose model is jsonEffectTableModel, looking up each row's item to style
 * it. Header and reset rows get a gray band with white text, value rows get padding, and text rows
 * show their stored color as a swatch in the value column.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.renvimex.hmi.library.color.SVGColorsManager;

public class jsonEffectTableRenderer extends DefaultTableCellRenderer {

    EmptyBorder emptyBorder = new EmptyBorder(5, 5, 5, 5);

    Border raisedbevel = BorderFactory.createRaisedBevelBorder();
    Border loweredbevel = BorderFactory.createLoweredBevelBorder();
    Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
    Border etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // The table's model must be a jsonEffectTableModel, and row is used directly as an index
        // into its items.
        jsonEffectTableModel tableModel = (jsonEffectTableModel) table.getModel();

        Component c = super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);

        // Colors are set on every call because the same renderer component is reused for all
        // cells.
        if (isSelected) {
            c.setBackground(new Color(9, 80, 208));
            c.setForeground(Color.black);
        } else {
            c.setBackground(Color.white);
            c.setForeground(Color.black);
        }
        jsonEffectTableModel.tableItem ti = tableModel.items.get(row);

        switch (ti.type) {
            case 10:
                //Duration
                if (!isSelected) {
                    c.setBackground(Color.GRAY);
                }
                c.setForeground(Color.white);
                try {
                    JLabel jlb = (JLabel) c;
                    if (column == 0) {
                        // Column 0 gets no right edge and column 1 no left edge, so a header row's
                        // two cells read as one framed band.
                        jlb.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
                    } else {
                        jlb.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.gray));
                    }
                } catch (Exception ex) {
                }
                break;
            case 11:
                //Finish section
                if (!isSelected) {
                    c.setBackground(Color.GRAY);
                }
                c.setForeground(Color.white);
                try {
                    JLabel jlb = (JLabel) c;
                    if (column == 0) {
                        jlb.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
                    } else {
                        jlb.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.gray));
                    }
                } catch (Exception ex) {
                }
                break;
            default:
                // Exceptions from the JLabel cast or the color lookup are ignored, and the cell is
                // drawn as styled so far.
                try {
                    JLabel jl = (JLabel) c;
                    jl.setBorder(emptyBorder);
                    // A text row's value cell is blanked and filled with its stored color,
                    // replacing the selection background too.
                    if (column == 1 && ti.type == 0) {

                        Color color = SVGColorsManager.getColor(ti.value);
                        jl.setText("");
                        jl.setBackground(color);

                    }

                } catch (Exception ex) {
                }
                break;
        }

        return c;
    }

}
