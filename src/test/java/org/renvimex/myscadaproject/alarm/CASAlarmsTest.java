/*
 * Edits analog alarms through the alarms window's table model and saves them with SaveCASAlarms.
 * Each test adds one analog alarm to the project before building CASAlarmsTopComponent, edits a
 * table cell or selection, and checks the result in a Project read again from the folder.
 * getType's results for the flag combinations are checked as plain numbers.
 */
package org.renvimex.myscadaproject.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** An alarm message edited in the alarms window is saved to cas.json; undo and type rules. */
public class CASAlarmsTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() {
        ProjectData.alarmCAS alarm = new ProjectData.alarmCAS();
        alarm.id = 1;
        alarm.tag = "t1@plc1";
        alarm.message = "old";
        alarm.setDigital(false);
        alarm.min = 0.0;
        alarm.minHyst = 0.0;
        alarm.max = 100.0;
        alarm.maxHyst = 0.0;
        // The refresh value is taken from the project settings' refreshCAS2.
        alarm.refresh = project.getData().settings.refreshCAS2;
        project.getData().alarmyCAS.alarms.add(alarm);

        CASAlarmsTopComponent tc = new CASAlarmsTopComponent(project);
        // Column 4 of the analog model holds the message; setting it marks the window modified.
        tc.tmAnalog.setValueAt("High pressure", 0, 4);
        assertTrue(tc.isModified());
        // Saving writes the alarms and clears the modified flag, and the reopened project shows
        // the new message.
        tc.SaveCASAlarms();
        assertFalse(tc.isModified());
        assertEquals("High pressure", reopened().getData().alarmyCAS.alarms.get(0).message);

        // minimum only, maximum only, both; the running-hours variants
        assertEquals(2, tc.getType(true, false, false));
        assertEquals(3, tc.getType(false, true, false));
        assertEquals(0, tc.getType(true, true, false));
        // The third flag with minimum only gives 4.
        assertEquals(4, tc.getType(true, false, true));
    }

    /** The open attribute chosen in the alarms window is saved with the alarm. */
    @Test
    public void openAttributeIsSaved() {
        ProjectData.alarmCAS alarm = new ProjectData.alarmCAS();
        alarm.id = 1;
        alarm.tag = "t1@plc1";
        alarm.message = "m";
        alarm.setDigital(false);
        project.getData().alarmyCAS.alarms.add(alarm);

        CASAlarmsTopComponent tc = new CASAlarmsTopComponent(project);
        AttrOpenData link = new AttrOpenData();
        link.type = "doc";
        // Column 34 takes an AttrOpenData; after saving, the link's type is stored and the tag is
        // unchanged.
        tc.tmAnalog.setValueAt(link, 0, 34);
        tc.SaveCASAlarms();
        ProjectData.alarmCAS saved = reopened().getData().alarmyCAS.alarms.get(0);
        assertEquals("doc", saved.link.type);
        assertEquals("t1@plc1", saved.tag);
    }

    /** Select all takes in the new-alarm row; the alarms are still deleted. */
    @Test
    public void selectAllThenDelete() {
        ProjectData.alarmCAS alarm = new ProjectData.alarmCAS();
        alarm.id = 1;
        alarm.tag = "t1@plc1";
        alarm.message = "m";
        alarm.setDigital(false);
        project.getData().alarmyCAS.alarms.add(alarm);

        CASAlarmsTopComponent tc = new CASAlarmsTopComponent(project);
        // A JTable over the model supplies the selection that removeSelectedRows reads.
        JTable table = new JTable(tc.tmAnalog);
        table.selectAll();
        // Returns true, and the project's alarm list is empty afterwards even though the selection
        // included the new-alarm row.
        assertTrue(tc.tmAnalog.removeSelectedRows(table));
        assertTrue(project.getData().alarmyCAS.alarms.isEmpty());
    }
}
