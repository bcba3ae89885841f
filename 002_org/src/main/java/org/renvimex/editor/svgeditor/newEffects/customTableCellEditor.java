/*
 * Edits cells of a jsonEffectTableModel, picking a text, checkbox or formatted-number editor from
 * the cell value's type. Rows whose item type is 0 are edited through a button that opens a colour
 * chooser instead. getCellEditorValue returns the chosen delegate's value, or the picked colour
 * when no delegate is active.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class customTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * Delegate chosen on each call to getTableCellEditorComponent; it is null while the colour
     * button is the active editor.
     */
    private TableCellEditor editor;

    /**
     * Colour last picked in the chooser, returned as the value once editing stops.
     */
    private Color currentColor = Color.black;

    public Object getCellEditorValue() {
        if (editor != null) {
            return editor.getCellEditorValue();
        }
        return currentColor;
    }

    /**
     * Assumes the table model is a jsonEffectTableModel and that row indexes items directly, so a
     * sorted or filtered view would edit the wrong item.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        jsonEffectTableModel model = (jsonEffectTableModel) table.getModel();
        jsonEffectTableModel.tableItem item = model.items.get(row);

        if (value instanceof String) {
            editor = new DefaultCellEditor(new JTextField());
        } else if (value instanceof Boolean) {
            editor = new DefaultCellEditor(new JCheckBox());
        } else if (value instanceof Double) {
            // Pads to three integer digits and at most two decimals, so 5.5 displays as "005.5".
            DecimalFormat format = new DecimalFormat("000.##");
            JFormattedTextField field = new JFormattedTextField(format);
            editor = new DefaultCellEditor(field);
        }

        // Type 0 gets the colour button whatever the value's class, so any delegate picked above
        // is discarded.
        if (item.type == 0) {
            JButton button = new JButton();

            button.addActionListener(new ActionListener() { // sublcass of an ActionListener
                public void actionPerformed(ActionEvent e) {
                    Color newColor = JColorChooser.showDialog(null, "Choose Color", Color.white);
                    // Cancelling the chooser returns null, which leaves the colour unchanged and
                    // editing still open.
                    if (newColor != null) {
                        currentColor = newColor;
                        fireEditingStopped();
                    }
                }

            });
            this.editor = null;
            return button;
        }

        return editor.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

}
