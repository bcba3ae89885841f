/*
 * Each row is the recipe at that index in recipes, and its timeline settings are the entry in
 * recipesAkt with the same name. Reads look the entry up without creating it and show the defaults
 * of a fresh TimelineRecipe when none exists, so displaying the table never grows the list. Writes
 * create the entry if needed, store the value, call tc.modify() and repaint the row. recipesAkt is
 * the caller's list and is changed in place.
 */
package org.renvimex.myscadaproject.timeline;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

/**
 * Recipes of the project in the timeline window: whether the timeline shows writes (set) and
 * edits of each recipe, and the style of each. A recipe gets a timeline entry in the working list
 * the first time one of its cells is changed.
 */
public class RecipesTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/timeline/Bundle");
    /**
     * Column order here must match types and the cases in getValueAt and setValueAt: 0 name, 1
     * set, 2 write style, 3 edit, 4 edit style.
     */
    private final String[] colName = {bundle.getString("RECIPE"), bundle.getString("RECIPE-SET"), bundle.getString("Style"), bundle.getString("RECIPE-EDIT"), bundle.getString("Style")};
    /**
     * Boolean.class lets JTable's default checkbox renderer and editor handle columns 1 and 3.
     */
    private final Class[] types = {String.class, Boolean.class, ProjectData.TimelineStyle.class, Boolean.class, ProjectData.TimelineStyle.class};
    private final TimelineTopComponent tc;
    private final List<ProjectData.recipe> recipes;
    /**
     * Matched to recipes by name, not by index; an entry whose name is in no recipe is never
     * shown.
     */
    private final List<ProjectData.TimelineRecipe> recipesAkt;

    public RecipesTableModel(TimelineTopComponent tc, List<ProjectData.recipe> recipes, List<ProjectData.TimelineRecipe> recipesAkt) {
        this.tc = tc;
        this.recipes = recipes;
        this.recipesAkt = recipesAkt;
    }

    /** Timeline entry of the recipe in the working list, created on demand. */
    private ProjectData.TimelineRecipe entry(int row, boolean create) {
        // Linear search where the first name match wins, so two recipes with the same name share
        // one entry.
        String name = recipes.get(row).name;
        for (ProjectData.TimelineRecipe recipe : recipesAkt) {
            if (recipe.name.equals(name)) {
                return recipe;
            }
        }
        // Reads pass false so that just painting a row leaves recipesAkt unchanged.
        if (!create) {
            return null;
        }
        ProjectData.TimelineRecipe recipe = new ProjectData.TimelineRecipe();
        recipe.name = name;
        recipesAkt.add(recipe);
        return recipe;
    }

    @Override
    public int getRowCount() {
        return recipes.size();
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
        // Only the name column is read-only.
        return column > 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (column == 0) {
            return recipes.get(row).name;
        }
        // Example: recipe "Mix" with no entry shows the defaults of a new TimelineRecipe, and
        // nothing is added to recipesAkt.
        ProjectData.TimelineRecipe recipe = entry(row, false);
        if (recipe == null) {
            recipe = new ProjectData.TimelineRecipe();
        }
        switch (column) {
            case 1:
                return recipe.set;
            case 2:
                return recipe.styleWrite;
            case 3:
                return recipe.edit;
            // Column 4, the edit style.
            default:
                return recipe.styleEdit;
        }
    }

    /** A null value (the style editor's own end of editing) changes nothing. */
    @Override
    public void setValueAt(Object value, int row, int column) {
        // Column 0 is also rejected here, matching isCellEditable.
        if (value == null || column == 0) {
            return;
        }
        // The first edit of a recipe adds its entry to recipesAkt.
        ProjectData.TimelineRecipe recipe = entry(row, true);
        switch (column) {
            case 1:
                // The cast relies on the editor giving the column's class; any other type throws
                // ClassCastException.
                recipe.set = (Boolean) value;
                break;
            case 2:
                recipe.styleWrite = (ProjectData.TimelineStyle) value;
                break;
            case 3:
                recipe.edit = (Boolean) value;
                break;
            default:
                recipe.styleEdit = (ProjectData.TimelineStyle) value;
                break;
        }
        // Marks the timeline window modified before the row is repainted.
        tc.modify();
        fireTableRowsUpdated(row, row);
    }
}
