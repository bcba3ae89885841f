/*
 * Tests AddTagsDbDialog and AddTagJDialog against the project from DataScreensTestBase. run opens
 * AddTagsDbDialog in add or clean mode and waits until its background scan has enabled the button
 * and filled at least two table rows. It then clicks the button on the event thread and waits for
 * the dialog to go away. The first test writes a view with two colour animations, adds and then
 * cleans. The second presses OK on the tag dialog and checks the stored path. Buttons are found by
 * their NbBundle text, so the lookups follow the bundle's wording.
 */
package org.renvimex.myscadaproject.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import com.google.gson.Gson;

import org.junit.jupiter.api.Test;
import org.openide.util.NbBundle;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.tagdb.AddTagJDialog;
import org.renvimex.datamodule.tagdb.TagDatabase;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.myscadaproject.DataScreensTestBase;

/**
 * "Add tags DB" adds the tags a view uses to the tag database, with the view's alias; "Delete
 * unused tags DB" (Clean) keeps every tag in use, with its alias and description, and drops only
 * the unused ones.
 */
public class AddTagsDbTest extends DataScreensTestBase {

    @Test
    public void addThenCleanKeepsTheTagsInUse() throws Exception {
        addS7Connection("plc1");
        TagDatabase db = project.getData().db;
        db.addValue("temp", "Temp@plc1");
        // Temp gets a description and a path that must survive the cleaning.
        db.getTagUnitForTag("Temp@plc1").setDescription("boiler");
        db.getTagUnitForTag("Temp@plc1").setPath("[\"1\",\"#2.0#1.0#0.0\"]");
        // Old is referenced by no view, so only a cleaning may remove it.
        db.addValue("old", "Old@plc1");
        // Colour animations as the view editor saves them: a plain tag, and an equation of two tags.
        Files.write(new File(project.getPathProj(), "View1.svg").toPath(),
                ("<svg xmlns='http://www.w3.org/2000/svg' xmlns:inkscape='http://www.inkscape.org/namespaces/inkscape'>"
                + "<rect id='r1' inkscape:label='{\"attr\":\"color\",\"list\":[{\"data\":\"0\",\"datamax\":\"100\",\"tag\":\"Temp@plc1\",\"alias\":\"temp\"}]}'/>"
                + "<rect id='r2' inkscape:label='{\"attr\":\"color\",\"list\":[{\"data\":\"0\",\"datamax\":\"100\",\"tag\":\"=adr(Level@plc1)+adr(Temp@plc1)\",\"alias\":\"=alias(level)+alias(temp)\"}]}'/></svg>")
                .getBytes(StandardCharsets.UTF_8));

        // Add takes Level@plc1 from the equation in r2, with alias level from the matching
        // alias(...) term. Old stays because adding removes nothing.
        run(false, "AddTagsDbDialog.jButtonAdd.text");
        db = project.getData().db;
        assertEquals("level", db.getDbTag().get("Level@plc1"));
        assertTrue(db.hasTag("Old@plc1"));

        // Clean keeps Temp and Level, both used by the view, and removes Old.
        run(true, "AddTagsDbDialog.jButtonClean.text");
        db = project.getData().db;
        assertTrue(db.hasTag("Level@plc1"));
        assertTrue(db.hasTag("Temp@plc1"));
        assertFalse(db.hasTag("Old@plc1"));
        // Checked on a reopened project, so the description and path must have been written to
        // disk.
        assertEquals("boiler", reopened().getData().db.getTagUnitForTag("Temp@plc1").getDescription());
        assertEquals("[\"1\",\"#2.0#1.0#0.0\"]", reopened().getData().db.getTagUnitForTag("Temp@plc1").getPath());
    }

    /** OK on the tag dialog, without opening the scale dialog, keeps the tag's stored write scale. */
    @Test
    public void editTagOkKeepsTheStoredWriteScale() throws Exception {
        addS7Connection("plc1");
        TreeTagUnit ttu = new TreeTagUnit("temp", "Temp@plc1");
        // The path is a JSON array whose second element the dialog must keep, since its scale
        // dialog is never opened.
        ttu.setPath("[\"0\",\"#2.0#1.0#0.0\"]");
        EventQueue.invokeAndWait(() -> {
            AddTagJDialog dlg = new AddTagJDialog(null, false, null, project, new TagObj(), null, "plc1", "temp", ttu, true, false, true, -1, -1);
            ((AbstractButton) find(dlg, NbBundle.getMessage(AddTagJDialog.class, "AddTagJDialog.jButtonOK.text"))).doClick();
        });
        // The stored path is parsed back as a list, and element 1 must still equal the string set
        // above.
        assertEquals("#2.0#1.0#0.0", new Gson().fromJson(ttu.getPath(), List.class).get(1));
    }

    /** Opens the dialog, waits for its scan (the table lists the two tags) and presses its button. */
    private void run(boolean clean, String key) throws Exception {
        AddTagsDbDialog dlg = new AddTagsDbDialog(null, false, project, clean);
        dlg.setVisible(true);
        AbstractButton button = (AbstractButton) find(dlg, NbBundle.getMessage(AddTagsDbDialog.class, key));
        // A null text makes find return the first JTable.
        JTable table = (JTable) find(dlg, null);
        long end = System.currentTimeMillis() + 60000;
        // Waits up to 60 seconds for the scan, leaving the loop early once the button is enabled
        // and two rows are listed.
        while ((!button.isEnabled() || table.getRowCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        EventQueue.invokeAndWait(button::doClick);
        end = System.currentTimeMillis() + 60000;
        // After the click the dialog must stop being displayable within 60 seconds, or the
        // assertion below fails.
        while (dlg.isDisplayable() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(dlg.isDisplayable());
    }

    /**
     * Depth-first search in component order. A null text matches the first JTable, and any other
     * text matches the first AbstractButton whose getText equals it. Returns null when nothing
     * matches.
     */
    private static Component find(Container parent, String text) {
        for (Component c : parent.getComponents()) {
            if (text == null ? c instanceof JTable : c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return c;
            }
            Component found = c instanceof Container ? find((Container) c, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
