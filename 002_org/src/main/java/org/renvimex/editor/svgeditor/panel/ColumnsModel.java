/*
 * Table model for editing a generic table's column definitions, with one row per definition and
 * eight fixed columns. Reads and writes go straight to the genericTableParameterColumn objects in
 * the public columns list, so anyone else holding that list sees the edits at once. Renaming a
 * definition calls refreshData on the owning GenericTableJPanel. Changing its editor resets its
 * editorOptions and repaints the options cell.
 */
package org.renvimex.editor.svgeditor.panel;

import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class ColumnsModel extends AbstractTableModel
{
    /**
     * The DEFAULT entry is used twice: as the fifth header and as the label shown for the
     * conditional editor, which setValueAt maps back by string equality.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle");
    @SuppressWarnings("LeakingThisInConstructor")
    public LinkedList<ProjectData.genericTableParameterColumn> columns = null;
    private final GenericTableJPanel gtp;
    /**
     * Headers are in model column order, and the fixed indexes in getValueAt, setValueAt and
     * isCellEditable (2 for field, 7 for options) assume this order. The types array must have the
     * same length.
     */
    private final String colName[] = {
        bundle.getString("ID"),  // 0
        bundle.getString("NAME"),  // 1
        bundle.getString("FIELD"),  // 2
        bundle.getString("WIDTH"),  // 3
        bundle.getString("REQUIRE"),  // 4
        bundle.getString("DEFAULT"), // 5
        bundle.getString("EDITOR"),  // 6
        bundle.getString("OPTIONS") // 7
    };  // 8
    /**
     * The declared class of each column lets JTable pick its default renderer and editor, so width
     * gets a numeric editor and require a check box. setValueAt casts incoming values to these
     * same types.
     */
    @SuppressWarnings("rawtypes")
    private final Class types[] = {
        String.class,
        String.class,
        String.class,
        Integer.class,
        Boolean.class,
        String.class,
        String.class,
        String.class
    };

    /**
     * Starts with an empty list, which callers fill afterwards or replace through the public
     * field.
     */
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
    public String getColumnName(int columnIndex) {
        String result = "";
        // An index at or past the end gives an empty header instead of an exception.
        if (columnIndex < colName.length) {
            result = colName[columnIndex];
        }
        return result;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell is editable except the options cell. That cell opens only when the row exists
        // and its editor is the conditional editor, compared ignoring case.
        boolean result = true;
        if (columnIndex == 7) {
            ProjectData.genericTableParameterColumn item;
            if (rowIndex < columns.size() && (item = columns.get(rowIndex)) != null) {
                if (item.editor == null || !item.editor.equalsIgnoreCase("Slick.Editors.ConditionalCellEditor")) {
                    result = false;
                }
            }
            else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        Class<?> result = String.class;
        if (columnIndex < colName.length) {
            result = types[columnIndex];
        }
        return result;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ProjectData.genericTableParameterColumn item;
        Object result = null;
        if (rowIndex < columns.size() && (item = columns.get(rowIndex)) != null) {
            switch (columnIndex) {
                case 0: { // ID
                    result = item.id;
                    break;
                }
                case 1: { // Name
                    result = item.name;
                    break;
                }
                case 2: { // Field
                    result = item.field;
                    break;
                }
                case 3: { // Width
                    result = item.width;
                    break;
                }
                case 4: { // Require
                    result = item.require;
                    break;
                }
                case 5: { // Default Value
                    result = item.defaultValue;
                    break;
                }
                case 6: { // Editor
                    String s = item.editor == null ? "" : item.editor;
                    // Strips the 14-character "Slick.Editors." prefix, so "Slick.Editors.Text"
                    // shows as "Text"; an editor without the prefix is shown as it is.
                    if (s.startsWith("Slick.Editors.") && (s = s.substring(14)).equalsIgnoreCase("ConditionalCellEditor")) {
                        // The conditional editor is shown under the localized DEFAULT label rather
                        // than its class name, and setValueAt turns that label back into the full
                        // name.
                        s = bundle.getString("DEFAULT");
                    }
                    result = s;
                    break;
                }
                case 7: { // Options
                    // Shows the SET label only for the rows whose options cell isCellEditable
                    // allows the user to open.
                    if (item.editor != null && item.editor.equalsIgnoreCase("Slick.Editors.ConditionalCellEditor")) {
                        result = bundle.getString("SET");
                    }
                    else {
                        result = "";
                    }
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ProjectData.genericTableParameterColumn item;
        if (rowIndex < columns.size() && (item = columns.get(rowIndex)) != null) {
            switch (columnIndex) {
                case 0: { // ID
                    item.id = (String)aValue;
                    // When no field name has been set, the new id is copied into it and the field
                    // cell is repainted. For example, id "price" on a row with an empty field
                    // makes the field "price".
                    if (item.field.isEmpty()) {
                        item.field = item.id;
                        fireTableCellUpdated(rowIndex, 2);
                    }
                    break;
                }
                case 1: { // Name
                    // Only a real change calls refreshData, so committing an unchanged name does
                    // not refresh the panel.
                    if (!item.name.equals((String)aValue)) {
                        item.name = (String)aValue;
                        gtp.refreshData();
                    }
                    break;
                }
                case 2: { // Field
                    item.field = (String)aValue;
                    break;
                }
                case 3: { // Width
                    item.width = (Integer)aValue;
                    break;
                }
                case 4: { // Require
                    item.require = (Boolean)aValue;
                    break;
                }
                case 5: { // Default Value
                    item.defaultValue = (String)aValue;
                    break;
                }
                case 6: { // Editor
                    // Editor names arrive without the prefix, just as getValueAt shows them. The
                    // DEFAULT label becomes the conditional editor, and any other text gets the
                    // prefix added, so "Text" is stored as "Slick.Editors.Text".
                    if (((String)aValue).equals(bundle.getString("DEFAULT"))) {
                        item.editor = "Slick.Editors.ConditionalCellEditor";
                    }
                    else {
                        item.editor = new StringBuilder("Slick.Editors.").append((String)aValue).toString();
                    }
                    // Only the conditional editor keeps options: existing options are kept, new
                    // ones are created when there are none, and any other editor drops them.
                    if (item.editor.equals("Slick.Editors.ConditionalCellEditor")) {
                        if (item.editorOptions == null) {
                            item.editorOptions = new ProjectData.genericTableParameterOptions();
                        }
                    }
                    else {
                        item.editorOptions = null;
                    }
                    // The options cell's text and editability depend on the editor, so that cell
                    // is repainted too.
                    fireTableCellUpdated(rowIndex, 7);
                    break;
                }
            }
        }
    }
}
