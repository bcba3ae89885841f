/*
 * Builds an empty project in a temporary directory and drives the link editors directly. It checks
 * LinkJPanel for a window link to an added view. It also checks the connections and index dialogs:
 * a row is deleted through the table's private removeSelectedRows, and then Cancel is pressed.
 * Each test repeats the same setup: netbeans.user points into the temporary directory, the
 * progress dialog is off, and data.projects is emptied before createEmptyProject. tearDown
 * restores only the netbeans.user property.
 */
package org.renvimex.editor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.open.AnimOpenConnectionJDialog;
import org.renvimex.editor.svgeditor.open.AnimOpenIndexJDialog;
import org.renvimex.editor.svgeditor.open.LinkJPanel;
import org.renvimex.myscadaproject.Utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The open-window link of an element offers the project's views and keeps the chosen one. */
class LinkOpenWindowTest {

    @TempDir
    Path dir;
    /**
     * Read when the instance is built, before any test sets the property.
     */
    private final String oldUser = System.getProperty("netbeans.user");

    @AfterEach
    void tearDown() {
        if (oldUser == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", oldUser);
    }

    @Test
    void openWindowKeepsChosenProjectView() {
        // Set before the project is created, so the user directory the code uses lies inside the
        // temporary directory.
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        // Emptied so that projects left by earlier tests in the same JVM are not in the list.
        data.projects = new Project[0];
        Project project = new Utility().createEmptyProject(null, dir.resolve("plant").toString());
        // View2 is added to the project's views so that the panel has it to offer and keep.
        project.getData().obrazovky.add(new ProjectData.obrazovka("View2"));
        AttrOpenData open = new AttrOpenData();
        open.type = "win";
        open.screen = "View2";
        open.target = -1;

        // data2String reads the panel's state back into an AttrOpenData, so screen View2 shows
        // that the view given to the constructor was kept.
        LinkJPanel panel = new LinkJPanel(null, "this", project, 0, true, open, false, true, false, 0, "View1", "", false, false, true, false);

        assertEquals("View2", panel.data2String().screen);
    }

    @Test
    void cancelledConnectionsDialogKeepsTheLinkConnections() throws Exception {
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        data.projects = new Project[0];
        Project project = new Utility().createEmptyProject(null, dir.resolve("plant").toString());
        // The list is mutable so that the dialog could change it; the test checks that it is
        // unchanged after Cancel.
        List<String> connections = new ArrayList<>(List.of("plc1", "plc2"));
        AnimOpenConnectionJDialog dlg = new AnimOpenConnectionJDialog(null, false, project, "", project.getData(), connections, false);

        Field f = AnimOpenConnectionJDialog.class.getDeclaredField("jTableConn");
        f.setAccessible(true);
        JTable table = (JTable) f.get(dlg);
        // Row 0 is plc1.
        table.setRowSelectionInterval(0, 0);
        // removeSelectedRows is declared on the table's own class, not on JTable, so it is looked
        // up through getClass() and made accessible.
        Method remove = table.getClass().getDeclaredMethod("removeSelectedRows");
        remove.setAccessible(true);
        remove.invoke(table);
        f = AnimOpenConnectionJDialog.class.getDeclaredField("jButtonCancel");
        f.setAccessible(true);
        ((AbstractButton) f.get(dlg)).doClick();

        // After Cancel, neither the caller's list nor getConn shows plc1 removed.
        assertEquals(List.of("plc1", "plc2"), connections);
        assertEquals(List.of("plc1", "plc2"), dlg.getConn());
    }

    @Test
    void cancelledIndexDialogKeepsTheLinkIndexes() throws Exception {
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        data.projects = new Project[0];
        Project project = new Utility().createEmptyProject(null, dir.resolve("plant").toString());
        List<String> indexes = new ArrayList<>(List.of("1", "2"));
        // The index dialog gets the same treatment with a mutable list of indexes.
        AnimOpenIndexJDialog dlg = new AnimOpenIndexJDialog(null, false, project, "", indexes);

        Field f = AnimOpenIndexJDialog.class.getDeclaredField("jTableIndex");
        f.setAccessible(true);
        JTable table = (JTable) f.get(dlg);
        table.setRowSelectionInterval(0, 0);
        Method remove = table.getClass().getDeclaredMethod("removeSelectedRows");
        remove.setAccessible(true);
        remove.invoke(table);
        f = AnimOpenIndexJDialog.class.getDeclaredField("jButtonCancel");
        f.setAccessible(true);
        ((AbstractButton) f.get(dlg)).doClick();

        // After Cancel, the caller's list still holds both indexes, although row 0 was removed in
        // the dialog.
        assertEquals(List.of("1", "2"), indexes);
    }
}
