/*
 * Each test writes a new counter, opens it in RunninghoursTopComponent and edits it through a
 * DataTableModel. The first test reads the saved counter back from a reopened project; the second
 * checks the script variables table named after the counter.
 */
package org.renvimex.myscadaproject.runninghours;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** A new running-hours counter opens in its window; an item typed into its table is saved. */
public class RunninghoursTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() {
        ProjectData.Runninghours rh = new ProjectData.Runninghours("rh1");
        project.getData().runninghours.add(rh);
        // The counter is written before its window opens, so the window finds rh1.
        project.getData().writeRunninghours();

        RunninghoursTopComponent tc = new RunninghoursTopComponent(project, "rh1");
        // Typing a name into row 0, column 1, of a counter that has no items adds the item, and
        // the reopened project shows it was saved without a separate save call.
        new DataTableModel(project, rh, tc).setValueAt("pump", 0, 1);

        ProjectData reread = reopened().getData();
        ProjectData.Runninghours saved = reread.runninghours.get(reread.runninghoursIndex("rh1"));
        assertEquals("pump", saved.items.get(0).name);
        // min was never set here, yet it reads back as 1.0.
        assertEquals(1.0, saved.min, 0.0);
    }

    /** Renaming an item whose name has a space renames its five script variables, adds none. */
    @Test
    public void renameItemWithSpaceKeepsItsVariables() {
        ProjectData.Runninghours rh = new ProjectData.Runninghours("rh1");
        project.getData().runninghours.add(rh);
        project.getData().writeRunninghours();

        RunninghoursTopComponent tc = new RunninghoursTopComponent(project, "rh1");
        DataTableModel model = new DataTableModel(project, rh, tc);
        // The first name, which contains a space, creates the item and its variables; the second
        // call renames that item.
        model.setValueAt("main pump", 0, 1);
        model.setValueAt("pump2", 0, 1);

        // The variables live in a script table named "RunningHours_" followed by the counter name.
        ProjectData.scriptVariables vs = project.getData().scripts.variablesScript
                .get(project.getData().scriptVariablesScriptIndex("RunningHours_rh1"));
        // Still five variables after the rename, so none were added.
        assertEquals(5, vs.tags.size());
        // Names are built as table, item and field, and the first one is the item's Count.
        assertEquals("RunningHours_rh1.pump2.Count", vs.tags.get(0).name);
    }
}
