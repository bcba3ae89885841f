/*
 * Edits a user's RFID cell by showing a button that opens the modal PasswordJDialog for the user's
 * model row. When the dialog reports set, its psw text becomes the editor value, and
 * fireEditingStopped lets the table store it through its model. Otherwise the edit is cancelled
 * and the cell keeps its previous content.
 */
package org.renvimex.myscadaproject.user;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.project.Project;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * RFID column of the users table: a button that asks for the card UID in PasswordJDialog.
 * The model hashes it and marks the user as a card user; cancelling leaves it as it was.
 */
public class RFIDCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {

    private final Project project;
    private final JButton button = new JButton();
    private int row = 0;
    /**
     * The last UID text confirmed in the dialog, returned as the editor value after
     * fireEditingStopped.
     */
    private String psw = null;

    public RFIDCellEditor(Project project) {
        this.project = project;
        button.setBackground(UIManager.getColor("Button.background"));
        button.setBorderPainted(false);
        button.addActionListener(this);
    }

    @Override
    public Object getCellEditorValue() {
        return psw;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Converted to a model index so that a sorted table still opens the dialog for the user
        // shown in this row.
        this.row = table.convertRowIndexToModel(row);
        // A null cell value gives an empty button label.
        button.setText(value == null ? "" : value.toString());
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PasswordJDialog dialog = new PasswordJDialog(WindowManager.getDefault().getMainWindow(), true, project, row);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        // setVisible on a modal dialog returns only once the dialog has closed, so its set flag is
        // known here.
        dialog.setVisible(true);
        if (dialog.set) {
            psw = dialog.psw;
            fireEditingStopped();
        } else {
            fireEditingCanceled();
        }
    }
}
