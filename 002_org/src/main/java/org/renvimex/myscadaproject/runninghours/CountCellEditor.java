/*
 * Lets a running-hours table cell be edited through a dialog instead of typed in. The cell shows a
 * plain white button in place of its text. getTableCellEditorComponent records the row being
 * edited. A click opens a modal CountJDialog for that row and for the field picked by type. When
 * the dialog closes, fireEditingStopped makes the table read the new value back through
 * getCellEditorValue, which formats the item's field with Utility.set2String.
 */
package org.renvimex.myscadaproject.runninghours;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.Utility;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class CountCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor
{
    private final DataTableModel tmData;
    private final JButton button;
    /**
     * Set each time editing starts, and read later by getCellEditorValue and by the dialog; it is
     * 0 until the first edit.
     */
    private int row = 0;
    /**
     * Picks the field: 0 is count, 1 is warningLimit, 2 is errorLimit.
     */
    private final int type;
    private final ProjectData.Runninghours runninghours;
    private final String EDIT = "edit";

    public CountCellEditor(ProjectData.Runninghours runninghours, DataTableModel tmData, int type) {
        this.runninghours = runninghours;
        this.tmData = tmData;
        this.type = type;

        button = new JButton();

        //Set up the editor (from the table's point of view),
		//which is a button that opens the time dialog.
        button.setBackground(Color.WHITE);
        button.setActionCommand(EDIT);
        button.addActionListener(this);
        button.setBorderPainted(false);
    }

    @Override
    public Object getCellEditorValue() {
        // Any exception here, such as a row index with no matching item, is swallowed, and the
        // cell gets the empty string. A type other than 0, 1 or 2 also ends in "".
        try
        {
            switch(type)
            {
                case 0:
                    return new Utility().set2String(runninghours.items.get(row).count, false);
                case 1:
                    return new Utility().set2String(runninghours.items.get(row).warningLimit, false);
                case 2:
                    return new Utility().set2String(runninghours.items.get(row).errorLimit, false);
            }
        }
        catch(Exception exception)
        {
        }
        return "";
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.row = row;
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (EDIT.equals(e.getActionCommand()))
        {
            // The dialog is modal, so setVisible blocks until it is closed, and fireEditingStopped
            // only runs after the new value has been written.
            CountJDialog cddialog = new CountJDialog(WindowManager.getDefault().getMainWindow(), true, runninghours, tmData, row, type);

            TopComponent tc;

            tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

            // If no window with this id is found, the dialog keeps its default position.
            if (tc != null)
                cddialog.setLocationRelativeTo(tc.getRootPane());
            cddialog.setVisible(true);

            //Make the renderer reappear.
            fireEditingStopped();
        }
    }
}
