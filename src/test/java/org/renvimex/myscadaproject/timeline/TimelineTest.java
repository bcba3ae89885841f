/*
 * Tests the timeline window against project data written to disk. Each test first stores a
 * timeline named "tl1" with writeTimeline, because the window is opened by that name and needs it
 * saved. The first test marks a recipe, saves, and reads the result back from a reopened project.
 * The other two change one alarm severity control and expect the window to report itself modified.
 */
package org.renvimex.myscadaproject.timeline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;

import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** A new timeline opens in its window; a recipe marked there is saved and read back. */
public class TimelineTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() {
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "r1";
        project.getData().recipes.add(recipe);
        // The timeline holds no recipes yet; the recipe row the window shows comes from the
        // project's recipe list filled just above.
        project.getData().timeline.add(new ProjectData.Timeline("tl1"));
        project.getData().writeTimeline();

        TimelineTopComponent tc = new TimelineTopComponent(project, "tl1");
        // Row 0 is the only recipe, r1; column 1 is the cell whose TRUE value shows up below as
        // the saved recipe's set flag.
        tc.tmRec.setValueAt(Boolean.TRUE, 0, 1);
        tc.SaveTimeline();

        // Checking a reopened project's data tests what was stored, not the objects the window
        // edited in memory.
        ProjectData reread = reopened().getData();
        ProjectData.Timeline saved = reread.timeline.get(reread.timelineIndex("tl1"));
        assertEquals("r1", saved.recipes.get(0).name);
        assertTrue(saved.recipes.get(0).set);
        // The test never sets the limit, so the value 100 must come through creation, save and
        // reload unchanged.
        assertEquals(100, (int) saved.alarms.limit);
    }

    /** Changing only the maximum severity marks the timeline modified, so closing asks to save. */
    @Test
    public void maxSeverityChangeMarksModified() throws Exception {
        project.getData().timeline.add(new ProjectData.Timeline("tl1"));
        project.getData().writeTimeline();

        TimelineTopComponent tc = new TimelineTopComponent(project, "tl1");
        // An empty task run with invokeAndWait returns only after everything already queued on the
        // event thread has run, so events posted while the window was built come before the
        // change.
        EventQueue.invokeAndWait(() -> { });
        // The spinner is a private field, so it is reached by reflection.
        java.lang.reflect.Field f = TimelineTopComponent.class.getDeclaredField("jSpinnerAlarmsSeverityMax");
        f.setAccessible(true);
        ((JSpinner) f.get(tc)).setValue(3);
        assertTrue(tc.isModified());
    }

    /** Ticking only the maximum severity box marks the timeline modified as well. */
    @Test
    public void maxSeverityBoxMarksModified() throws Exception {
        ProjectData.Timeline timeline = new ProjectData.Timeline("tl1");
        // Alarms are stored as active before the window opens, so the only change made in the
        // window is the click on the maximum box.
        timeline.alarms.active = true;
        project.getData().timeline.add(timeline);
        project.getData().writeTimeline();

        TimelineTopComponent tc = new TimelineTopComponent(project, "tl1");
        EventQueue.invokeAndWait(() -> { });
        java.lang.reflect.Field f = TimelineTopComponent.class.getDeclaredField("jCheckBoxAlarmsSeverityMax");
        f.setAccessible(true);
        ((javax.swing.JCheckBox) f.get(tc)).doClick();
        assertTrue(tc.isModified());
    }
}
