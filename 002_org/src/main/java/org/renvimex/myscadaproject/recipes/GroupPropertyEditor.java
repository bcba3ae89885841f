/*
 * Offers the group of a recipe item in an editable combo. The combo lists each non-empty group
 * used by the items of the node's recipe once, in sorted order, and apply stores the typed or
 * chosen text, trimmed.
 */
package org.renvimex.myscadaproject.recipes;

import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.renvimex.datamodule.ProjectData;

/**
 * Group of a recipe item: an editable combo of the groups the recipe already uses.
 */
public class GroupPropertyEditor extends RecipeItemPropertyEditor {

    private JComboBox<String> combo;

    @Override
    protected JComponent content() {
        Set<String> groups = new TreeSet<>();
        for (ProjectData.recipeItem itm : node.tc.recipe.items) {
            if (itm.group != null && !itm.group.isEmpty()) {
                groups.add(itm.group);
            }
        }
        combo = new JComboBox<>(groups.toArray(new String[0]));
        combo.setEditable(true);
        combo.setSelectedItem(node.getGroup());
        return combo;
    }

    @Override
    protected void apply() {
        // Reads the editor's item rather than the selected item, so a freshly typed group that is
        // not in the list is kept. A null item becomes an empty group.
        Object sel = combo.getEditor().getItem();
        node.setGroup(sel == null ? "" : sel.toString().trim());
    }
}
