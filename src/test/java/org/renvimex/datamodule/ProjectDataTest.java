/*
 * Round-trips project data through files in a temporary directory. A ProjectData writes
 * setting.json, and the project is then opened through Project.getData. Connections, users and CAS
 * alarms are added, written, changed and written again. A second Project then reads them back to
 * check the changes and the ids. The second test saves a datalog whose condition names alarm id
 * 99, which no alarm has, and expects readProject to return false.
 */
package org.renvimex.datamodule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.project.Project;

/**
 * A project created on disk and opened as the designer does (Project.getData()) keeps the
 * connections, users and alarms that were changed and saved.
 */
public class ProjectDataTest {

    @TempDir
    Path dir;

    @Test
    public void projectOnDiskKeepsConnectionsUsersAndAlarms() {
        String path = dir.toString();
        // a new project is its setting.json (as Utility.createEmptyProject writes it)
        new ProjectData(path).writeSettings();
        assertTrue(new File(path, "setting.json").isFile());
        ProjectData.OpenProjectWithDialog = false; // no progress dialog in a headless test
        ProjectData pd = new Project(path, ProjectData.TypeProject).getData();

        ProjectData.spojeniAll conn = new ProjectData.spojeniAll();
        conn.spojPlc = new ProjectData.spojeniPlc();
        conn.spojPlc.alias = "plc1";
        conn.spojPlc.ip = "127.0.0.1";
        conn.spojPlc.plcType = ProjectData.TYPE_MB.no;
        // The connection is added before writeSPOJe so that the write has it to save; getSpoj
        // later looks it up by the alias plc1.
        pd.addSpoj(conn);
        pd.writeSPOJe();

        ProjectData.userOne user = new ProjectData.userOne();
        user.name = "operator";
        user.level = 3;
        pd.users.add(user);
        pd.writeUsers();

        ProjectData.alarmCAS alarm = new ProjectData.alarmCAS();
        alarm.tag = "temp@plc1";
        alarm.message = "too hot";
        alarm.max = 80.0;
        pd.alarmyCAS.alarms.add(alarm);
        pd.writeCASAlarms();

        // change them and save again
        pd.getSpoj("plc1").spojPlc.ip = "127.0.0.2";
        pd.writeSPOJe();
        pd.users.get(0).level = 5;
        pd.writeUsers();
        pd.alarmyCAS.alarms.get(0).message = "overheat";
        pd.writeCASAlarms();

        ProjectData back = new Project(path, ProjectData.TypeProject).getData();
        assertEquals("127.0.0.2", back.getSpoj("plc1").spojPlc.ip);
        // The reloaded connection, saved with plcType TYPE_MB.no, reports the group modbus.
        assertEquals("modbus", back.getSpoj("plc1").getGroup());
        assertEquals(5, back.users.get(0).level.intValue());
        // The ids are taken from pd after its writes, so equality shows that the reload keeps the
        // same user and alarm rather than new ones.
        assertEquals(pd.users.get(0).id, back.users.get(0).id);
        assertEquals("overheat", back.alarmyCAS.alarms.get(0).message);
        assertEquals(pd.alarmyCAS.alarms.get(0).id, back.alarmyCAS.alarms.get(0).id);
    }

    @Test
    public void datalogConditionOnUnknownAlarmFailsTheRead() {
        String path = dir.toString();
        ProjectData pd = new ProjectData(path);
        pd.writeSettings();
        ProjectData.datalog dlg = new ProjectData.datalog(true, 1, "Datalog");
        dlg.condition = true;
        // The project has no alarms at all, so id 99 refers to nothing.
        dlg.conditionAlarmsID.add(99);
        pd.datalogs.datalogs.add(dlg);
        pd.writeDatalogs();

        // A fresh ProjectData reads the saved files, and the unknown alarm reference makes
        // readProject return false.
        assertFalse(new ProjectData(path).readProject(false, new ArrayList<String>()));
    }
}
