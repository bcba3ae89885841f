/*
 * Swing table model with one leading name row plus one row for each non-hidden recipe item, each
 * paired with an editable string value. The constructor splits a comma-separated option string
 * into those values, dropping a surrounding single quote on each part. getOptionsValues joins them
 * back in the same quoted form. Values live in listValue by row index, and the recipe itself is
 * never modified.
 */
package org.renvimex.editor.svgeditor.open;

import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class FiltersTableModel extends AbstractTableModel {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");

    private final ProjectData.recipe recipe;
    private final String[] colName = {bundle.getString("NAME"), bundle.getString("VALUE")};
    private final Class[] types = {String.class, String.class};
    /**
     * Parallel to the rows: index 0 belongs to the name row, and index i to the (i-1)-th visible
     * item. Its size is fixed at construction.
     */
    private final List<String> listValue;
    /**
     * Synthetic first row whose label is the localized NAME text; it is not part of recipe.items.
     */
    private ProjectData.recipeItem itemName = new ProjectData.recipeItem(bundle.getString("NAME"));

    public FiltersTableModel(ProjectData.recipe recipe, String opt) {
        listValue = new LinkedList<>();
        this.recipe = recipe;
        int cnt = getRowCount();
        String[] ss = null;
        try {
            // A null opt throws here and is caught, leaving every value "".
            ss = opt.split(",");
        } catch (Exception ee) {
        }
        for (int i = 0; i < cnt; i++) {
            String s0 = "";
            if (ss != null && i < ss.length) {
                s0 = ss[i];
                // Strips at most one quote at each end, so "'a','b'" gives a and b. Missing parts
                // become "", so "'a'" with three rows gives a, "", "".
                if (s0.startsWith("'"))
                    s0 = s0.substring(1);
                if (s0.endsWith("'"))
                    s0 = s0.substring(0, s0.length() - 1);
            }
            listValue.add(s0);
        }
    }

    public int getRowCount() {
        try {
            // Starts at 1 for the name row. A null recipe or item list lands in the catch and
            // still yields 1.
            int cnt = 1;
            for (ProjectData.recipeItem r : recipe.items) {
                if (!r.hidden)
                    cnt++;
            }
            return cnt;
        } catch (Exception e) {
        }
        return 1;
    }

    public int getColumnCount() {
        return colName.length;
    }

    public boolean isCellEditable(int row, int col) {
        if (col > 0) return true;
        return false;
    }

    public String getColumnName(int col) {
        if (col < colName.length)
            return colName[col];
        return "";
    }

    public Class getColumnClass(int col) {
        if (col < colName.length)
            return types[col];
        return String.class;
    }

    public Object getValueAt(int row, int col) {
        // Guards against rows past the item count. Hidden items make the visible count smaller,
        // and then the lookup below leaves r null.
        if (row <= recipe.items.size()) {
            ProjectData.recipeItem r = null;
            if (row == 0)
                r = itemName;
            else {
                // find the (row - 1)-th visible item
                int cnt = 0;
                for (ProjectData.recipeItem r0 : recipe.items) {
                    if (!r0.hidden) {
                        if (cnt++ == row - 1) {
                            r = r0;
                            break;
                        }
                    }
                }
            }
            if (r != null) {
                switch (col) {
                    case 0:
                        return r.name;
                    case 1:
                        // The value comes from listValue by row index, not from the recipe item.
                        return listValue.get(row);
                }
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        Object oldValue = getValueAt(row, col);
        if (oldValue == value) return;
        switch (col) {
            case 1:
                // Only the value column is stored; edits to other columns are ignored.
                listValue.set(row, (String) value);
                break;
        }
    }

    /**
     * True as soon as any row holds a non-empty value in column 1.
     */
    public Boolean isSet() {
        Boolean selected = false;
        int cnt = getRowCount();
        for (int i = 0; i < cnt; i++) {
            if (getValueAt(i, 1) != null && !((String) getValueAt(i, 1)).isEmpty()) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * Inverse of the constructor parsing: values "a" and "" give "'a',''", which the constructor
     * splits back into the same two values.
     */
    public String getOptionsValues() {
        String opt = "";
        int cnt = getRowCount();
        for (int i = 0; i < cnt; i++) {
            if (!opt.isEmpty())
                opt += ",";
            opt += "'" + (String) getValueAt(i, 1) + "'";
        }
        return opt;
    }
}
