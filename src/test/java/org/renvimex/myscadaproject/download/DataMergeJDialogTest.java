package org.renvimex.myscadaproject.download;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.recipes.RecipeTopComponent;

/** Merging recipe rows read from a device into the project. */
public class DataMergeJDialogTest extends DataScreensTestBase {

    /** A recipes-only merge saves and closes the recipe's open editor first, as the full merge does. */
    @Test
    @SuppressWarnings("unchecked")
    public void recipesOnlyMergeClosesTheOpenEditor() throws Exception {
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "Mix";
        recipe.items.add(new ProjectData.recipeItem("speed"));
        project.getData().recipes.add(recipe);
        project.getData().writeRecipes();
        // no device answers here, so the dialog finds nothing, closes, and the test gives it a device row
        ProjectData.device device = new ProjectData.device();
        device.alias = "Panel1";
        device.ip = "127.0.0.1";
        device.connType = 1;
        device.port = 9;
        RecipeTopComponent[] tc = new RecipeTopComponent[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                tc[0] = new RecipeTopComponent(project, "Mix");
                tc[0].open();
                org.openide.windows.WindowManager.getDefault().findMode("editor").dockInto(tc[0]);
                DataMergeJDialog merge = new DataMergeJDialog(null, false, project, device, false, 2, "Mix");
                ((Map<String, LinkedList<LinkedList<String>>>) field(merge, "recipesDev")).put("Mix", new LinkedList<>(Arrays.asList(new LinkedList<>(Arrays.asList("r1", "5")))));
                merge.showRecipe("Mix");
                ((javax.swing.JTable) field(merge, "jTableData")).getModel().setValueAt(Boolean.TRUE, 0, 0);
                Method m = DataMergeJDialog.class.getDeclaredMethod("mergeRecipe", String.class);
                m.setAccessible(true);
                m.invoke(merge, "Mix");
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        assertEquals(1, reopened().getData().recipes.get(0).datas.size());
        assertFalse(tc[0].isOpened());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
