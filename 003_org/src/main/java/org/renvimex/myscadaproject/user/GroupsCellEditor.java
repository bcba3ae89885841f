/*
 * Serves as a table cell editor that puts a borderless button in the edited cell.
 * getTableCellEditorComponent records the row and takes that user's groupIDs list, and a click
 * opens EditGroupsJDialog modally for the same row. If Set was pressed, the dialog's list replaces
 * groups, and fireEditingStopped then lets the table fetch the result through getCellEditorValue.
 */
package org.renvimex.myscadaproject.user;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;

import org.renvimex.datamodule.project.Project;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * SCADA Groups Cell Editor
 * 
 * The Class GroupsCellEditor
 * for the JTable
 * 
 */
public class GroupsCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {
    private final Project project;
    private final UsersTopComponent utc;
    private int row = 0;
    private final JButton button;
    private LinkedList<String> groups = new LinkedList<>();
    
    /**
     * Constructor
     * @param p
     */
    public GroupsCellEditor(Project p, UsersTopComponent top) {
        super();
        project = p;
        utc = top;
        button = new JButton();
        button.setBackground(UIManager.getColor("Button.background"));
        button.setActionCommand("edit");
        button.addActionListener(this);
        button.setBorderPainted(false);
    }
    
    @Override
    public Object getCellEditorValue() {
        return groups;
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                 int row, int column) {
        this.row = row;
        try {
            // This is the project's own list object, not a copy; if the lookup throws, groups
            // keeps the value from the previously edited row.
            groups = project.getData().users.get(row).groupIDs;
        } catch(Exception ex) {}
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        if ("edit".equals(ev.getActionCommand())) {
            EditGroupsJDialog dialog = new EditGroupsJDialog(WindowManager.getDefault().getMainWindow(), true, project, row);
            TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (tc != null)
                dialog.setLocationRelativeTo(tc.getRootPane());
            dialog.setVisible(true);
            
            // After Cancel, groups is still the row's existing list, so the table gets back the
            // unchanged value.
            if(dialog.set) {
                groups = dialog.groups;
            }
            fireEditingStopped(); //Make the renderer reappear.
        }
    }
}
