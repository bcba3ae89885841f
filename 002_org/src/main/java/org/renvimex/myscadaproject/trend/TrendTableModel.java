/*
 * Rows are the pens of tc.trend, read again on every call, so after the trend is replaced the
 * table shows the new pens once it is refreshed. Each pen's tag string "datalog|id" is split;
 * column 1 shows the datalog part, and columns 3 and 4 resolve the tag through datalogTag against
 * the project's datalogs, showing the raw id when that fails. Edits to columns 2 and 7 change the
 * pen, save all advanced trends with writeTrendsAdv, and repaint the row.
 */
package org.renvimex.myscadaproject.trend;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdvTag;

/**
 * Table of the pens of an advanced trend: 0 number, 1 datalog, 2 pen name, 3 datalog tag name,
 * 4 tag of the datalog tag, 5 colour, 6 axis range, 7 line width. The pen name and the line width
 * are edited in place and saved at once; the rest goes through the pen dialog.
 */
public class TrendTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/trend/Bundle");
    private final Project project;
    private final TrendAdvTopComponent tc;
    /**
     * Column 0 has an empty header; it shows the 1-based pen number.
     */
    private final String[] colName = {"", bundle.getString("DATALOG"), bundle.getString("NAME"), bundle.getString("TAG-NAME"),
        bundle.getString("TAG"), bundle.getString("COLOR"), bundle.getString("RANGE"), bundle.getString("WIDTH")};
    /**
     * Entries must stay in the column order of the getValueAt switch.
     */
    private final Class[] types = {String.class, String.class, String.class, String.class, String.class, Color.class, String.class, Integer.class};

    public TrendTableModel(Project project, TrendAdvTopComponent tc) {
        this.project = project;
        this.tc = tc;
    }

    @Override
    public int getRowCount() {
        // A null trend gives an empty table; the other methods read tc.trend without a check and
        // so run only for existing rows.
        return tc.trend == null ? 0 : tc.trend.tags.size();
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
    public Class getColumnClass(int columnIndex) {
        return types[columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 2 || columnIndex == 7;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        trendAdvTag pen = tc.trend.tags.get(rowIndex);
        // Example: "Boiler|7" splits into ["Boiler", "7"]; a tag without "|" gives one part, and
        // column 1 shows the whole tag.
        String[] dlgId = pen.tag.split("\\|");
        switch (columnIndex) {
            case 0:
                return String.valueOf(rowIndex + 1);
            case 1:
                return dlgId[0];
            case 2:
                return pen.name;
            case 3:
            case 4:
                ProjectData.datalogTag dt = datalogTag(pen.tag);
                if (dt == null) {
                    // When unresolved, both columns 3 and 4 show the id part, or "" when there is
                    // no "|".
                    return dlgId.length > 1 ? dlgId[1] : "";
                }
                return columnIndex == 3 ? dt.name : dt.tag;
            case 5:
                try {
                    // Color.decode accepts forms such as "#FF0000" or "0xFF0000"; an invalid or
                    // null colour is caught and the cell shows null.
                    return Color.decode(pen.color);
                } catch (Exception ex) {
                    return null;
                }
            case 6:
                // With both bounds unset the cell shows the bundle's AUTO text.
                if (pen.min == null && pen.max == null) {
                    return bundle.getString("AUTO");
                }
                // Example: min 0 and max unset give "0 - ".
                return (pen.min == null ? "" : pen.min.toString()) + " - " + (pen.max == null ? "" : pen.max.toString());
            case 7:
                return pen.width;
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        trendAdvTag pen = tc.trend.tags.get(rowIndex);
        // Any non-null value is taken as the name, including an empty string.
        if (columnIndex == 2 && aValue != null) {
            pen.name = aValue.toString();
        } else if (columnIndex == 7 && aValue instanceof Integer && (Integer) aValue > 0) {
            pen.width = (Integer) aValue;
        } else {
            return;
        }
        // Each accepted edit saves the whole set of advanced trends at once.
        project.getData().writeTrendsAdv();
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * The datalog tag a pen draws: "datalog|id" names the datalog and the tag's id in it.
     */
    public ProjectData.datalogTag datalogTag(String penTag) {
        String[] dlgId = penTag.split("\\|");
        // A tag without an id part cannot be resolved.
        if (dlgId.length < 2) {
            return null;
        }
        // A negative index means no datalog has that name.
        int i = project.getData().datalogsIndex(dlgId[0]);
        if (i < 0) {
            return null;
        }
        for (ProjectData.datalogTag dt : project.getData().datalogs.datalogs.get(i).tags) {
            // Ids are compared as text, so the id part must equal the id's toString form exactly.
            if (dt.id.toString().equals(dlgId[1])) {
                return dt;
            }
        }
        return null;
    }
}
