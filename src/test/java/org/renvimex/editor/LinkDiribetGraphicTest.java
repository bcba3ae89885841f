package org.renvimex.editor;

import java.awt.Component;
import java.awt.Container;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import objects.AttrOpen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.DataDiribetGraphic;
import org.renvimex.datamodule.objects.DataDiribetParameter;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.editor.svgeditor.panel.DiribetGraphicJPanel;
import org.renvimex.myscadaproject.Utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The HTML link of an element offers Diribet graphics: a graphic chosen from the list that the
 * Diribet server (here its stand-in, stubs/diribet.py) sends is set, and the link opened again
 * keeps it.
 */
class LinkDiribetGraphicTest {

    @TempDir
    Path dir;
    private final String oldUser = System.getProperty("netbeans.user");
    private final GlobalData.DataGlobal oldGlobal = GlobalData.Data;
    private Process server;

    @AfterEach
    void tearDown() {
        if (server != null) server.destroy();
        GlobalData.Data = oldGlobal;
        if (oldUser == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", oldUser);
    }

    @Test
    void graphicChosenFromTheServerIsKeptWhenTheLinkIsOpenedAgain() throws Exception {
        Project project = startServerAndProject();

        // a new HTML link of the Diribet kind: the graphics come from the server
        AttrOpen link = diribetLink(new DataDiribetGraphic());

        List<AttrOpen> saved = setInDialog(project, link, true, 1);
        AttrOpenData back = setInDialog(project, saved.get(0), false, -1).get(0).openData;

        assertEquals("graphic", back.screen);
        assertEquals("g-energy-day", back.diribetGraphic.graphicId);
        assertEquals("Energy per day", back.diribetGraphic.name);
        assertEquals("meter", back.diribetGraphic.graphicParameters.get(0).key);
    }

    @Test
    void refreshWithoutTheSavedGraphicShowsAndSavesTheFirstOne() throws Exception {
        Project project = startServerAndProject();
        // a link saved with a graphic that the server no longer lists
        DataDiribetGraphic gone = new DataDiribetGraphic();
        gone.graphicId = "g-gone";
        gone.name = "Gone graphic";
        gone.description = "Graphic that was removed";
        gone.graphicParameters = new ArrayList<>();
        gone.graphicParameters.add(new DataDiribetParameter());
        gone.graphicParameters.get(0).key = "old";

        AttrOpenData back = setInDialog(project, diribetLink(gone), true, -1).get(0).openData;

        assertEquals("g-boiler-temp", back.diribetGraphic.graphicId);
        assertEquals("Boiler temperature", back.diribetGraphic.name);
        assertEquals("Temperature of the boiler over time", back.diribetGraphic.description);
        assertEquals("boiler", back.diribetGraphic.graphicParameters.get(0).key);
    }

    /** Starts the Diribet stand-in and makes an empty project, with the Diribet settings pointing at the stand-in. */
    private Project startServerAndProject() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder("/usr/bin/python3", "stubs/diribet.py", String.valueOf(port)).inheritIO().start();
        for (int i = 0; i < 50; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        data.projects = new Project[0];
        Project project = new Utility().createEmptyProject(null, dir.resolve("plant").toString());
        // what the user enters in the Diribet settings dialog
        GlobalData.Data = new GlobalData.DataGlobal();
        GlobalData.Data.DiribetAPIServer = "http://127.0.0.1:" + port;
        GlobalData.Data.DiribetAPIServerUser = "demo";
        GlobalData.Data.DiribetAPIServerPassword = "demo";
        GlobalData.Data.DiribetSessionID = "";
        return project;
    }

    /** An HTML link of the Diribet kind showing the graphic given. */
    private static AttrOpen diribetLink(DataDiribetGraphic graphic) {
        AttrOpenData open = new AttrOpenData();
        open.type = "html";
        open.screen = "graphic";
        open.target = -1;
        open.diribetGraphic = graphic;
        open.diribetGraphic.url = GlobalData.Data.DiribetAPIServer;
        AttrOpen link = new AttrOpen();
        link.openData = open;
        return link;
    }

    /** Opens the link dialog on the link; with refresh, reloads the server's graphics and picks the one at pick (none if -1). Then Set. */
    private static List<AttrOpen> setInDialog(Project project, AttrOpen link, boolean refresh, int pick) throws Exception {
        LinkNewJDialog[] dialog = new LinkNewJDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new LinkNewJDialog(project, new ArrayList<AttrOpen>(List.of(link)), false, false, new ArrayList<Integer>(), "View1", "", false));
        Thread.sleep(1000); // the link panel shows its parts on a short timer
        SwingUtilities.invokeAndWait(() -> {
            try {
                if (refresh) {
                    DiribetGraphicJPanel graphics = find(dialog[0].getContentPane());
                    ((JButton) field(graphics, "jButtonRefresh")).doClick();
                    if (pick >= 0) ((JComboBox<?>) field(graphics, "jComboBoxGraphic")).setSelectedIndex(pick);
                }
                ((JButton) field(dialog[0], "jButtonSet")).doClick();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        });
        return dialog[0].getOpens();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static DiribetGraphicJPanel find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof DiribetGraphicJPanel) return (DiribetGraphicJPanel) child;
            if (child instanceof Container && find((Container) child) != null) return find((Container) child);
        }
        return null;
    }
}
