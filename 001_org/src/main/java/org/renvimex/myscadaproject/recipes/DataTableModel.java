package org.renvimex.myscadaproject.recipes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.BoolData;

/**
 * Table model of the recipe data: one row per data row of the recipe plus a trailing blank row,
 * where typing a name adds a new data row. Column 0 is the row number, column 1 the row name
 * (value 0), column 1 + n the value of item n; in debug mode one more column shows the row ID.
 *
 * Rows come from recipe.datas, where booleans and choices are stored as their texts, or, with
 * ProjectData.RecipeTopComponentWithNumber, from recipe.rcp, whose maps hold "myid" and "r0".."rN"
 * with booleans as 0/1 and choices as their numeric keys; the table shows the texts in both forms.
 */
public class DataTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/recipes/Bundle");
    private final ProjectData.recipe recipe;
    private final RecipeTopComponent tc;
    /**
     * Template for the trailing row of the datas form: the ID value and one value per item.
     */
    public ProjectData.recipeData datanewline = new ProjectData.recipeData();
    /**
     * Template for the trailing row of the numbered form: keys "r0".."rN".
     */
    public Map<String, String> rcpnewline = new LinkedHashMap<>();

    public DataTableModel(ProjectData.recipe recipe, RecipeTopComponent tc) {
        this.recipe = recipe;
        this.tc = tc;
        // Uses <= because there is one value for the name plus one per item. For example, 3 items
        // give four values, r0 to r3.
        for (int i = 0; i <= recipe.items.size(); i++) {
            datanewline.values.add("");
            rcpnewline.put("r" + i, "");
        }
    }

    private boolean isRcp() {
        // With the flag set but no rcp, rows still come from datas.
        return ProjectData.RecipeTopComponentWithNumber && recipe.rcp != null;
    }

    private int dataSize() {
        return isRcp() ? recipe.rcp.size() : recipe.datas.size();
    }

    @Override
    public int getRowCount() {
        // The extra row is the trailing blank row for adding.
        return dataSize() + 1;
    }

    @Override
    public int getColumnCount() {
        // One row-number column, one name column and one per item. For example, 3 items give 5
        // columns, or 6 in debug mode.
        return recipe.items.size() + (ProjectData.DEBUG ? 3 : 2);
    }

    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return "";
        } else if (column == 1) {
            return bundle.getString("NAME");
        } else if (column - 2 < recipe.items.size()) {
            ProjectData.recipeItem itm = recipe.items.get(column - 2);
            if (tc.language != null && !tc.language.isEmpty() && itm.nameLangs != null
                    && itm.nameLangs.get(tc.language) != null && !itm.nameLangs.get(tc.language).isEmpty()) {
                return itm.nameLangs.get(tc.language);
            }
            return itm.name;
        }
        return "ID";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return columnIndex == 0 ? Integer.class : String.class;
    }

    /**
     * The trailing row takes only a name; the ID column of debug mode is never editable.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Any column past items.size() + 1 is the debug ID column.
        if (columnIndex == 0 || columnIndex > recipe.items.size() + 1) {
            return false;
        }
        return rowIndex < dataSize() || columnIndex == 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return rowIndex + 1;
        }
        boolean last = rowIndex >= dataSize();
        if (columnIndex > recipe.items.size() + 1) {
            // A row that has no ID yet shows "".
            return last || rowIndex >= recipe.dataMyIDs.size() ? "" : recipe.dataMyIDs.get(rowIndex);
        }
        try {
            if (isRcp()) {
                Map<String, String> rcp = last ? rcpnewline : recipe.rcp.get(rowIndex);
                // Column c reads key "r" + (c - 1). Column 1 reads r0 (the name), and column 2
                // reads r1 for item 0.
                String value = rcp.get("r" + (columnIndex - 1));
                return columnIndex == 1 ? value : rcpToText(recipe.items.get(columnIndex - 2), value);
            }
            ProjectData.recipeData rd = last ? datanewline : recipe.datas.get(rowIndex);
            return rd.values.get(columnIndex - 1);
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (aValue == null || !isCellEditable(rowIndex, columnIndex)) {
            return;
        }
        String value = aValue.toString();
        boolean last = rowIndex >= dataSize();
        // A blank name typed into the trailing row is dropped, and no row is added.
        if (last && value.trim().isEmpty()) {
            return;
        }
        if (isRcp()) {
            // The template is copied, so the stored row and the next trailing row are never the
            // same map.
            Map<String, String> rcp = last ? new LinkedHashMap<>(rcpnewline) : recipe.rcp.get(rowIndex);
            rcp.put("r" + (columnIndex - 1), columnIndex == 1 ? value : textToRcp(recipe.items.get(columnIndex - 2), value));
            if (last) {
                // The ID is computed before it is added to dataMyIDs, so the new row never gets an
                // ID already in use.
                String myId = newMyId();
                rcp.put("myid", myId);
                recipe.rcp.add(rcp);
                recipe.dataMyIDs.add(myId);
                tc.addUndoLineRcp(rcp, myId, recipe.rcp.size() - 1, false);
                rcpnewline = new LinkedHashMap<>();
                for (int i = 0; i <= recipe.items.size(); i++) {
                    rcpnewline.put("r" + i, "");
                }
            }
        } else {
            ProjectData.recipeData rd = last ? new ProjectData.recipeData(datanewline) : recipe.datas.get(rowIndex);
            // Pads the values so index columnIndex - 1 exists. For example, column 5 on a row with
            // 2 values adds three "".
            while (rd.values.size() < columnIndex) {
                rd.values.add("");
            }
            rd.values.set(columnIndex - 1, value);
            if (last) {
                String myId = newMyId();
                recipe.datas.add(rd);
                recipe.dataMyIDs.add(myId);
                tc.addUndoLineData(rd, myId, recipe.datas.size() - 1, false);
                datanewline = new ProjectData.recipeData();
                for (int i = 0; i <= recipe.items.size(); i++) {
                    datanewline.values.add("");
                }
            }
        }
        // A new row changes the row count, so the whole table is refreshed; an edit only refreshes
        // one cell.
        if (last) {
            fireTableDataChanged();
        } else {
            fireTableCellUpdated(rowIndex, columnIndex);
        }
        tc.modify();
    }

    /**
     * A new row gets the ID "add" followed by one more than the highest such number in use.
     */
    private String newMyId() {
        // Starts at 0, so the first ID is "add1". For example, with "add3", "x7" and "add10" in
        // use the result is "add11". IDs without the prefix are not counted.
        long maxId = 0;
        for (String id : recipe.dataMyIDs) {
            if (id != null && id.matches("^add[0-9]+$")) {
                maxId = Math.max(maxId, Long.parseLong(id.substring(3)));
            }
        }
        return "add" + (maxId + 1);
    }

    /**
     * Numbered form to shown text: 0/1 to the false/true text, a choice key to its text.
     */
    private String rcpToText(ProjectData.recipeItem itm, String value) {
        if (value == null) {
            return "";
        }
        try {
            if (itm.type == 2) {
                BoolData bd = new Gson().fromJson(itm.params, BoolData.class);
                if (bd != null) {
                    // "1", "1.0" and "1.00" count as true, and anything else as false.
                    return value.matches("^1(\\.0*)?$") ? bd.textTrue : bd.textFalse;
                }
            } else if (itm.type == 3) {
                // Keys are Doubles, so both "2" and "2.0" find the key 2.0.
                String text = choices(itm).get(Double.valueOf(value));
                if (text != null) {
                    return text;
                }
            }
        } catch (Exception ex) {
        }
        // Unparseable params, or a value with no matching choice, show the stored value as it is.
        return value;
    }

    /**
     * Shown text to numbered form, the reverse of rcpToText.
     */
    private String textToRcp(ProjectData.recipeItem itm, String text) {
        try {
            if (itm.type == 2) {
                BoolData bd = new Gson().fromJson(itm.params, BoolData.class);
                if (bd != null) {
                    // Any text other than the true text is stored as "0".
                    return text.equals(bd.textTrue) ? "1" : "0";
                }
            } else if (itm.type == 3) {
                for (Map.Entry<Double, String> en : choices(itm).entrySet()) {
                    if (en.getValue().equals(text)) {
                        // Stored as Double.toString, so key 2 becomes "2.0". If two choices share
                        // a text, the first wins.
                        return en.getKey().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return text;
    }

    private Map<Double, String> choices(ProjectData.recipeItem itm) {
        Type type = new TypeToken<LinkedHashMap<Double, String>>() {
        }.getType();
        Map<Double, String> map = new Gson().fromJson(itm.params, type);
        // Null params give an empty map, so callers need no null check.
        return map == null ? new LinkedHashMap<Double, String>() : map;
    }
}
