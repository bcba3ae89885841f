/*
 * Holds the top-level ColumnGroups in the order added. Painting is done by GroupableTableHeaderUI.
 * getColumnGroups tries each top-level group in turn, and the first that contains the column gives
 * its path, outermost first. setColumnMargin copies the column model's margin into every group,
 * which keeps margin 0 until it is called.
 */
package org.renvimex.datamodule.multiheadertable;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header with ColumnGroups above the column headers.
 */
public class GroupableTableHeader extends JTableHeader {

    protected Vector<ColumnGroup> columnGroups = null;

    public GroupableTableHeader(TableColumnModel model) {
        super(model);
        setUI(new GroupableTableHeaderUI());
        setReorderingAllowed(false);
    }

    public void addColumnGroup(ColumnGroup g) {
        if (columnGroups == null) {
            columnGroups = new Vector<ColumnGroup>();
        }
        columnGroups.addElement(g);
    }

    /** The groups above the column, outermost first; null when it has none. */
    public Enumeration<ColumnGroup> getColumnGroups(TableColumn col) {
        // Without any groups the result is null, not an empty enumeration, so callers must check
        // for null.
        if (columnGroups == null) {
            return null;
        }
        for (ColumnGroup g : columnGroups) {
            // Each top-level group starts from a new empty path.
            Vector<ColumnGroup> groups = g.getColumnGroups(col, new Vector<ColumnGroup>());
            if (groups != null) {
                return groups.elements();
            }
        }
        return null;
    }

    public void setColumnMargin() {
        if (columnGroups == null) {
            return;
        }
        // The column model's margin is read once and the same value is given to every group.
        int margin = getColumnModel().getColumnMargin();
        for (ColumnGroup g : columnGroups) {
            g.setColumnMargin(margin);
        }
    }
}
