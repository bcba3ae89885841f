package org.renvimex.myscadaproject.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.editor.svgeditor.panel.OpenRecipeJPanel;
import org.renvimex.myscadaproject.DataScreensTestBase;

/**
 * A recipe item renamed and a new item and data row typed into the recipe window are saved and
 * read back.
 */
public class RecipeTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() {
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "r1";
        ProjectData.recipeItem itm = new ProjectData.recipeItem("speed");
        itm.tag = "speed@script";
        recipe.items.add(itm);
        project.getData().recipes.add(recipe);
        project.getData().writeRecipes();

        RecipeTopComponent tc = new RecipeTopComponent(project, "r1");
        DefinitionTableModel def = (DefinitionTableModel) tc.getTableDefinition().getModel();
        def.setValueAt("motor speed", 0, 1);
        // the trailing row takes a new item
        def.setValueAt("pressure", 1, 1);
        def.setValueAt("pressure@script", 1, 4);
        assertEquals(3, def.getRowCount());

        tc.setTableData();
        tc.tmData.setValueAt("fast", 0, 1);
        tc.tmData.setValueAt("120", 0, 2);
        assertEquals(true, tc.SaveRecipe());

        ProjectData reread = reopened().getData();
        ProjectData.recipe saved = reread.recipes.get(reread.recipesIndex("r1"));
        assertEquals("motor speed", saved.items.get(0).name);
        assertEquals("pressure@script", saved.items.get(1).tag);
        assertEquals(1, saved.datas.size());
        assertEquals("fast", saved.datas.get(0).values.get(0));
        assertEquals("120", saved.datas.get(0).values.get(1));
        assertEquals(1, saved.dataMyIDs.size());
    }

    /** A recipe link in edit mode keeps the date filter ticked in its panel when it is opened again. */
    @Test
    public void recipeLinkKeepsItsDateFilter() throws Exception {
        OpenRecipeJPanel panel = new OpenRecipeJPanel();
        panel.setData(null);
        ((JComboBox) field(panel, "jComboBoxType")).setSelectedIndex(1);
        ((AbstractButton) field(panel, "jCheckBoxFilter")).doClick();
        AttrOpenData saved = panel.getData(null);

        OpenRecipeJPanel reopened = new OpenRecipeJPanel();
        reopened.setData(saved);
        assertEquals("=dateFrom", reopened.getData(null).recipeParam.dateFrom);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
