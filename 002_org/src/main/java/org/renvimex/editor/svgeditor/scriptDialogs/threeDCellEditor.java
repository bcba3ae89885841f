/*
 * Table cell editor whose editing component is a borderless button. Clicking it opens a modal
 * ThreeDJDialog over the main window for the datalog view currently selected in the given
 * AggregateDatalogViewJDialog, and then ends the edit. It holds no value of its own:
 * getCellEditorValue always returns an empty string.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.dialog.ThreeDJDialog;
import org.openide.windows.WindowManager;

public class threeDCellEditor extends AbstractCellEditor implements
        ActionListener, TableCellEditor {

    private final AggregateDatalogViewJDialog advtc;
    private final JButton button;

    public threeDCellEditor(AggregateDatalogViewJDialog advtc) {
        this.advtc = advtc;
        button = new JButton();
        // actionPerformed compares against this same command, so only this button's events open
        // the dialog.
        button.setActionCommand("eeee");
        button.addActionListener(this);
        button.setBorderPainted(false);
    }

    public Object getCellEditorValue() {
        return "";
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("eeee")) {
            try {
                ThreeDJDialog dx = new ThreeDJDialog(WindowManager.getDefault().getMainWindow(), true, advtc.getSelectedDatalogView());
                dx.setVisible(true);
                // Runs once the modal dialog has been closed, because setVisible blocks for a
                // modal dialog.
                fireEditingStopped();
            } catch (Exception ex) {
                // failures are ignored and editing is not stopped
            }
        }
    }
}
