package org.renvimex.myscadaproject.recipes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;

/**
 * Table model of the recipe definition: one row per recipe item plus a trailing blank row, where
 * typing a name adds a new item. Every edit goes straight into the recipe and is recorded for
 * undo in the window.
 *
 * Columns: 0 item number, 1 name, 2 group, 3 description, 4 tag, 5 type, 6 default value,
 * 7 hidden, 8 write, 9 params (hidden), 10 empty allowed, 11 log, 12 format, 13 paramsLangs
 * (hidden), 14 alias (hidden).
 */
public class DefinitionTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/recipes/Bundle");
    private final Project project;
    private final ProjectData.recipe recipe;
    private final RecipeTopComponent tc;
    /**
     * Set by undo and redo, so that replaying a change does not record a new undo step.
     */
    public Boolean noUndo = Boolean.FALSE;

    private final String[] colName = {"",
        bundle.getString("NAME"),
        bundle.getString("GROUP"),
        bundle.getString("DESCRIPTION"),
        bundle.getString("TAG"),
        bundle.getString("TYPE"),
        bundle.getString("DEFVALUE"),
        bundle.getString("HIDDEN"),
        bundle.getString("WRITE"),
        "",
        bundle.getString("EMPTY"),
        bundle.getString("LOG"),
        bundle.getString("FORMAT"),
        "",
        ""
    };
    private final Class[] types = {Integer.class, String.class, String.class, String.class, String.class, String.class, String.class,
        Boolean.class, Boolean.class, String.class, Boolean.class, Boolean.class, String.class, String.class, String.class};
    /**
     * Type names in the order of recipeItem.type (0 value, 1 string, 2 boolean, 3 multiple choice,
     * 4 time), the same texts as the type combo of the window.
     */
    private final String[] typeNames = {bundle.getString("TYPE-VALUE"), bundle.getString("TYPE-STRING"),
        bundle.getString("TYPE-BOOLEAN"), bundle.getString("TYPE-MULTIPLE-CHOICE"), bundle.getString("TYPE-TIME")};

    public DefinitionTableModel(Project project, ProjectData.recipe recipe, RecipeTopComponent tc) {
        this.project = project;
        this.recipe = recipe;
        this.tc = tc;
    }

    @Override
    public int getRowCount() {
        return recipe.items.size() + 1;
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public String getColumnName(int column) {
        return column < colName.length ? colName[column] : "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return columnIndex < types.length ? types[columnIndex] : String.class;
    }

    /**
     * The trailing row takes only a name; on item rows everything but the number is editable.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (rowIndex >= recipe.items.size()) {
            return columnIndex == 1;
        }
        return columnIndex > 0;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return rowIndex + 1;
        }
        if (rowIndex >= recipe.items.size()) {
            return types[columnIndex] == Boolean.class ? Boolean.FALSE : "";
        }
        ProjectData.recipeItem itm = recipe.items.get(rowIndex);
        switch (columnIndex) {
            case 1:
                return langText(itm.nameLangs, itm.name);
            case 2:
                return langText(itm.groupLangs, itm.group);
            case 3:
                return langText(itm.descLangs, itm.description);
            case 4:
                return data.getTagAliasForShow(itm.tag, itm.alias);
            case 5:
                return itm.type >= 0 && itm.type < typeNames.length ? typeNames[itm.type] : typeNames[0];
            case 6:
                return itm.defValue;
            case 7:
                return itm.hidden;
            case 8:
                return itm.write;
            case 9:
                return itm.params;
            case 10:
                return itm.empty;
            case 11:
                return itm.log;
            case 12:
                return itm.format;
            case 13:
                return itm.paramsLangs;
            case 14:
                return itm.alias;
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (rowIndex >= recipe.items.size()) {
            // a name typed into the trailing row adds a new item at the end
            if (columnIndex == 1 && aValue != null && !aValue.toString().trim().isEmpty()) {
                ProjectData.recipeItem itm = new ProjectData.recipeItem(aValue.toString().trim());
                recipe.items.add(itm);
                tc.addUndoLine(itm, recipe.items.size() - 1, false, null);
                fireTableDataChanged();
                tc.modify();
            }
            return;
        }
        Object oldValue = getValueAt(rowIndex, columnIndex);
        // The tag editor hands a picked string tag's parameter array to column 13 before the tag;
        // the column holds the choice texts, so the array is left out.
        if (aValue == null || aValue.equals(oldValue) || (columnIndex == 13 && !(aValue instanceof String))) {
            return;
        }
        if (!noUndo) {
            tc.addUndo(oldValue, aValue, rowIndex, columnIndex, tc.language);
        }
        ProjectData.recipeItem itm = recipe.items.get(rowIndex);
        switch (columnIndex) {
            case 1:
                itm.nameLangs = setLangText(itm.nameLangs, (String) aValue);
                if (tc.language == null || tc.language.isEmpty()) {
                    itm.name = (String) aValue;
                }
                break;
            case 2:
                itm.groupLangs = setLangText(itm.groupLangs, (String) aValue);
                if (tc.language == null || tc.language.isEmpty()) {
                    itm.group = (String) aValue;
                }
                break;
            case 3:
                itm.descLangs = setLangText(itm.descLangs, (String) aValue);
                if (tc.language == null || tc.language.isEmpty()) {
                    itm.description = (String) aValue;
                }
                break;
            case 4:
                String[] nt = TagDatabaseDialog.applyTagSets(project, (String) aValue, recipe.connection);
                itm.tag = nt[0];
                itm.alias = nt[1];
                break;
            case 5:
                for (int i = 0; i < typeNames.length; i++) {
                    if (typeNames[i].equals(aValue)) {
                        itm.type = i;
                    }
                }
                break;
            case 6:
                itm.defValue = (String) aValue;
                break;
            case 7:
                itm.hidden = (Boolean) aValue;
                break;
            case 8:
                itm.write = (Boolean) aValue;
                break;
            case 9:
                itm.params = (String) aValue;
                break;
            case 10:
                itm.empty = (Boolean) aValue;
                break;
            case 11:
                itm.log = (Boolean) aValue;
                break;
            case 12:
                itm.format = (String) aValue;
                break;
            case 13:
                itm.paramsLangs = (String) aValue;
                break;
            case 14:
                itm.alias = (String) aValue;
                break;
            default:
                return;
        }
        fireTableRowsUpdated(rowIndex, rowIndex);
        tc.modify();
    }

    /**
     * With a language selected in the window, the text of that language is shown; a missing
     * translation shows the default text.
     */
    private String langText(Map<String, String> langs, String def) {
        if (tc.language != null && !tc.language.isEmpty() && langs != null) {
            String s = langs.get(tc.language);
            if (s != null && !s.isEmpty()) {
                return s;
            }
        }
        return def;
    }

    /**
     * Stores the text under the selected language; without a language the map is left as it is.
     */
    private Map<String, String> setLangText(Map<String, String> langs, String text) {
        if (tc.language == null || tc.language.isEmpty()) {
            return langs;
        }
        if (langs == null) {
            langs = new LinkedHashMap<>();
        }
        langs.put(tc.language, text);
        return langs;
    }
}
