/*
 * Backs a Swing table with the project's group list, read from project.getData().groups.data on
 * every call instead of being cached, so the row count and values follow that list. One blank row
 * sits after the groups, and typing a non-empty name there appends a new group. Each accepted edit
 * changes the group object, then calls writeGroups() and fires a row update.
 */
package org.renvimex.myscadaproject.user;

import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * Table of the project's reporting groups (groups.json): number, name, whether the group gets
 * alarm reports and the highest severity reported. Each edit is written at once.
 */
public class GroupsTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/user/Bundle");
    private final Project project;
    private final String[] colName = {bundle.getString("GROUP-NO"), bundle.getString("GROUP-NAME"), bundle.getString("REPORTING"), bundle.getString("REPORTING-MAX-SEVERITY")};
    /**
     * Column classes let JTable choose editors and renderers: a checkbox for the Boolean reporting
     * column and numeric handling for the two Integer columns.
     */
    private final Class[] types = {Integer.class, String.class, Boolean.class, Integer.class};

    public GroupsTableModel(Project project) {
        this.project = project;
    }

    @Override
    public int getRowCount() {
        // the last row is empty: a name typed there adds a group, as in the users table
        return project.getData().groups.data.size() + 1;
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public String getColumnName(int column) {
        return colName[column];
    }

    @Override
    public Class getColumnClass(int column) {
        return types[column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Column 0 is never editable because it shows the row index, not a stored value. Existing
        // groups allow columns 1 to 3, while the blank last row allows only the name, so only a
        // name can create a group.
        return column > 0 && (row < project.getData().groups.data.size() || column == 1);
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (row >= project.getData().groups.data.size()) {
            return null;
        }
        ProjectData.groupOne group = project.getData().groups.data.get(row);
        switch (column) {
            case 0:
                // The number shown is the list position, so it shifts whenever the group's place
                // in the list changes.
                return row;
            case 1:
                return group.name;
            case 2:
                return group.reporting;
            default:
                return group.reportingMaxSeverity;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (row >= project.getData().groups.data.size()) {
            // A blank or null name on the extra row adds nothing. Only the name column can reach
            // here for that row, so the String cast matches the column class.
            if (value == null || ((String) value).trim().isEmpty()) {
                return;
            }
            ((java.util.List<ProjectData.groupOne>) (java.util.List) project.getData().groups.data).add(new ProjectData.groupOne());
            // The new group takes index row, and the blank row moves down to row + 1.
            fireTableRowsInserted(row + 1, row + 1);
        }
        ProjectData.groupOne group = project.getData().groups.data.get(row);
        switch (column) {
            case 1:
                group.name = (String) value;
                break;
            case 2:
                group.reporting = (Boolean) value;
                break;
            case 3:
                group.reportingMaxSeverity = (Integer) value;
                break;
            default:
                return;
        }
        // Reached only after one of columns 1 to 3 changes; other columns return above without
        // writing.
        project.getData().writeGroups();
        fireTableRowsUpdated(row, row);
    }
}
