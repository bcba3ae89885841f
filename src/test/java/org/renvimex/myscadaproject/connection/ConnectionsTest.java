/*
 * Tests the connection screens against the project from DataScreensTestBase. A TYPE_MB spojeniPlc
 * goes through ModbusPanel, is validated by CheckData, written with writeSPOJe and read back from
 * reopened(), and is then carried into SiemensS7Panel. The other tests build the tags tree after a
 * connection is removed, open OpcJPanel with no OPC connections, and press Add for the virtual PLC
 * type. Components whose state is read later are built on the event thread with
 * EventQueue.invokeAndWait, and results come back through one-element arrays because lambdas
 * capture only effectively final locals.
 */
package org.renvimex.myscadaproject.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.dialog.OpcJPanel;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.dialogs.AddConnectionJDialog;
import org.renvimex.myscadaproject.dialogs.panels.CheckData;
import org.renvimex.myscadaproject.dialogs.panels.ModbusPanel;
import org.renvimex.myscadaproject.dialogs.panels.SiemensS7Panel;
import org.renvimex.myscadaproject.tagsdatabase.TagsDatabaseTopComponent;

/** A connection edited in its panel, checked, stored and read back; the window lists it. */
public class ConnectionsTest extends DataScreensTestBase {

    @Test
    public void editCheckSaveReopen() {
        // The old record carries an address with a port and a rack of 7, so the assertions can see
        // which fields ModbusPanel carries from its form into getData.
        ProjectData.spojeniPlc old = new ProjectData.spojeniPlc();
        old.plcType = ProjectData.TYPE_MB.no;
        old.alias = "plc1";
        old.ip = "10.0.0.5:1502";
        old.rack = 7;
        ProjectData.spojeniPlc modbus = new ModbusPanel(old).getData();
        assertEquals("10.0.0.5:1502", modbus.ip);
        assertEquals(7, (int) modbus.rack);
        // CheckData must accept the panel's result; a false here means the record would be refused
        // before saving.
        assertTrue(CheckData.checkData(null, getClass(), modbus, project, -1));

        ProjectData.spojeniAll all = new ProjectData.spojeniAll();
        all.spojPlc = modbus;
        project.getData().addSpoj(all);
        project.getData().writeSPOJe();
        // get(0) assumes the connection added above is the first visible one in the reopened
        // project.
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

    /** After a connection is deleted, the tags window still lists the others with their tags. */
    @Test
    public void tagsWindowAfterDelete() throws Exception {
        addS7Connection("plc1");
        addS7Connection("plc9");
        project.getData().db.addValue("temp1", "DB1.DBW0@plc1");
        project.getData().db.addValue("Temp8", "DB1.DBW8@plc9");
        // as deleteConnection does: the tag on plc9 stays in tag.db
        project.getData().getSpoje().remove(project.getData().getSpoj("plc9"));

        // Slot 0 holds the root's children and slot 1 the first child's children, both filled on
        // the event thread where the TopComponent is built.
        Node[][] nodes = new Node[2][];
        EventQueue.invokeAndWait(() -> {
            TagsDatabaseTopComponent tc = new TagsDatabaseTopComponent(project);
            nodes[0] = tc.getExplorerManager().getRootContext().getChildren().getNodes(true);
            // The guard keeps an empty root from throwing here, so the failure shows up as a count
            // mismatch in the assertion below.
            nodes[1] = nodes[0].length > 0 ? nodes[0][0].getChildren().getNodes(true) : new Node[0];
        });
        // The plc9 tag is still in db but its connection is gone, so only plc1 is listed, with
        // exactly one tag under it.
        assertEquals(1, nodes[0].length);
        assertEquals("plc1", nodes[0][0].getDisplayName());
        assertEquals(1, nodes[1].length);
    }

    /** The OPC browser opens with an empty connection list for a project without OPC connections. */
    @Test
    public void opcBrowserWithoutOpcConnections() throws Exception {
        addS7Connection("plc1");
        OpcJPanel[] panel = new OpcJPanel[1];
        EventQueue.invokeAndWait(() -> panel[0] = new OpcJPanel(project, null, false, null));
        // The project's only connection is an S7 one, so the panel has no OPC connection to
        // select.
        assertNull(panel[0].getConnection());
        panel[0].closePanelData();
    }

    /** Virtual PLC, offered in the window's type list, has no panel of its own: Add opens the dialog. */
    @Test
    public void addVirtualPlcOpensTheDialog() throws Exception {
        boolean[] shown = new boolean[1];
        // The timer's action runs on the event thread every 200 ms, so it can reach a dialog
        // opened by the click even before the click handler returns. If that handler blocks until
        // the dialog closes, disposing it here is what lets invokeAndWait return.
        Timer close = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof AddConnectionJDialog && w.isShowing()) {
                    shown[0] = true;
                    w.dispose();
                }
            }
        });
        // Stopped in finally so the timer does not keep firing into later tests when invokeAndWait
        // throws.
        close.start();
        try {
            EventQueue.invokeAndWait(() -> {
                ConnectionsTopComponent tc = new ConnectionsTopComponent();
                tc.showConnections(project);
                // find returns the first JComboBox in depth-first order, so the type list must
                // come before any other combo box in the window.
                JComboBox<?> types = find(tc, JComboBox.class);
                // The item is selected by the type's name string. The button clicked next is the
                // second child of the combo's parent.
                types.setSelectedItem(ProjectData.TYPE_VirtualPLC.name);
                ((JButton) types.getParent().getComponent(1)).doClick();  // Add, beside the types
            });
        } finally {
            close.stop();
        }
        assertTrue(shown[0]);
    }

    /**
     * Searches depth-first in component order and returns the first component of the given type,
     * or null if there is none. A container that matches is returned without being searched.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            // Every Swing JComponent is a Container, so the recursion reaches components inside
            // nested panels.
            T found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
