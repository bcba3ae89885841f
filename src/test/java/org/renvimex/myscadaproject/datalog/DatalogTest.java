package org.renvimex.myscadaproject.datalog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** A datalog tag description edited in the datalog window is saved and read back. */
public class DatalogTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() {
        ProjectData.datalog datalog = new ProjectData.datalog();
        datalog.name = "dl1";
        ProjectData.datalogTag tag = new ProjectData.datalogTag();
        tag.name = "temp";
        tag.tag = "t1@plc1";
        datalog.tags.add(tag);
        project.getData().datalogs.datalogs.add(datalog);
        project.getData().writeDatalogs();

        DatalogTopComponent tc = new DatalogTopComponent(project, "dl1");
        assertEquals(project.getName() + " - dl1", tc.getName());
        tc.tm.setValueAt("boiler temperature", 0, 2);
        tc.SaveDatalog();

        ProjectData reread = reopened().getData();
        ProjectData.datalog saved = (ProjectData.datalog) reread.datalogs.datalogs.get(reread.datalogsIndex("dl1"));
        assertEquals("boiler temperature", ((ProjectData.datalogTag) saved.tags.get(0)).description);
    }
}
