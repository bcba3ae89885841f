/*
 * Tests of the recipe editing window. Each test builds a recipe in the project data, writes it
 * with writeRecipes, opens a RecipeTopComponent on that recipe by name, drives its tables, nodes
 * or panels directly, and then asserts on the in-memory recipe or on reread project data. Two
 * tests start a Swing Timer that polls Window.getWindows to answer a dialog the call under test
 * opens, and they stop that timer in a finally block. The helpers button and field let tests reach
 * widgets and fields that the window classes keep private.
 */
package org.renvimex.myscadaproject.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.editor.svgeditor.panel.OpenRecipeJPanel;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.PlatformServices;
import org.renvimex.tables.editors.ActionTableCellEditor;

/**
 * A recipe item renamed and a new item and data row typed into the recipe window are saved and
 * read back.
 */
public class RecipeTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() {
        // The recipe goes into the project and is written before the window is built from the name
        // "r1", the same name recipesIndex looks up after rereading.
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "r1";
        ProjectData.recipeItem itm = new ProjectData.recipeItem("speed");
        itm.tag = "speed@script";
        recipe.items.add(itm);
        project.getData().recipes.add(recipe);
        project.getData().writeRecipes();

        RecipeTopComponent tc = new RecipeTopComponent(project, "r1");
        DefinitionTableModel def = (DefinitionTableModel) tc.getTableDefinition().getModel();
        // Model column 1 is the item name; the assertion on items.get(0).name below confirms that
        // the edit reached the recipe.
        def.setValueAt("motor speed", 0, 1);
        // the trailing row takes a new item
        def.setValueAt("pressure", 1, 1);
        // Column 4 of the definition model carries the item's tag, which is checked as
        // items.get(1).tag after the save.
        def.setValueAt("pressure@script", 1, 4);
        // Three rows: the renamed item, the item just typed in, and a fresh trailing row for the
        // next new item.
        assertEquals(3, def.getRowCount());

        // The data table is rebuilt after the definition edits so that its columns follow the two
        // items; data column c lands in values[c-1], so "fast" becomes values[0] and "120"
        // values[1].
        tc.setTableData();
        tc.tmData.setValueAt("fast", 0, 1);
        tc.tmData.setValueAt("120", 0, 2);
        // SaveRecipe must report true; otherwise the reread project below would still hold the old
        // recipe.
        assertEquals(true, tc.SaveRecipe());

