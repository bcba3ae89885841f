/*
 * Shows the tags of a datalog as a four-column Swing table, and its first column is an editable
 * check box used to pick a subset of tag ids. The constructor builds one flag per datalog tag and
 * marks each flag whose tag id is in the given list. That flag list stays index-aligned with
 * datalog.tags. setValueAt toggles the flags, and getTags reads them back as a list of the
 * selected ids. The flags are sized once, so the tag list must not grow after construction.
 */
package org.renvimex.editor.svgeditor.open;

import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class TagsTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    private final ProjectData.datalog datalog;
    private final List<Integer> tags;
    /**
     * One Boolean per datalog tag, in the same order, holding whether that tag's row is checked.
     */
    private final List<Boolean> useds = new LinkedList<Boolean>();
    private final String[] colName = {
        bundle.getString("USED"),
        bundle.getString("ID"),
        bundle.getString("NAME"),
        bundle.getString("TAG")
    };
    private final Class[] types = new Class[]{
        Boolean.class, Integer.class, String.class, String.class
    };

    public TagsTableModel(ProjectData.datalog datalog, List<Integer> tags) {
        this.datalog = datalog;
        this.tags = tags;
        // With a null id list every tag starts unchecked; otherwise, for example, ids [3, 7]
        // against tags with ids 1, 3, 5 give the flags false, true, false.
        for (int i = 0; i < datalog.tags.size(); i++) {
            if (tags != null) {
                this.useds.add(tags.contains(datalog.tags.get(i).id));
            } else {
                this.useds.add(Boolean.FALSE);
            }
        }
    }

    public List<Integer> getTags() {
        // Walks the tags and the flags in step and collects the id of each checked row, in table
        // order.
        List<Integer> r = new LinkedList<Integer>();
        for (int i = 0; i < datalog.tags.size(); i++) {
            if (useds.get(i).booleanValue()) {
                r.add(datalog.tags.get(i).id);
            }
        }
        return r;
    }

    @Override
    public int getRowCount() {
        // If reading the tag list throws, for example because datalog.tags is null, the table
        // reports no rows instead of failing.
        try {
            return datalog.tags.size();
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int r, int c) {
        // Only the selection column can be edited; the id, name and tag columns are read-only.
        if (c == 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getColumnName(int c) {
        if (c < colName.length) {
            return colName[c];
        }
        return "";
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
        // Rows past the tag list, and column indexes above 3, yield null.
        if (r < datalog.tags.size()) {
            ProjectData.datalogTag tag = datalog.tags.get(r);
            switch (c) {
                case 0:
                    return useds.get(r);
                case 1:
                    return tag.id;
                case 2:
                    return tag.name;
                case 3:
                    return tag.tag;
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object o, int r, int c) {
        // Only the check-box column is stored. A value that is the same object as the current flag
        // is skipped, and a value that is not a Boolean is dropped when the cast exception is
        // caught.
        if (r < useds.size() && c == 0) {
            Object value = getValueAt(r, c);
            if (value != o) {
                try {
                    useds.set(r, (Boolean) o);
                } catch (Exception ex) {
                    // do nothing
                }
            }
        }
    }
}
