package org.renvimex.myscadaproject.recipes;

import java.awt.Component;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.renvimex.datamodule.ProjectData;

/**
 * Editor of the group column of the recipe definition: an editable combo offering the groups
 * that the recipe's items already use, so a new group can be typed as well.
 */
public class GroupCellEditor extends DefaultCellEditor {

    private final RecipeTopComponent tc;
    private final JComboBox<String> combo;

    public GroupCellEditor(RecipeTopComponent tc) {
        super(new JComboBox<String>());
        this.tc = tc;
        // The cast holds because the constructor passes a fresh JComboBox<String> to super.
        combo = (JComboBox<String>) getComponent();
        combo.setEditable(true);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // A TreeSet sorts the groups and drops duplicates. Null and empty groups are left out.
        Set<String> groups = new TreeSet<>();
        for (ProjectData.recipeItem itm : tc.recipe.items) {
            if (itm.group != null && !itm.group.isEmpty()) {
                groups.add(itm.group);
            }
        }
        // The list is rebuilt on every edit, so groups added since the last edit show up.
        combo.removeAllItems();
        for (String g : groups) {
            combo.addItem(g);
        }
        // Called after the items are filled. Because the combo is editable, a value that is not in
        // the list is still shown.
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
