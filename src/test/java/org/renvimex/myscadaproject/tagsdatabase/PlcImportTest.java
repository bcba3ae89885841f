package org.renvimex.myscadaproject.tagsdatabase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.rockwell.ImportRockwell;
import org.renvimex.datamodule.tagdb.ImportSiemensJDialog;
import org.renvimex.datamodule.tiaportal.TIAJPanel;
import org.renvimex.datamodule.tiaportal.TIAPortalSettingJDialog;
import org.renvimex.datamodule.tagdb.TagDatabase;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.PlatformServices;
import org.renvimex.myscadaproject.dialogs.panels.CheckData;
import org.renvimex.myscadaproject.dialogs.panels.OpcUaPanel;

/**
 * Tag imports from PLC tools: a Rockwell L5X file, an OPC UA server browsed through the OPC
 * browser process (stubs/opcbrowser.py started where the program starts its browser) and the TIA
 * Portal bridge (stubs/tiaportal.py).
 */
public class PlcImportTest extends DataScreensTestBase {

    private static final String L5X = "<RSLogix5000Content><Controller Name=\"C\" ProcessorType=\"1756\" LastModifiedDate=\"-\">"
            + "<DataTypes><DataType Name=\"Valve\"><Members>"
            + "<Member Name=\"Open\" DataType=\"BOOL\" Dimension=\"0\"><Description>Valve is open</Description></Member>"
            + "<Member Name=\"Position\" DataType=\"REAL\" Dimension=\"0\"/></Members></DataType></DataTypes>"
            + "<Tags><Tag Name=\"Counter\" DataType=\"DINT\"><Description>Parts counted</Description></Tag>"
            + "<Tag Name=\"Alarm\" DataType=\"BOOL\"/><Tag Name=\"V1\" DataType=\"Valve\"/>"
            + "<Tag Name=\"Temps\" DataType=\"REAL\" Dimensions=\"3\"/></Tags>"
            + "<Programs><Program Name=\"Main\"><Tags><Tag Name=\"Step\" DataType=\"INT\"/></Tags></Program></Programs>"
            + "</Controller></RSLogix5000Content>";

    /** Rockwell: every tag, user type member and array element with its type, format and description. */
    @Test
    public void rockwellL5X() throws Exception {
        connection("ab1", ProjectData.TYPE_Control.no, null);
        File l5x = dir.resolve("plant.L5X").toFile();
        Files.writeString(l5x.toPath(), L5X);
        ImportChooseJDialog[] dlg = new ImportChooseJDialog[1];
        EventQueue.invokeAndWait(() -> dlg[0] = new ImportChooseJDialog(null, false, project));
        Timer answer = answer(l5x);
        try {
            EventQueue.invokeAndWait(() -> button(dlg[0], "Import rockwell").doClick());
        } finally {
            answer.stop();
        }

        TagDatabase db = reopened().getData().db;
        assertEquals(8, db.getDbAlias().size());
        TagUnitNew counter = db.getTagUnitForAlias("Counter");
        assertEquals("Counter@ab1", counter.getTag());
        assertEquals("Parts counted", counter.getDescription());
        assertEquals("#", counter.getFormat());
        assertEquals(3, (int) db.getTagUnitForAlias("V1.Open").getType());
        assertEquals("Valve is open", db.getTagUnitForAlias("V1.Open").getDescription());
        assertEquals("#.#", db.getTagUnitForAlias("V1.Position").getFormat());
        assertEquals("Temps[2]@ab1", db.getTagUnitForAlias("Temps[2]").getTag());
        assertEquals("Program:Main.Step@ab1", db.getTagUnitForAlias("Main.Step").getTag());
    }

    /** Rockwell: an alias tag, which has no DataType, does not stop the tags after it. */
    @Test
    public void rockwellAliasTag() throws Exception {
        File l5x = dir.resolve("alias.L5X").toFile();
        Files.writeString(l5x.toPath(), L5X.replaceFirst("<Tags>", "<Tags><Tag Name=\"Level\" TagType=\"Alias\" AliasFor=\"Counter\"/>"));
        ImportRockwell importer = new ImportRockwell();
        importer.importRockwell(l5x);
        assertEquals("Program:Main.Step", importer.tags.get(importer.tags.size() - 1).tagsExpanded.get(0).tag);
    }

