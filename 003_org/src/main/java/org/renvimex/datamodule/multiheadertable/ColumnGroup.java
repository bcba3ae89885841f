/*
 * Groups form a tree whose children are TableColumns or nested ColumnGroups. getColumnGroups finds
 * the path of groups from this one down to a column. getSize gives the group cell's width as the
 * sum of its columns' widths, each plus the margin, added up recursively through nested groups,
 * and its height from the renderer. The renderer copies the table header's colours and font and
 * centres the text. setColumnMargin pushes one margin value down the whole tree.
 */
package org.renvimex.datamodule.multiheadertable;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A header cell spanning several columns (or other groups) of a GroupableTableHeader.
 */
public class ColumnGroup {

    protected TableCellRenderer renderer;
    /**
     * getSize treats every child that is not a TableColumn as a ColumnGroup, so any other type
     * added here leads to a ClassCastException.
     */
    protected Vector<Object> children = new Vector<Object>();
    protected String text;
    /**
     * Added to each direct column's width in getSize; stays 0 until setColumnMargin is called.
     */
    protected int margin = 0;

    public ColumnGroup(String text) {
        this.text = text;
        renderer = new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // A table without a header keeps the renderer's previous colours and font.
                JTableHeader header = table.getTableHeader();
                if (header != null) {
                    setForeground(header.getForeground());
                    setBackground(header.getBackground());
                    setFont(header.getFont());
                }
                setHorizontalAlignment(JLabel.CENTER);
                setText(value == null ? "" : value.toString());
                setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                return this;
            }
        };
    }

    /** Adds a TableColumn or a ColumnGroup. */
    public void add(Object obj) {
        if (obj != null) {
            children.addElement(obj);
        }
    }

    /** The groups from this one down to the column, or null when the column is not in it. */
    public Vector<ColumnGroup> getColumnGroups(TableColumn c, Vector<ColumnGroup> g) {
        // g is the path so far; this group is appended before its children are searched.
        g.addElement(this);
        if (children.contains(c)) {
            return g;
        }
        for (Object obj : children) {
            if (obj instanceof ColumnGroup) {
                // Each branch gets a copy of the path, so groups from a branch that fails do not
                // end up in the result. Example: root A with child groups B and C, column in C: B
                // is searched with [A, B] and returns null, then C with [A, C] returns that path.
                Vector<ColumnGroup> groups = ((ColumnGroup) obj).getColumnGroups(c, new Vector<ColumnGroup>(g));
                if (groups != null) {
                    return groups;
                }
            }
        }
        return null;
    }

    public TableCellRenderer getHeaderRenderer() {
        return renderer;
    }

    public Object getHeaderValue() {
        return text;
    }

    /** Height of the group cell and the width of all its columns. */
    public Dimension getSize(JTable table) {
        // Row and column -1 mark a header cell, not a body cell; only the preferred height is
        // used.
        Component comp = renderer.getTableCellRendererComponent(table, getHeaderValue(), false, false, -1, -1);
        int width = 0;
        for (Object obj : children) {
            if (obj instanceof TableColumn) {
                // Example: columns 75 and 100 wide with margin 1 give 76 + 101 = 177.
                width += ((TableColumn) obj).getWidth() + margin;
            } else {
                // A nested group's width already includes the margins of its own columns.
                width += ((ColumnGroup) obj).getSize(table).width;
            }
        }
        return new Dimension(width, comp.getPreferredSize().height);
    }

    public void setColumnMargin(int margin) {
        this.margin = margin;
        // Recursion gives every nested group the same margin; columns themselves hold none.
        for (Object obj : children) {
            if (obj instanceof ColumnGroup) {
                ((ColumnGroup) obj).setColumnMargin(margin);
            }
        }
    }
}
