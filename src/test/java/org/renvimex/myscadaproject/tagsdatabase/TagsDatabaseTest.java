package org.renvimex.myscadaproject.tagsdatabase;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;

import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.DataScreensTestBase;

/**
 * The tags database window lists a PLC tag and a script variable under their connections; a
 * description typed for the tag is saved to tag.db and read back.
 */
public class TagsDatabaseTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() throws Exception {
        ProjectData.spojeniAll plc = new ProjectData.spojeniAll();
        plc.spojPlc = new ProjectData.spojeniPlc();
        plc.spojPlc.alias = "plc1";
        plc.spojPlc.plcType = ProjectData.TYPE_S7New.no;
        project.getData().addSpoj(plc);
        project.getData().db.addValue("temp1", "DB1.DBW0@plc1");
        project.getData().db.addValue("counter", "counter@script");

        int[] connections = new int[1];
        EventQueue.invokeAndWait(() -> {
            TagsDatabaseTopComponent tc = new TagsDatabaseTopComponent(project);
            connections[0] = tc.getExplorerManager().getRootContext().getChildren().getNodesCount();
            tc.showTag("temp1");
            for (Node.PropertySet set : tc.getNodeSel().getPropertySets()) {
                for (Node.Property<?> p : set.getProperties()) {
                    if (p.getName().equals("_desc")) {
                        try {
                            ((Node.Property<Object>) p).setValue("boiler");
                        } catch (Exception ex) {
                            throw new IllegalStateException(ex);
                        }
                    }
                }
            }
        });

        assertEquals(2, connections[0]);
        assertEquals("boiler", reopened().getData().db.getTagUnitForTag("DB1.DBW0@plc1").getDescription());
    }
}