    /** Rockwell: a STRING after a STRING array takes its own length, not one of the array's. */
    @Test
    public void rockwellStringAfterStringArray() throws Exception {
        File l5x = dir.resolve("strings.L5X").toFile();
        Files.writeString(l5x.toPath(), L5X.replaceFirst("</DataTypes>", "<DataType Name=\"Msg\"><Members>"
                + "<Member Name=\"Lines\" DataType=\"STRING\" Dimension=\"2\"/><Member Name=\"Title\" DataType=\"STRING\" Dimension=\"0\"/>"
                + "</Members></DataType></DataTypes>").replaceFirst("<Tags>", "<Tags><Tag Name=\"M\" DataType=\"Msg\">"
                + "<Data Format=\"L5K\">[['ab','cde'],'fghi']</Data></Tag>"));
        ImportRockwell importer = new ImportRockwell();
        importer.importRockwell(l5x);
        List<ImportRockwell.DataTags> expanded = importer.tags.get(0).tagsExpanded;
        assertEquals("M.Title", expanded.get(2).tag);
        assertTrue(expanded.get(2).tun.getPath().contains("length\\\":4"), expanded.get(2).tun.getPath());
    }

    /** OPC UA: the endpoint of the connection is browsed, and a ticked folder imports its tags. */
    @Test
    public void opcUaBrowseAndImport() throws Exception {
        Path launcher = Path.of(data.getOpcBrowserLinDir(), "opcBrowserstatic");
        Files.writeString(launcher, "#!/bin/sh\nexec /usr/bin/python3 " + new File("stubs/opcbrowser.py").getAbsolutePath() + " \"$@\"\n");
        launcher.toFile().setExecutable(true);
        // the endpoint goes through the connection's panel, as the connections window stores it
        ProjectData.spojeniPlc edited = new ProjectData.spojeniPlc();
        edited.alias = "opc1";
        edited.path = "opc.tcp://127.0.0.1:4840";
        ProjectData.spojeniAll opc = new ProjectData.spojeniAll();
        opc.spojPlc = new OpcUaPanel(edited, project).getData();
        assertTrue(CheckData.checkData(null, getClass(), opc.spojPlc, project, -1));
        project.getData().addSpoj(opc);

        ImportFromOpcJDialog[] dlg = new ImportFromOpcJDialog[1];
        EventQueue.invokeAndWait(() -> {
            dlg[0] = new ImportFromOpcJDialog(null, false, project);
            dlg[0].setVisible(true);
        });
        JTree tree = find(dlg[0], JTree.class);
        waitFor(() -> ((TreeNode) tree.getModel().getRoot()).getChildCount() == 2);
        click(tree, 1, MouseEvent.MOUSE_PRESSED);  // the check box of "Boiler"
        org.renvimex.datamodule.dialog.OpcJPanel panel = find(dlg[0], org.renvimex.datamodule.dialog.OpcJPanel.class);
        waitFor(() -> panel.getSelectedTags().size() == 3);
        EventQueue.invokeAndWait(() -> button(dlg[0], "Import").doClick());

        assertEquals(3, dlg[0].added);
        assertEquals("ns=2;s=Boiler.Temperature@opc1", reopened().getData().db.getTagUnitForAlias("opc1.Boiler.Temperature").getTag());
    }

    /** OPC UA: a user name with a quote and a password with a backslash still connect and browse. */
    @Test
    public void opcUaUserWithQuoteConnects() throws Exception {
        Path launcher = Path.of(data.getOpcBrowserLinDir(), "opcBrowserstatic");
        Files.writeString(launcher, "#!/bin/sh\nexec /usr/bin/python3 " + new File("stubs/opcbrowser.py").getAbsolutePath() + " \"$@\"\n");
        launcher.toFile().setExecutable(true);
        ProjectData.spojeniPlc edited = new ProjectData.spojeniPlc();
        edited.alias = "opc1";
        edited.path = "opc.tcp://127.0.0.1:4840";
        edited.opcuaUser = "op\"1";
        edited.opcuaPass = "p\\w";
        ProjectData.spojeniAll opc = new ProjectData.spojeniAll();
        opc.spojPlc = new OpcUaPanel(edited, project).getData();
        project.getData().addSpoj(opc);

        ImportFromOpcJDialog[] dlg = new ImportFromOpcJDialog[1];
        EventQueue.invokeAndWait(() -> {
            dlg[0] = new ImportFromOpcJDialog(null, false, project);
            dlg[0].setVisible(true);
        });
        JTree tree = find(dlg[0], JTree.class);
        waitFor(() -> ((TreeNode) tree.getModel().getRoot()).getChildCount() == 2);  // Boiler, Line
    }

