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
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.action.ProjectDownAction;
import org.renvimex.myscadaproject.cookie.CloseProjectCookie;
import org.renvimex.myscadaproject.cookie.ProjectDownCookie;
import org.renvimex.myscadaproject.cookie.ProjectUpCookie;
import org.renvimex.myscadaproject.dialogs.ImportProjectMakeDialog;
import org.renvimex.myscadaproject.node.ProjectChildren;
import org.renvimex.myscadaproject.node.RootNode;

/**
 * The project jobs of the project tree: new, rename, copy, move, export to .mep and import, close.
 */
public class ProjectJobsTest {

    @TempDir
    Path dir;
    private String oldUser;

    @BeforeEach
    public void setUp() {
        oldUser = System.getProperty("netbeans.user");
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        data.projects = new Project[0];
    }

    @AfterEach
    public void tearDown() {
        if (oldUser == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", oldUser);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void projectJobs() throws Exception {
        Utility utility = new Utility();
        Project a = utility.createEmptyProject(null, dir.resolve("A").toString());
        assertTrue(new File(dir.toFile(), "A/setting.json").isFile());
        assertArrayEquals(new Project[]{a}, data.projects);

        assertNotNull(utility.checkProjectName(a, "A"));
        assertNotNull(utility.checkProjectName(a, "x/y"));
        assertTrue(utility.renameProject(a, "B"));
        assertEquals("B", a.getName());
        assertFalse(new File(dir.toFile(), "A").exists());

        Project c = utility.copyProject(a, "C");
        assertTrue(new File(dir.toFile(), "C/setting.json").isFile());
        assertArrayEquals(new Project[]{a, c}, data.projects);

        // the tree's first project offers moving down but not up; moving goes through the cookie
        Node first = new RootNode(new ProjectChildren()).getChildren().getNodes(true)[0];
        assertNull(first.getLookup().lookup(ProjectUpCookie.class));
        new ProjectDownAction(first.getLookup().lookup(ProjectDownCookie.class)).actionPerformed(null);
        assertArrayEquals(new Project[]{c, a}, data.projects);
        assertFalse(utility.moveProject(a, 1));

        File mep = dir.resolve("B.mep").toFile();
        ImportProjectMakeDialog export = new ImportProjectMakeDialog(null, false, a, null, mep, true);
        waitFor(() -> export.ret);
        try (ZipFile zip = new ZipFile(mep)) {
            assertNotNull(zip.getEntry("setting.json"));
        }
        new ImportProjectMakeDialog(null, false, null, mep, dir.resolve("D").toFile(), false);
        waitFor(() -> data.projects.length == 3);
        assertEquals("D", data.projects[2].getName());
        assertTrue(new File(dir.toFile(), "D/setting.json").isFile());

        CloseProjectCookie close = (CloseProjectCookie) first.getCookie(CloseProjectCookie.class);
        utility.closeProject(close.project);
        assertEquals(2, data.projects.length);
        assertEquals("C", data.projects[0].getName());
        assertEquals("D", data.projects[1].getName());
        assertEquals(2, data.loadProjects(new HashMap<String, Long>()).length);
        assertTrue(new File(dir.toFile(), "B").isDirectory());
    }
}
