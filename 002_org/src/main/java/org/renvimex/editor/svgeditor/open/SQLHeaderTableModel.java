/*
 * Presents the column definitions of an SQL table header as an editable Swing table. There is one
 * row per defined column, plus a trailing blank row that becomes a new column once it gets a name.
 * Each row shows five fixed cells (row number, autosize flag, width, default name, alignment),
 * followed by one cell per language. The constructor can first rebuild each column's translated
 * names so they hold the project languages, then fixes the header names, types and language order.
 * getValueAt and setValueAt read and write the header columns in place, and setValueAt appends the
 * blank row to the header once it is filled in.
 */
package org.renvimex.editor.svgeditor.open;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.AttrOpenTableHeader;
import org.renvimex.datamodule.objects.AttrOpenTableHeader.AttrOpenTableHeaderColumn;

public class SQLHeaderTableModel extends AbstractTableModel {

    /**
     * Keep the names of the columns
     */
    private final List<String> names = new ArrayList<>();
    /**
     * Keep the types of the columns
     */
    private final List<Class> types = new ArrayList<>();
    /**
     * Internationalisation
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    /**
     * Keep the open data holding the SQL table header
     */
    private final AttrOpenData open;
    /**
     * The blank trailing row's data. It is shown after the existing columns, and is moved into the
     * header once it has a non-blank name.
     */
    private AttrOpenTableHeaderColumn columnline;
    /**
     * Language codes in the order of the translation columns, which start at table column 5. New
     * blank rows are built from this list.
     */
    private final List<String> listLanguages = new ArrayList<>();

