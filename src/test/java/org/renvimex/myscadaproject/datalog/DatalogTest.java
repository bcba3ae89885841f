/*
 * Round-trip tests for datalogs. Each test puts a datalog into the project data and writes it,
 * edits it through a UI class (the datalog window's table model, or a property of the datalog's
 * node), then reads the value back from a reopened project. Because the check reads a reopened
 * project, only edits that actually reached disk pass.
 */
package org.renvimex.myscadaproject.datalog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.node.Category;
import org.renvimex.myscadaproject.node.Element;
import org.renvimex.myscadaproject.node.ElementNode;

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
        // The datalog is written before the window opens, so the window finds dl1 in the project.
        project.getData().writeDatalogs();

        DatalogTopComponent tc = new DatalogTopComponent(project, "dl1");
        // The window title is the project name, " - " and the datalog name.
        assertEquals(project.getName() + " - dl1", tc.getName());
        // Row 0 is the only tag, and column 2 is its description cell, which is the field checked
        // after reopening.
        tc.tm.setValueAt("boiler temperature", 0, 2);
        tc.SaveDatalog();

        ProjectData reread = reopened().getData();
        // datalogsIndex gives the position of the datalog named dl1 in the reread list.
        ProjectData.datalog saved = reread.datalogs.datalogs.get(reread.datalogsIndex("dl1"));
        assertEquals("boiler temperature", saved.tags.get(0).description);
    }

    /** A new datalog has no connection; the Connection property of its node sets and saves it. */
    @Test
    public void connectionFromNodeSheet() throws Exception {
        // dl2 is added and written before its node is built, so the node can find it.
        project.getData().datalogs.datalogs.add(new ProjectData.datalog(true, 1, "dl2"));
        project.getData().writeDatalogs();
        ElementNode node = new ElementNode(new Element(new Category(project, "Datalogs", "", false), "dl2", "org/renvimex/myscadaproject/icon/datalog.png", true));
        // The first property of the first set is the Connection property; its "" value shows that
        // a new datalog starts with no connection.
        Node.Property<String> conn = (Node.Property<String>) node.getPropertySets()[0].getProperties()[0];
        assertEquals("", conn.getValue());
        // Only setValue comes between this line and reopening, so setting the property both stores
        // the connection and writes it.
        conn.setValue("plc1");

        ProjectData reread = reopened().getData();
        assertEquals("plc1", reread.datalogs.datalogs.get(reread.datalogsIndex("dl2")).connection);
    }
}
