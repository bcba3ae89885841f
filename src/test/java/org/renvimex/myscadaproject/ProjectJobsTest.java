/*
 * Runs the project jobs against the static open-project list data.projects and the project folders
 * in a temporary directory. setUp points netbeans.user to that directory and empties the list, so
 * each test starts with no open projects. Helpers create projects, build fresh node trees over the
 * list, and poll the two jobs that finish in the background: export, until its ret flag is set,
 * and import, until the list grows. Checks cover both the in-memory list and the list saved
 * through loadProjects.
 */
package org.renvimex.myscadaproject;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.nodes.Node;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.action.ProjectDownAction;
import org.renvimex.myscadaproject.action.ProjectUpAction;
import org.renvimex.myscadaproject.cookie.CloseProjectCookie;
import org.renvimex.myscadaproject.cookie.ProjectDownCookie;
import org.renvimex.myscadaproject.cookie.ProjectUpCookie;
import org.renvimex.myscadaproject.dialogs.ImportProjectMakeDialog;
import org.renvimex.myscadaproject.node.ProjectChildren;
import org.renvimex.myscadaproject.node.RootNode;

/**
 * The project jobs of the File menu, the Projects toolbar and the project node: new, open, rename,
 * copy, move up/down, export to .mep, import, close. Each goes through the classes those commands
 * call (Utility, the node cookies and actions, ImportProjectMakeDialog).
 */
public class ProjectJobsTest {

    @TempDir
    Path dir;
    /**
     * Holds the caller's netbeans.user so tearDown can restore it, or clear it when it was unset.
     */
    private String oldUser;
    private final Utility utility = new Utility();

    @BeforeEach
    public void setUp() {
        oldUser = System.getProperty("netbeans.user");
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        // data.projects is static, so it is emptied here or a project from an earlier test would
        // still be open.
        data.projects = new Project[0];
    }

    @AfterEach
    public void tearDown() {
        if (oldUser == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", oldUser);
    }

    /**
     * Creates and opens an empty project in a subfolder of the temporary directory.
     */
    private Project create(String name) {
        return utility.createEmptyProject(null, dir.resolve(name).toString());
    }

    private File file(String path) {
        return dir.resolve(path).toFile();
    }

    /**
     * Builds a fresh tree each call; getNodes(true) makes the children be computed from the
     * current project list.
     */
    private Node[] projectNodes() {
        return new RootNode(new ProjectChildren()).getChildren().getNodes(true);
    }

    /**
     * Polls every 20 ms for up to 20 s, then asserts once more so that a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void newProjectMakesTheFolderAndOpensIt() {
        Project a = create("A");
        assertTrue(file("A/setting.json").isFile());
        assertTrue(file("A/Views").isDirectory());
        assertArrayEquals(new Project[]{a}, data.projects);
        // The saved project list has one entry as well, not only the in-memory array.
        assertEquals(1, data.loadProjects(new HashMap<String, Long>()).length);
        assertEquals("A", projectNodes()[0].getDisplayName());
    }

    @Test
    public void openProjectAddsTheFolderToTheTree() {
        Project a = create("A");
        utility.closeProject(a);
        // Opening means building a Project on the existing folder and adding it.
        utility.addProject(new Project(file("A").getAbsolutePath(), ProjectData.TypeProject), null);
        assertEquals(1, data.projects.length);
        assertEquals("A", data.projects[0].getName());
    }

    @Test
    public void renameProjectChecksTheNameAndMovesTheFolder() {
        Project a = create("A");
        create("B");
        // Names that are taken, contain a slash or are blank return a non-null message; an
        // acceptable name returns null.
        assertNotNull(utility.checkProjectName(a, "B"));
        assertNotNull(utility.checkProjectName(a, "x/y"));
        assertNotNull(utility.checkProjectName(a, " "));
        assertNull(utility.checkProjectName(a, "C"));
        assertTrue(utility.renameProject(a, "C"));
        assertEquals("C", a.getName());
        // Renaming moves the folder, so the old path no longer exists.
        assertFalse(file("A").exists());
        assertTrue(file("C/setting.json").isFile());
    }

    @Test
    public void copyProjectOpensTheCopy() {
        Project a = create("A");
        Project c = utility.copyProject(a, "C");
        assertTrue(file("C/setting.json").isFile());
        assertTrue(file("A/setting.json").isFile());
        // The copy is opened and added after its source.
        assertArrayEquals(new Project[]{a, c}, data.projects);
    }

    @Test
    public void moveProjectThroughTheNodeCookies() {
        Project a = create("A");
        Project b = create("B");
        Node first = projectNodes()[0];
        // The first node has no up cookie and the last has no down cookie, so a node offers only
        // moves that are possible.
        assertNull(first.getLookup().lookup(ProjectUpCookie.class));
        new ProjectDownAction(first.getLookup().lookup(ProjectDownCookie.class)).actionPerformed(null);
        assertArrayEquals(new Project[]{b, a}, data.projects);
        Node last = projectNodes()[1];
        assertNull(last.getLookup().lookup(ProjectDownCookie.class));
        new ProjectUpAction(last.getLookup().lookup(ProjectUpCookie.class)).actionPerformed(null);
        assertArrayEquals(new Project[]{a, b}, data.projects);
        // Moving the first project up returns false.
        assertFalse(utility.moveProject(a, -1));
    }

    @Test
    public void projectDownFollowsTheProjectList() {
        create("A");
        ProjectChildren children = new ProjectChildren();
        Node first = new RootNode(children).getChildren().getNodes(true)[0];
        assertNull(first.getLookup().lookup(ProjectDownCookie.class));
        create("B");
        // The same children object is given the new list; the first node, made when A stood alone,
        // now has a down cookie, so cookies follow the current list.
        children.setProjects(data.projects);
        assertNotNull(first.getLookup().lookup(ProjectDownCookie.class));
    }

    @Test
    public void exportWritesTheProjectIntoAMepFile() throws Exception {
        Project a = create("A");
        File mep = file("A.mep");
        // Export runs in the background; the test waits for the dialog's ret flag before opening
        // the zip.
        ImportProjectMakeDialog export = new ImportProjectMakeDialog(null, false, a, null, mep, true);
        waitFor(() -> export.ret);
        // The .mep is a zip with setting.json at its root.
        try (ZipFile zip = new ZipFile(mep)) {
            assertNotNull(zip.getEntry("setting.json"));
        }
    }

    @Test
    public void importUnpacksAMepFileAsANewProject() throws Exception {
        Project a = create("A");
        File mep = file("A.mep");
        // The import source is built directly by zipping the project folder, with an empty map.
        assertTrue(new org.renvimex.datamodule.Utility().dirToZip(a.getPathProj(), mep.getAbsolutePath(), new HashMap<String, String>(), null));
        // The imported project is appended to the list, so two open projects mean the import has
        // finished.
        new ImportProjectMakeDialog(null, false, null, mep, file("D"), false);
        waitFor(() -> data.projects.length == 2);
        assertEquals("D", data.projects[1].getName());
        assertTrue(file("D/setting.json").isFile());
    }

    @Test
    public void closeProjectKeepsItsFolder() {
        create("A");
        Project b = create("B");
        // The node's close cookie holds the project it closes.
        CloseProjectCookie close = projectNodes()[0].getCookie(CloseProjectCookie.class);
        utility.closeProject(close.project);
        assertArrayEquals(new Project[]{b}, data.projects);
        // Closing also removes the project from the saved list while leaving its folder in place.
        assertEquals(1, data.loadProjects(new HashMap<String, Long>()).length);
        assertTrue(file("A/setting.json").isFile());
    }
}