    /**
     * Constructor of the model
     *
     * @param open the open data whose SQL table header is edited by this model
     * @param ProjectData the object containing the project data
     * @param verify true if the translated names of the existing columns must be rebuilt
     */
    public SQLHeaderTableModel(final AttrOpenData open, final ProjectData ProjectData, final boolean verify) {
        //-------------------------------------------------------------------------
        // We make reference to this instance
        //-------------------------------------------------------------------------
        this.open = open;

        //-------------------------------------------------------------------------
        // We check the existing columns if needed
        //-------------------------------------------------------------------------
        if (verify) {
            // A column whose names map is rebuilt ends up with one entry per key of
            // ProjectData.translations. Existing values are kept, a missing language becomes "",
            // and any language no longer in the project is dropped.
            if (ProjectData != null && open != null && open.sqlTableHeader != null && open.sqlTableHeader.columns != null) {
                for (AttrOpenTableHeaderColumn verifyColumn : open.sqlTableHeader.columns) {
                    //---------------------------------------------------------------------
                    // Keep one translated name for each project language
                    //---------------------------------------------------------------------
                    Map<String, String> items = new HashMap<>();
                    // Without project translations, each checked column is left with an empty
                    // names map.
                    if (ProjectData.translations != null) {
                        for (Map.Entry<String, String> items2 : ProjectData.translations.entrySet()) {
                            String name = items2.getKey();
                            String value = verifyColumn.names.get(name);
                            if (value == null) {
                                value = "";
                            }
                            items.put(name, value);
                        }
                    }
                    verifyColumn.names = items;
                }
            }
        }

        //-------------------------------------------------------------------------
        // Create the names and types of the columns
        //-------------------------------------------------------------------------
        names.add(bundle.getString("HEADER_COLUMN")); // index of the column
        names.add(bundle.getString("HEADER_AUTOSIZE")); // Autosize the column
        names.add(bundle.getString("HEADER_WIDTH")); // width of the column
        names.add(bundle.getString("HEADER_DEFAULT")); // default name of the column
        names.add(bundle.getString("HEADER_ALIGN")); // align of this column

        types.add(Integer.class);
        types.add(Boolean.class);
        types.add(Integer.class);
        types.add(String.class);
        types.add(String.class);

        //-------------------------------------------------------------------------
        // Add all the column of translation
        //-------------------------------------------------------------------------
        if (open != null && open.sqlTableHeader != null && open.sqlTableHeader.columns != null && !open.sqlTableHeader.columns.isEmpty()) {
            // The language columns follow the keys of the first header column only, so the rows
            // are expected to share the same languages. For example, code "fr" gives the header
            // "français (fr)", since the locale names itself in its own language.
            for (final Map.Entry<String, String> areas : open.sqlTableHeader.columns.get(0).names.entrySet()) { // the first column is enough
                final String language = areas.getKey();
                final Locale locale = new Locale(language);
                names.add(locale.getDisplayName(locale) + " (" + language + ")");
                types.add(String.class);
                listLanguages.add(language);
            }
        } else if (ProjectData != null && ProjectData.translations != null) {
            for (final Map.Entry<String, String> areas : ProjectData.translations.entrySet()) {
                final String language = areas.getKey();
                final Locale locale = new Locale(language);
                names.add(locale.getDisplayName(locale) + " (" + language + ")");
                types.add(String.class);
                listLanguages.add(language);
            }
        }

        // The blank trailing row is built after listLanguages is complete, so its languages match
        // the translation columns.
        columnline = new AttrOpenTableHeaderColumn(listLanguages);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // The row number is display only.
        if (column == 0) {
            return false;
        } else if (column == 2) {
            // Width can be typed only while autosize is off. For example, a width of -1 reads as
            // autosize true, which locks the width cell.
            if (!(Boolean) getValueAt(row, 1)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int getRowCount() {
        if (open != null && open.sqlTableHeader != null && open.sqlTableHeader.columns != null) {
            // The extra row is the blank row used to add a new column.
            return open.sqlTableHeader.columns.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getColumnCount() {
        return names.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Indexes past the known columns get an empty header instead of an exception.
        if (columnIndex < names.size()) {
            return names.get(columnIndex);
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex < types.size()) {
            return types.get(columnIndex);
        } else {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        AttrOpenTableHeaderColumn line = columnline;
        // Any row past the defined columns reads from the blank trailing row.
        if (open != null && open.sqlTableHeader != null && open.sqlTableHeader.columns != null && rowIndex < open.sqlTableHeader.columns.size()) {
            line = open.sqlTableHeader.columns.get(rowIndex);
        }
        switch (columnIndex) {
            case 0:
                return rowIndex + 1;
            case 1:
                // Autosize is stored as a negative width rather than as a separate flag.
                return line.width < 0;
            case 2:
                return line.width;
            case 3:
                return line.nameDefault;
            case 4:
                // The stored keyword is shown through its localized label, and any value other
                // than center or right displays as left.
                if (line.align.equalsIgnoreCase("center")) {
                    return bundle.getString("CENTER");
                } else if (line.align.equalsIgnoreCase("right")) {
                    return bundle.getString("RIGHT");
                } else {
                    return bundle.getString("LEFT");
                }
            default:
                // translation columns start after the five fixed columns
                if (columnIndex - 5 < line.names.size()) {
                    int loop = 0;
                    for (Map.Entry<String, String> areas : line.names.entrySet()) {
                        if (loop++ == columnIndex - 5) {
                            return areas.getValue();
                        }
                    }
                }
                return null;
        }
    }

    @Override
    public void setValueAt(Object object, int rowIndex, int columnIndex) {
        Boolean added = true;
        final Object value = object;
        // The current value is read through getValueAt, so it uses the same row selection as the
        // display.
        final Object oldValue = getValueAt(rowIndex, columnIndex);
        // The update runs only when the new object is not the same instance as the current value.
        if (oldValue != value) {
            AttrOpenTableHeaderColumn line = columnline;
            // A row inside the header list edits that column directly, and added becomes false.
            // Otherwise the edit goes to the blank row.
            if (open.sqlTableHeader != null && open.sqlTableHeader.columns != null && rowIndex < open.sqlTableHeader.columns.size()) {
                line = open.sqlTableHeader.columns.get(rowIndex);
                added = false;
            }
            switch (columnIndex) {
                case 1:
                    // Checking autosize stores -1. Unchecking it restores a width of 20, but only
                    // if the width was negative, so an explicit width is kept.
                    if ((Boolean) value) {
                        line.width = -1;
                    } else if (line.width < 0) {
                        line.width = 20;
                    }
                    // The width cell is refreshed too, because both its value and its editability
                    // depend on the autosize flag.
                    fireTableCellUpdated(rowIndex, 2);
                    break;
                case 2:
                    line.width = (Integer) value;
                    // A typed negative width is stored as 0, so typing a width can never switch
                    // autosize on.
                    if (line.width < 0) {
                        line.width = 0;
                    }
                    break;
                case 3:
                    line.nameDefault = (String) value;
                    break;
                case 4:
                    // The localized label chosen by the user is mapped back to the stored keyword,
                    // and any unrecognised label falls back to left.
                    if (((String) value).equals(bundle.getString("CENTER"))) {
                        line.align = "center";
                    } else if (((String) value).equals(bundle.getString("RIGHT"))) {
                        line.align = "right";
                    } else {
                        line.align = "left";
                    }
                    break;
                default:
                    // translation columns start after the five fixed columns
                    if (columnIndex - 5 < line.names.size()) {
                        int loop = 0;
                        for (final Map.Entry<String, String> areas : line.names.entrySet()) {
                            if (loop++ == columnIndex - 5) {
                                line.names.put(areas.getKey(), (String) value);
                                break;
                            }
                        }
                    }
                    break;
            }
            if (added) {
                //-------------------------------------------------------------
                // The new column is valid once it has a default or translated name
                //-------------------------------------------------------------
                Boolean isValidate = false;
                // When added is true, line and columnline are the same object, so this tests the
                // row just edited.
                if (!columnline.nameDefault.trim().isEmpty()) {
                    isValidate = true;
                } else {
                    for (Map.Entry<String, String> names1 : columnline.names.entrySet()) {
                        String elementColumn = names1.getValue();
                        if (elementColumn != null && !elementColumn.trim().isEmpty()) {
                            isValidate = true;
                            break;
                        }
                    }
                }
                //-------------------------------------------------------------
                // It is a new column
                //-------------------------------------------------------------
                if (isValidate) {
                    // The header and its column list are created on demand, which covers the case
                    // where getRowCount had reported only the blank row.
                    if (open.sqlTableHeader == null) {
                        open.sqlTableHeader = new AttrOpenTableHeader();
                    }
                    if (open.sqlTableHeader.columns == null) {
                        open.sqlTableHeader.columns = new ArrayList<>();
                    }
                    open.sqlTableHeader.columns.add(columnline);
                    // A fresh blank row keeps one empty entry line at the bottom of the table for
                    // the next column.
                    columnline = new AttrOpenTableHeaderColumn(listLanguages);
                    // A full data change is fired because the row count has just grown by one.
                    this.fireTableDataChanged();
                }

            }
            // After an append, rowIndex now points at the newly added header column, which sits
            // where the blank row was.
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

}
