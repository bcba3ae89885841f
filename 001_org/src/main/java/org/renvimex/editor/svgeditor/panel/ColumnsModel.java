/*
 * Edits the column definitions of a generic table as an eight-column Swing table, with one row per
 * entry in the public columns list. getValueAt maps each field of a column to a cell and turns the
 * stored editor class name into a short display name. setValueAt writes edits straight into the
 * column objects. Some edits reach other cells: setting an id fills an empty field, and renaming
 * asks the owning GenericTableJPanel to refresh its data. Changing the editor creates or drops the
 * options object and repaints the options cell, which is editable only for the conditional editor.
 */
package org.renvimex.editor.svgeditor.panel;

import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class ColumnsModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle");
    /**
     * Public and replaceable by callers; edits change these column objects in place rather than
     * copies.
     */
    public LinkedList<ProjectData.genericTableParameterColumn> columns;
    private final GenericTableJPanel gtp;
    private final String[] colName = {
        bundle.getString("ID"),
        bundle.getString("NAME"),
        bundle.getString("FIELD"),
        bundle.getString("WIDTH"),
        bundle.getString("REQUIRE"),
        bundle.getString("DEFAULT"),
        bundle.getString("EDITOR"),
        bundle.getString("OPTIONS")
    };
    private final Class[] types = new Class[]{
        String.class, String.class, String.class,
        Integer.class, Boolean.class, String.class, String.class, String.class
    };

    public ColumnsModel(GenericTableJPanel gtp) {
        this.gtp = gtp;
        columns = new LinkedList<ProjectData.genericTableParameterColumn>();
    }

    @Override
    public int getRowCount() {
        return columns.size();
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public String getColumnName(int c) {
        if (c < colName.length) {
            return colName[c];
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int r, int c) {
        // Every cell is editable except the options column. That column opens only for a row whose
        // editor equals "Slick.Editors.ConditionalCellEditor", compared ignoring case, so any
        // other editor name gives false.
        if (c == 7) {
            if (r < columns.size()) {
                ProjectData.genericTableParameterColumn column = columns.get(r);
                if (column != null && column.editor != null && column.editor.equalsIgnoreCase("Slick.Editors.ConditionalCellEditor")) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public Class getColumnClass(int c) {
        if (c < colName.length) {
            return types[c];
        }
        return String.class;
    }

    @Override
    public Object getValueAt(int r, int c) {
        // Rows out of range, null entries and columns above 7 return null.
        if (r < columns.size()) {
            ProjectData.genericTableParameterColumn column = columns.get(r);
            if (column != null) {
                switch (c) {
                    case 0:
                        return column.id;
                    case 1:
                        return column.name;
                    case 2:
                        return column.field;
                    case 3:
                        return column.width;
                    case 4:
                        return column.require;
                    case 5:
                        return column.defaultValue;
                    // The stored editor name carries the 14 character "Slick.Editors." prefix,
                    // except for a new column, whose editor is empty. The conditional editor is
                    // shown under the localized DEFAULT label.
                    case 6: {
                        // strip the "Slick.Editors." prefix
                        String value = column.editor == null ? "" : column.editor;
                        if (value.startsWith("Slick.Editors.")) {
                            value = value.substring(14);
                        }
                        if (value.equalsIgnoreCase("ConditionalCellEditor")) {
                            value = bundle.getString("DEFAULT");
                        }
                        return value;
                    }
                    case 7:
                        // The options cell shows the localized SET label only when the conditional
                        // editor is chosen; otherwise it is blank.
                        if (column.editor != null && column.editor.equalsIgnoreCase("Slick.Editors.ConditionalCellEditor")) {
                            return bundle.getString("SET");

                        }
                        return "";
                }
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object o, int r, int c) {
        if (r < columns.size()) {
            ProjectData.genericTableParameterColumn column = columns.get(r);
            if (column != null) {
                switch (c) {
                    case 0:
                        column.id = (String) o;
                        // Typing an id into a column with no field yet copies the id into the
                        // field, for example id "price" with an empty field sets field to "price".
                        // Column 2 is then repainted so the table shows it; column.field must be
                        // non-null here.
                        if (column.field.isEmpty()) {
                            column.field = column.id;
                            this.fireTableCellUpdated(r, 2);
                        }
                        break;
                    case 1:
                        // The panel is refreshed only when the name really changes, so confirming
                        // an unchanged name does no work; column.name must be non-null.
                        if (!column.name.equals((String) o)) {
                            column.name = (String) o;
                            this.gtp.refreshData();
                        }
                        break;
                    case 2:
                        column.field = (String) o;
                        break;
                    case 3:
                        // The casts rely on getColumnClass, which makes the width cell yield an
                        // Integer and the required cell a Boolean.
                        column.width = (Integer) o;
                        break;
                    case 4:
                        column.require = (Boolean) o;
                        break;
                    case 5:
                        column.defaultValue = (String) o;
                        break;
                    case 6:
                        // Reverses the display mapping of getValueAt. The localized DEFAULT label
                        // becomes the conditional editor, and any other text gets the 14 character
                        // prefix back, for example X becomes "Slick.Editors.X".
                        if (((String) o).equals(bundle.getString("DEFAULT"))) {
                            column.editor = "Slick.Editors.ConditionalCellEditor";
                        } else {
                            column.editor = "Slick.Editors." + (String) o;
                        }
                        // Options exist only for the conditional editor. They are created on the
                        // first switch to it, kept when it is chosen again, and discarded for any
                        // other editor.
                        if (column.editor.equals("Slick.Editors.ConditionalCellEditor")) {
                            if (column.editorOptions == null) {
                                column.editorOptions = new ProjectData.genericTableParameterOptions();
                            }
                        } else {
                            column.editorOptions = null;
                        }
                        // The options cell shows SET or nothing depending on the editor, so it
                        // must be repainted after the editor changes.
                        this.fireTableCellUpdated(r, 7);
                        break;
                }
            }
        }
    }
}
