/*
 * Edits the parameter column of the effects table, picking an editor for each cell from the class
 * of its value and the type of its row. Text, check-box and number cells hand off to a
 * DefaultCellEditor. Colour rows (type 0) instead return a button that opens a colour chooser and
 * keeps the pick in currentColor. The delegate is cleared for those rows, so getCellEditorValue
 * returns that Color, which the model's setValueAt casts back. Every stop this editor fires also
 * asks the owning panel to refresh its slider.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;

public class customDataTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/newEffects/Bundle");

    /**
     * Delegate for the cell being edited; it is null while a colour button is active, which makes
     * getCellEditorValue return currentColor instead.
     */
    private TableCellEditor editor;
    private NewEffectsInternalPanel panel = null;

    /**
     * Colour handed to the table when editing stops; it starts as white when Utility.isLaFLight()
     * is true and black otherwise.
     */
    private Color currentColor = new Utility().isLaFLight()?ProjectData.colorWhite:ProjectData.colorBlack;

    public customDataTableCellEditor(NewEffectsInternalPanel _panel) {
        panel = _panel;
    }

    @Override
    public Object getCellEditorValue() {
        if (editor != null) {
            return editor.getCellEditorValue();
        }
        return currentColor;
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table,
            Object value, boolean isSelected, final int row, int column) {
        jsonEffectDataTableModel model = ( jsonEffectDataTableModel)table.getModel();
        // Only rows that exist in the selected time group get a custom editor; the guard keeps the
        // item lookup below from indexing past dataMap or past the group's items.
        if ((model!=null)&&(model.selected>=0)&&(model.selected<model.dataMap.size())&&(row < model.dataMap.get(model.selected).items.size())) {
            if (value instanceof String) {
                // display string
                editor = new DefaultCellEditor(new JTextField());
            } else if (value instanceof Boolean) {
                // display checkbox component
                editor = new DefaultCellEditor(new JCheckBox());
            } else if (value instanceof Double) {
                // display formatted text field component
                DecimalFormat f = new DecimalFormat("0.##");
                JFTextField tfield = new JFTextField(f);
                editor = new DefaultCellEditor(tfield);
            }
            // The table row index maps straight onto the selected group's items, the same list the
            // model's getValueAt reads.
            final jsonEffectDataTableModel.tableItem item = model.dataMap.get(model.selected).items.get(row);
            if (item.type == 0) {
                // Reset for each edit so an earlier row's colour does not carry over; only a value
                // starting with '#' is parsed, otherwise the fallback stands.
                currentColor = new Utility().isLaFLight()?ProjectData.colorWhite:ProjectData.colorBlack;
                if (item.value.startsWith("#")) {
                    currentColor = new Utility().getColorFromText(item.value, currentColor);
                }
                JButton b1 = new JButton();
                b1.addActionListener(new ActionListener() {

                    @Override
                    public final void actionPerformed(ActionEvent event) {
                        Color color = new Utility().isLaFLight()?ProjectData.colorWhite:ProjectData.colorBlack;
                        if (item.value.startsWith("#")) {
                            color = new Utility().getColorFromText(item.value, new Utility().isLaFLight()?ProjectData.colorWhite:ProjectData.colorBlack);
                        }
                        // showDialog returns null on cancel; the colour re-derived from the item's
                        // text is then kept, so the table still receives a Color.
                        currentColor = (JColorChooser.showDialog(null, bundle.getString("ChooseColor"), color));
                        if (currentColor == null) {
                            currentColor = color;
                        }
                        // Ends the edit at once, so the table pulls currentColor through
                        // getCellEditorValue and the model's setValueAt stores it.
                        fireEditingStopped();
                    }
                });
                // Clearing the delegate is what makes getCellEditorValue return currentColor for
                // this row.
                editor = null;

                return b1;
            }
        }
        return editor.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    protected void fireEditingStopped() {
        super.fireEditingStopped();
        if (panel != null) {
            panel.setSlider();
        }
    }

    /**
     * Formatted number field that ends editing when Enter is released by calling the enclosing
     * editor's stopCellEditing, which in turn fires the overridden fireEditingStopped.
     */
    private class JFTextField extends JFormattedTextField {

        public JFTextField(DecimalFormat f) {
            super(f);
            this.addKeyListener(new KeyListener() {
                private JFTextField textField;

                {
                    textField = JFTextField.this;
                }

                @Override
                public void keyTyped(KeyEvent e) {}
                @Override
                public void keyPressed(KeyEvent ke) {}

                @Override
                public void keyReleased(KeyEvent ke) {
                    if (ke.getKeyCode() == ke.VK_ENTER) {
                        stopCellEditing();
                    }
                }
            });
        }

    }
}
