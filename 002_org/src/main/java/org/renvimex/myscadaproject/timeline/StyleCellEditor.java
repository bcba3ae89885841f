/*
 * Edits a timeline style cell through a button that opens a style dialog instead of editing
 * inline. When editing starts, the table, row and column are remembered. A click reads the current
 * style from that cell and shows the dialog. If the dialog reports a change, the new style is
 * written back, the top component's record model is refreshed, and the component is marked
 * modified.
 */
package org.renvimex.myscadaproject.timeline;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

public class StyleCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {
    private final Project project;
    private final TimelineTopComponent tc;
    private final JButton button;
    private JTable table;
    /**
     * Coordinates of the cell being edited, set in getTableCellEditorComponent and read when the
     * button fires.
     */
    int row,column;
    
    public StyleCellEditor(final TimelineTopComponent tc, final Project project) {
        this.tc = tc;
        this.project = project;
        button = new JButton();
        button.setBackground(Color.WHITE);
        // actionPerformed only reacts to this command string.
        button.setActionCommand("edit");
        button.addActionListener(this);
        button.setBorderPainted(false);
    }

    @Override
    public Object getCellEditorValue() {
        return null;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;
        return button;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("edit")) {
            try {
                // The dialog owner is the parent of the top component's root pane, cast to Frame,
                // and the dialog starts from the style currently in the cell.
                final StyleJDialog sjd = new StyleJDialog((Frame)tc.getRootPane().getParent(), true, project, (ProjectData.TimelineStyle)table.getValueAt(row, column));
                sjd.setVisible(true);
                // The dialog's set flag and style are read only after setVisible returns.
                if(sjd.set) {
                    table.setValueAt(sjd.style, row, column);
                    // mise a jour du modele
                    tc.tmRec.fireTableDataChanged();
                    tc.modify();
                }
                // Cancelling rather than stopping keeps the table from writing
                // getCellEditorValue's null over the style that setValueAt just stored.
                fireEditingCanceled();
            }
            catch(Exception ex) {
            }
        }
    }
}