    /**
     * OPC UA: a reply still on its way when a stop ends the wait is not taken as the answer to the
     * next command.
     */
    @Test
    public void opcReplyAfterStopIsNotTheNextAnswer() throws Exception {
        Class<?> opc = org.renvimex.datamodule.dialog.OpcJPanel.class;
        java.lang.reflect.Field socketField = opc.getDeclaredField("browserSocket");
        java.lang.reflect.Field stopField = opc.getDeclaredField("stopRequested");
        java.lang.reflect.Field abortedField = opc.getDeclaredField("aborted");
        java.lang.reflect.Method send = opc.getDeclaredMethod("sendCommand", String.class, boolean.class);
        socketField.setAccessible(true);
        stopField.setAccessible(true);
        abortedField.setAccessible(true);
        send.setAccessible(true);
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            // a browser that answers each command with its name, the first one 500 ms late
            Thread browser = new Thread(() -> {
                try (Socket conn = server.accept()) {
                    byte[] buf = new byte[1024];
                    for (int n, i = 0; (n = conn.getInputStream().read(buf)) > 0; i++) {
                        String cmd = new String(buf, 0, n).replaceAll(".*\"cmd\":\"([a-z]+)\".*", "$1");
                        if (i == 0) {
                            Thread.sleep(500);
                        }
                        conn.getOutputStream().write(("{\"status\":1,\"msg\":\"" + cmd + "\"}\u0003").getBytes());
                    }
                } catch (Exception e) {
                }
            });
            browser.start();
            socketField.set(null, new Socket("127.0.0.1", server.getLocalPort()));
            abortedField.set(null, false);
            stopField.set(null, false);
            Thread stop = new Thread(() -> {
                try {
                    Thread.sleep(100);
                    stopField.set(null, true);
                } catch (Exception e) {
                }
            });
            stop.start();
            assertEquals("", send.invoke(null, "{\"cmd\":\"browse\"}", true));
            stop.join();
            stopField.set(null, false);
            Thread.sleep(700);  // the browse reply has come in unread

            assertEquals("{\"status\":1,\"msg\":\"read\"}", send.invoke(null, "{\"cmd\":\"read\",\"tags\":[]}", true));
            assertEquals("{\"status\":1,\"msg\":\"disconnect\"}", send.invoke(null, "{\"cmd\":\"disconnect\"}", true));
        } finally {
            java.lang.reflect.Method close = opc.getDeclaredMethod("closeSocket");
            close.setAccessible(true);
            close.invoke(null);
        }
    }

    /** TIA Portal: the PLC's tag table and a data block's members, with their addresses and types. */
    @Test
    public void tiaPortalTagsAndBlock() throws Exception {
        Process bridge = tiaBridge();
        try {
            ImportSiemensJDialog dlg = tiaEverything();

            // what "Add" puts in the tag database
            Map<String, TIAJPanel.nodeData> tags = new HashMap<>();
            for (TIAJPanel.nodeData node : find(dlg, TIAJPanel.class).getSelectedTags()) {
                tags.put(node.tag, node);
            }
            assertEquals(8, tags.size());
            assertEquals("Motor speed", tags.get("MW10").description);
            assertEquals("plc1.Default tag table.Speed", tags.get("MW10").alias);
            assertEquals("plc1.DB5.Speed", tags.get("DB5.INT2").alias);
            assertEquals("#.#", tags.get("DB5.REAL4").format);
            assertEquals(20, (int) tags.get("DB5.STRING8").stringLength);
            assertNotNull(tags.get("DB5.X0.1"));
        } finally {
            bridge.destroy();
        }
    }

    /** TIA Portal: the same tags imported a second time are not added, and the result says how many. */
    @Test
    public void tiaPortalSameTagsAgain() throws Exception {
        Process bridge = tiaBridge();
        Timer answer = answer(null);
        PlatformServices.slashBundles(true);
        try {
            for (int i = 0; i < 2; i++) {
                ImportSiemensJDialog dlg = tiaEverything();
                EventQueue.invokeAndWait(() -> button(dlg, "Add").doClick());
            }
        } finally {
            PlatformServices.slashBundles(false);
            answer.stop();
            bridge.destroy();
        }
        assertEquals(8, reopened().getData().db.getDbAlias().size());
        assertTrue(((String) shown.get(shown.size() - 1)).startsWith("Tags been add not: 8\n"), shown.toString());
    }

    /** TIA Portal: with no TIA connection in the project the read ends, and the tree is usable again. */
    @Test
    public void tiaPortalWithoutConnection() throws Exception {
        ImportSiemensJDialog[] dlg = new ImportSiemensJDialog[1];
        EventQueue.invokeAndWait(() -> {
            dlg[0] = new ImportSiemensJDialog(null, false, project);
            dlg[0].setVisible(true);
        });
        EventQueue.invokeAndWait(() -> { });  // the read has started
        JTree tree = find(dlg[0], JTree.class);
        waitFor(tree::isEnabled);
        EventQueue.invokeAndWait(dlg[0]::dispose);
    }

    /** Starts the TIA Portal bridge on a free port, the project's settings pointing at it, and connection plc1 to PLC_1. */
    private Process tiaBridge() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Process bridge = new ProcessBuilder("/usr/bin/python3", "stubs/tiaportal.py", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        waitFor(() -> {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        // a new project's settings dialog opens with the default port
        EventQueue.invokeAndWait(() -> new TIAPortalSettingJDialog(null, false, project).dispose());
        project.getData().settings.TIAPortalIP = "127.0.0.1";
        project.getData().settings.TIAPortalPort = port;
        connection("plc1", ProjectData.TYPE_S7New.no, "PLC_1");
        return bridge;
    }

    /** Opens the import dialog and ticks the PLC: everything. */
    private ImportSiemensJDialog tiaEverything() throws Exception {
        ImportSiemensJDialog[] dlg = new ImportSiemensJDialog[1];
        EventQueue.invokeAndWait(() -> {
            dlg[0] = new ImportSiemensJDialog(null, false, project);
            dlg[0].setVisible(true);
        });
        JTree tree = find(dlg[0], JTree.class);
        waitFor(() -> ((TreeNode) tree.getModel().getRoot()).getChildCount() == 2);  // PLC tags, blocks
        click(tree, 0, MouseEvent.MOUSE_CLICKED);  // the check box of the PLC: everything
        return dlg[0];
    }

    private ProjectData.spojeniAll connection(String alias, int type, String tiaPlc) {
        ProjectData.spojeniAll conn = new ProjectData.spojeniAll();
        conn.spojPlc = new ProjectData.spojeniPlc();
        conn.spojPlc.alias = alias;
        conn.spojPlc.plcType = type;
        conn.spojPlc.tiaPLC = tiaPlc;
        project.getData().addSpoj(conn);
        return conn;
    }

    /** The messages of the dialogs that answer() closed. */
    private final List<Object> shown = new ArrayList<>();

    /** Answers the modal dialogs that the import opens: picks the file, says yes, closes the report. */
    private Timer answer(File file) {
        Timer timer = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) {
                    continue;
                }
                JFileChooser chooser = find(w, JFileChooser.class);
                JOptionPane pane = find(w, JOptionPane.class);
                if (chooser != null) {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                } else if (pane != null) {
                    shown.add(pane.getMessage());
                    find(pane, AbstractButton.class).doClick();
                }
            }
        });
        timer.start();
        return timer;
    }

    /** Clicks the check box at the start of a tree row. */
    private static void click(JTree tree, int row, int id) throws Exception {
        EventQueue.invokeAndWait(() -> {
            Rectangle r = tree.getRowBounds(row);
            tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), 0, r.x + 3, r.y + r.height / 2, 1, false));
        });
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    private static AbstractButton button(Container parent, String text) {
        for (Component c : parent.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            AbstractButton found = c instanceof Container ? button((Container) c, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            T found = c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