        // The checks use the project returned by reopened(), not the window's recipe object.
        ProjectData reread = reopened().getData();
        ProjectData.recipe saved = reread.recipes.get(reread.recipesIndex("r1"));
        assertEquals("motor speed", saved.items.get(0).name);
        assertEquals("pressure@script", saved.items.get(1).tag);
        assertEquals(1, saved.datas.size());
        assertEquals("fast", saved.datas.get(0).values.get(0));
        assertEquals("120", saved.datas.get(0).values.get(1));
        // The single data row typed above owns exactly one id in dataMyIDs.
        assertEquals(1, saved.dataMyIDs.size());
    }

    /** A recipe link in edit mode keeps the date filter ticked in its panel when it is opened again. */
    @Test
    public void recipeLinkKeepsItsDateFilter() throws Exception {
        OpenRecipeJPanel panel = new OpenRecipeJPanel();
        // A null argument starts the panel without stored link data, so only the two clicks below
        // shape what getData returns.
        panel.setData(null);
        ((JComboBox) field(panel, "jComboBoxType")).setSelectedIndex(1);
        ((AbstractButton) field(panel, "jCheckBoxFilter")).doClick();
        // The attributes returned here are the only thing handed to the second panel, so the final
        // check depends on setData restoring the filter.
        AttrOpenData saved = panel.getData(null);

        OpenRecipeJPanel reopened = new OpenRecipeJPanel();
        reopened.setData(saved);
        // The ticked filter is expected to come back as recipeParam.dateFrom equal to "=dateFrom".
        assertEquals("=dateFrom", reopened.getData(null).recipeParam.dateFrom);
    }

    /** With the data columns moved, each item in the row's property sheet shows its own cell. */
    @Test
    public void dataSheetOfMovedColumnsShowsEachItemsCell() throws Exception {
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "r1";
        recipe.items.add(new ProjectData.recipeItem("speed"));
        recipe.items.add(new ProjectData.recipeItem("pressure"));
        project.getData().recipes.add(recipe);
        project.getData().writeRecipes();

        RecipeTopComponent tc = new RecipeTopComponent(project, "r1");
        tc.setTableData();
        // Data columns are 1 for the row name, 2 for speed and 3 for pressure, matching the item
        // order.
        tc.tmData.setValueAt("first", 0, 1);
        tc.tmData.setValueAt("fast", 0, 2);
        tc.tmData.setValueAt("120", 0, 3);
        JXTable table = (JXTable) field(tc, "jTableData");
        // Moving view column 3 to index 2 puts pressure left of speed, so view and model indices
        // differ; the node must read by model column to show "120" for pressure.
        table.moveColumn(3, 2);

        // Every property set of the node for row 0 is scanned, and the test returns at the first
        // property shown as "pressure".
        for (Node.PropertySet set : new DataNode(table, 0, recipe).getPropertySets()) {
            for (Node.Property<?> p : set.getProperties()) {
                if (p.getDisplayName().equals("pressure")) {
                    assertEquals("120", p.getValue());
                    return;
                }
            }
        }
        // Reached only when no property is displayed as "pressure".
        throw new AssertionError("no property for pressure");
    }

    /** With a language chosen, the false and true texts of a boolean item are both kept. */
    @Test
    public void booleanTextsOfALanguageAreKept() {
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "r1";
        recipe.items.add(new ProjectData.recipeItem("valve"));
        project.getData().recipes.add(recipe);
        project.getData().writeRecipes();

        RecipeTopComponent tc = new RecipeTopComponent(project, "r1");
        // The language is set on the window before the node is created, so the node is built with
        // "de" already chosen.
        tc.language = "de";
        // The node wraps row 0 of the definition table, which is the single item "valve".
        RecipesNode node = new RecipesNode(tc.getTableDefinition(), 0, tc);
        node.setTextFalse("zu");
        node.setTextTrue("offen");
        // Both texts are read back after both are set, so setting the true text must not overwrite
        // the false text.
        assertEquals("zu", node.getTextFalse());
        assertEquals("offen", node.getTextTrue());
    }

    /** A time tag typed into an item's tag column makes the item a time item with the interval setting. */
    @Test
    public void timeTagGivesTheItemItsIntervalSetting() {
        // The connection alias "plc1" is what recipe.connection names and what the tag address
        // "T1@plc1" ends with.
        ProjectData.spojeniAll conn = new ProjectData.spojeniAll();
        conn.spojIot = new ProjectData.spojeniIot();
        conn.spojIot.alias = "plc1";
        project.getData().addSpoj(conn);
        TagUnitNew clock = new TagUnitNew("Clock", "T1@plc1");
        clock.setType(2);
        // The tag is registered in both maps: dbAlias from name to unit and dbTag from address
        // back to name.
        project.getData().db.getDBData().dbAlias.put("Clock", clock);
        project.getData().db.getDBData().dbTag.put("T1@plc1", "Clock");
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "r1";
        recipe.connection = "plc1";
        recipe.items.add(new ProjectData.recipeItem("start"));
        project.getData().recipes.add(recipe);
        project.getData().writeRecipes();

        RecipeTopComponent tc = new RecipeTopComponent(project, "r1");
        // the window lists the project's connections when it is activated
        tc.componentActivated();
        ((RecipeTopComponent.DefinitionXTable) tc.getTableDefinition()).testText(0, 4, "T1@plc1", "Tag");
        // A tag unit of type 2 is expected to turn the item into type 4 with params "interval".
        assertEquals(4, tc.recipe.items.get(0).type);
        assertEquals("interval", tc.recipe.items.get(0).params);
    }

    /** Deleting items 1 and 3 of four together leaves items 2 and 4 (the window itself selects one row at a time). */
    @Test
    public void deletingTwoItemsRemovesTheSelectedOnes() throws Exception {
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "r1";
        for (String name : new String[]{"a", "b", "c", "d"}) recipe.items.add(new ProjectData.recipeItem(name));
        project.getData().recipes.add(recipe);
        project.getData().writeRecipes();

        RecipeTopComponent tc = new RecipeTopComponent(project, "r1");
        // The window normally selects one row at a time; multi-interval mode lets rows 0 and 2
        // ("a" and "c") be selected together.
        tc.getTableDefinition().setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tc.getTableDefinition().setRowSelectionInterval(0, 0);
        tc.getTableDefinition().addRowSelectionInterval(2, 2);
        // removeSelectedDefinitionRows is private, so it is reached through reflection.
        java.lang.reflect.Method remove = RecipeTopComponent.class.getDeclaredMethod("removeSelectedDefinitionRows");
        remove.setAccessible(true);
        remove.invoke(tc);
        // With "a" and "c" gone, "b" and "d" move up to indices 0 and 1.
        assertEquals("b", tc.recipe.items.get(0).name);
        assertEquals("d", tc.recipe.items.get(1).name);
    }

    /** An item copied and pasted above the first one brings its own data values along. */
    @Test
    public void pastedItemTakesTheCopiedItemsValues() {
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "r1";
        for (String name : new String[]{"a", "b"}) {
            ProjectData.recipeItem itm = new ProjectData.recipeItem(name);
            itm.tag = name + "@script";
            recipe.items.add(itm);
        }
        // Values hold the row name first and then one value per item: "1" for a and "2" for b.
        ProjectData.recipeData row = new ProjectData.recipeData();
        row.values.addAll(Arrays.asList("first", "1", "2"));
        recipe.datas.add(row);
        recipe.dataMyIDs.add("1");
        project.getData().recipes.add(recipe);
        project.getData().writeRecipes();

        RecipeTopComponent tc = new RecipeTopComponent(project, "r1");
        RecipeTopComponent.DefinitionXTable def = (RecipeTopComponent.DefinitionXTable) tc.getTableDefinition();
        // Row 1 ("b") is copied, then row 0 is selected as the paste target.
        def.setRowSelectionInterval(1, 1);
        def.copySelectedRows();
        def.setRowSelectionInterval(0, 0);
        def.pasteFromClipboardAfter();
        // The copy's value "2" comes right after the row name "first", ahead of a's "1" and b's
        // original "2".
        assertEquals(Arrays.asList("first", "2", "1", "2"), new ArrayList<>(tc.recipe.datas.get(0).values));
    }

    /** Views saved with the recipe stay in the project when later edits are discarded on close. */
    @Test
    public void discardAfterSaveKeepsTheSavedViews() throws Exception {
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "r1";
        recipe.items.add(new ProjectData.recipeItem("speed"));
        project.getData().recipes.add(recipe);
        project.getData().writeRecipes();

        RecipeTopComponent tc = new RecipeTopComponent(project, "r1");
        // The view belongs to the datalog "r1_changes" and is added to the window before the save
        // so that it is saved with the recipe.
        datalogView view = new datalogView();
        view.name = "v1";
        view.datalog = "r1_changes";
        tc.datalogViews.add(view);
        assertEquals(true, tc.SaveRecipe());

        // This edit after the save leaves unsaved changes, so closing the window brings up the
        // question that the timer answers with No.
        tc.getTableDefinition().getModel().setValueAt("motor speed", 0, 1);
        // Every 200 ms the timer looks for a showing window with a "No" button; it stops itself
        // before clicking, so it answers only one dialog.
        Timer no = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                AbstractButton b = w.isShowing() ? button(w, "No") : null;
                if (b != null) {
                    ((Timer) e.getSource()).stop();
                    b.doClick();
                }
            }
        });
        // slashBundles is switched on only while canClose runs and is switched off again in the
        // finally block.
        PlatformServices.slashBundles(true);
        no.start();
        try {
            // The timer fires on the event thread, so it can answer a modal dialog while canClose
            // is waiting.
            assertEquals(true, tc.canClose());
        } finally {
            no.stop();
            PlatformServices.slashBundles(false);
        }
        // Exactly one view of "r1_changes", named v1, must remain: the discard must neither drop
        // the saved view nor add a second copy.
        assertEquals(Arrays.asList("v1"), project.getData().datalogViews.stream()
                .filter(v -> v.datalog.equals("r1_changes")).map(v -> v.name).collect(Collectors.toList()));
    }

    /** A string tag picked from the TIA tab in the tag column is set on the item, its choice texts kept. */
    @Test
    public void stringTagPickedFromTiaIsSet() throws Exception {
        ProjectData.spojeniAll conn = new ProjectData.spojeniAll();
        conn.spojIot = new ProjectData.spojeniIot();
        conn.spojIot.alias = "plc1";
        project.getData().addSpoj(conn);
        TagUnitNew text = new TagUnitNew("Text", "S1@plc1");
        // Type 1 is the tag type this test's string tag uses; the address "S1@plc1" is registered
        // in both maps, as in the time-tag test.
        text.setType(1);
        project.getData().db.getDBData().dbAlias.put("Text", text);
        project.getData().db.getDBData().dbTag.put("S1@plc1", "Text");
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "r1";
        recipe.connection = "plc1";
        ProjectData.recipeItem itm = new ProjectData.recipeItem("label");
        // These language texts are set before the pick and are checked unchanged at the end.
        itm.paramsLangs = "{\"de\":[\"Rot\"]}";
        recipe.items.add(itm);
        project.getData().recipes.add(recipe);
        project.getData().writeRecipes();

        RecipeTopComponent tc = new RecipeTopComponent(project, "r1");
        // The connection is set up before the editor of tag column 4 is fetched and used.
        tc.setDefConnection();
        JXTable table = (JXTable) tc.getTableDefinition();
        ActionTableCellEditor editor = (ActionTableCellEditor) table.getColumnModel().getColumn(4).getCellEditor();
        // The timer stands in for the user: it waits for the tag dialog, fills its text field and
        // tagParam result, then disposes it.
        Timer pick = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof AnimTagJDialog && w.isShowing()) {
                    ((Timer) e.getSource()).stop();
                    try {
                        // what OK does after a string tag is chosen on the TIA tab
                        ((JTextField) field(field(w, "panel"), "jtf")).setText("S1@plc1");
                    } catch (Exception ex) {
                        throw new IllegalStateException(ex);
                    }
                    ((AnimTagJDialog) w).tagParam = new String[]{"S1@plc1", "Text", "String", "20", "", ""};
                    w.dispose();
                }
            }
        });
        pick.start();
        try {
            // The editor is prepared for cell (0, 4) and then triggered on the event thread, which
            // opens the tag dialog.
            EventQueue.invokeAndWait(() -> {
                editor.getTableCellEditorComponent(table, table.getValueAt(0, 4), true, 0, 4);
                editor.actionPerformed(null);
            });
            // An empty task queued after the first one runs only after the events queued by the
            // closing dialog, so the item is updated before the assertions.
            EventQueue.invokeAndWait(() -> { });
        } finally {
            pick.stop();
        }
        assertEquals("S1@plc1", tc.recipe.items.get(0).tag);
        assertEquals("{\"de\":[\"Rot\"]}", tc.recipe.items.get(0).paramsLangs);
    }

    /**
     * Depth-first search that returns the first button whose text equals the given text exactly,
     * or null; the parent itself is not checked.
     */
    private static AbstractButton button(Container parent, String text) {
        for (Component c : parent.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            AbstractButton found = c instanceof Container ? button((Container) c, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Uses getDeclaredField on the runtime class only, so a field declared in a superclass is not
     * found and NoSuchFieldException is thrown.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
