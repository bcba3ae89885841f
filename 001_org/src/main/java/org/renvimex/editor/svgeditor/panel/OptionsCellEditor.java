package org.renvimex.editor.svgeditor.panel;

import java.awt.Component;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import org.openide.windows.WindowManager;

/**
 * Editor of the options cell of a generic table column: a click opens OptionsJDialog for that
 * row, which stores the editor options in the column model itself.
 */
public class OptionsCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final ColumnsModel cmodel;
    private final JButton button = new JButton();
    private Object value;
    private int row;

    public OptionsCellEditor(ColumnsModel cmodel) {
        this.cmodel = cmodel;
        button.addActionListener(e -> {
            OptionsJDialog dialog = new OptionsJDialog(WindowManager.getDefault().getMainWindow(), true, cmodel, row);
            dialog.setLocationRelativeTo(button);
            dialog.setVisible(true);
            fireEditingStopped();
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        this.row = table.convertRowIndexToModel(row);
        button.setText(value == null ? "" : value.toString());
        return button;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
