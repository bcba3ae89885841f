package org.renvimex.myscadaproject.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.dialogs.panels.CheckData;
import org.renvimex.myscadaproject.dialogs.panels.ModbusPanel;
import org.renvimex.myscadaproject.dialogs.panels.SiemensS7Panel;

/** A connection edited in its panel, checked, stored and read back; the window lists it. */
public class ConnectionsTest extends DataScreensTestBase {

    @Test
    public void editCheckSaveReopen() {
        ProjectData.spojeniPlc old = new ProjectData.spojeniPlc();
        old.plcType = ProjectData.TYPE_MB.no;
        old.alias = "plc1";
        old.ip = "10.0.0.5:1502";
        old.rack = 7;
        ProjectData.spojeniPlc modbus = new ModbusPanel(old).getData();
        assertEquals("10.0.0.5:1502", modbus.ip);
        assertEquals(7, (int) modbus.rack);
        assertTrue(CheckData.checkData(null, getClass(), modbus, project, -1));

        ProjectData.spojeniAll all = new ProjectData.spojeniAll();
        all.spojPlc = modbus;
        project.getData().addSpoj(all);
        project.getData().writeSPOJe();
        ProjectData.spojeniAll read = reopened().getData().getSpojeNonHide().get(0);
        assertEquals("plc1", read.getAlias());
        assertEquals("10.0.0.5:1502", read.spojPlc.ip);

        // another panel keeps the alias and address when the type is switched
        ProjectData.spojeniPlc s7 = new SiemensS7Panel(modbus, false, project).getData();
        assertEquals("plc1", s7.alias);
        assertEquals("10.0.0.5", s7.ip);
        assertEquals(ProjectData.TYPE_S7New.no, (int) s7.plcType);

        ConnectionsTopComponent tc = new ConnectionsTopComponent();
        tc.showConnections(project);
        assertEquals(project, tc.getProject());
    }
}
