/*
 * Builds its row list once, in the constructor. The view's valid ids come first, then every
 * remaining aggregate column. getValueAt reads name and tag from the row's own copy, but unit and
 * function live on the aggregate column looked up by id. setValueAt changes the row's used flag or
 * the aggregate column's function; the other columns are read-only.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.noobfuscate.dlgTagsData;

/**
 * Columns of an aggregate offered to one of its datalog views: row number, used, id (the column's
 * position in the aggregate), name, tag, unit and the aggregate function. The view's columns come
 * first in its order, the aggregate's other columns follow unused. The function is stored on the
 * aggregate's column (fcn "sum", "avg", "min", "max", "" for none).
 */
public class AggregateDatalogViewsDialogTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");
    /**
     * FCN and FCN_TEXT are parallel: FCN[i] is the stored code and FCN_TEXT[i] the bundle key of
     * its shown text; index 0 stands for no function.
     */
    private static final String[] FCN = {"", "sum", "avg", "min", "max"};
    private static final String[] FCN_TEXT = {"NONE", "SUM", "AVG", "MIN", "MAX"};
    private final String[] colName = {"", bundle.getString("USEDID"), "ID", bundle.getString("NAME"), bundle.getString("TAG"),
        bundle.getString("UNIT"), bundle.getString("FCN")};
    /**
     * The Boolean class of column 1 makes JTable show that column as a check box.
     */
    private final Class[] types = {Integer.class, Boolean.class, Integer.class, String.class, String.class, String.class, String.class};
    private final ProjectData.aggregate aggregate;
    public List<dlgTagsData> dlgTags = new ArrayList<>();

    public AggregateDatalogViewsDialogTableModel(ProjectData.aggregate aggregate, datalogView view) {
        this.aggregate = aggregate;
        // Ids already placed, so that each aggregate column appears in exactly one row.
        List<Integer> used = new ArrayList<>();
        if (view != null && view.dlgTags != null) {
            for (dlgTagsData d : view.dlgTags) {
                // Null, negative, too large or repeated ids are dropped. For example, with a
                // four-column aggregate and view ids [2, 0, 2] the rows are 2 and 0 (used), then 1
                // and 3 (unused).
                if (d.id != null && d.id >= 0 && d.id < aggregate.datalog.size() && !used.contains(d.id)) {
                    used.add(d.id);
                    dlgTags.add(row(d.id, true));
                }
            }
        }
        for (int i = 0; i < aggregate.datalog.size(); i++) {
            if (!used.contains(i)) {
                dlgTags.add(row(i, false));
            }
        }
    }

    /**
     * Name and tag are taken when the model is built, so later changes to the aggregate column do
     * not show in these two cells.
     */
    private dlgTagsData row(int id, boolean used) {
        dlgTagsData d = new dlgTagsData();
        d.id = id;
        d.name = aggregate.datalog.get(id).name;
        d.tag = aggregate.datalog.get(id).tag;
        d.used = used;
        return d;
    }

    @Override
    public int getRowCount() {
        return dlgTags.size();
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
        return column == 1 || column == 6;
    }

    @Override
    public Object getValueAt(int row, int column) {
        dlgTagsData d = dlgTags.get(row);
        ProjectData.aggregateDatalog ad = aggregate.datalog.get(d.id);
        switch (column) {
            case 0:
                // A one-based running number for display, not the column's id.
                return row + 1;
            case 1:
                return Boolean.TRUE.equals(d.used);
            case 2:
                return d.id;
            case 3:
                return d.name;
            case 4:
                return d.tag;
            case 5:
                return ad.unit;
            default:
                // The search starts at 1 and ignores case, so "AVG" shows as AVG while an empty or
                // unknown fcn falls through to NONE.
                for (int i = 1; i < FCN.length; i++) {
                    if (FCN[i].equalsIgnoreCase(ad.fcn)) {
                        return bundle.getString(FCN_TEXT[i]);
                    }
                }
                return bundle.getString(FCN_TEXT[0]);
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        dlgTagsData d = dlgTags.get(row);
        if (column == 1) {
            d.used = (Boolean) value;
        } else if (column == 6) {
            // Maps the shown text back to its code; choosing NONE stores "", and a text that
            // matches no entry leaves fcn unchanged.
            for (int i = 0; i < FCN.length; i++) {
                if (bundle.getString(FCN_TEXT[i]).equals(value)) {
                    aggregate.datalog.get(d.id).fcn = FCN[i];
                }
            }
        }
        fireTableCellUpdated(row, column);
    }
}
