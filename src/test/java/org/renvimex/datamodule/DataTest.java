/*
 * Tests the static project list and start-up flag that data keeps in its data folder, and its text
 * helpers for tags, connections, equations and scale factors. Before each test, netbeans.user is
 * pointed into the JUnit temp directory so that getRenvimexDataDir resolves there. After each
 * test, the old value, or its absence, is put back. The project test saves two projects, deletes
 * one folder and loads the list again to see which project is reported as not loaded.
 */
package org.renvimex.datamodule;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.project.Project;

/**
 * The designer's project list and start-up choice, kept in the data folder, and the tag and
 * equation text rules of data.
 */
public class DataTest {

    @TempDir
    Path dir;

    private String oldUser;

    @BeforeEach
    public void useTempDataFolder() {
        oldUser = System.getProperty("netbeans.user");
        System.setProperty("netbeans.user", dir.resolve("user").toString());
    }

    @AfterEach
    public void restore() {
        // A null old value means the property was unset, and System.setProperty throws on a null
        // value, so the property is cleared instead.
        if (oldUser == null) {
            System.clearProperty("netbeans.user");
        } else {
            System.setProperty("netbeans.user", oldUser);
        }
    }

    @Test
    public void projectListIsSavedAndProjectsThatWereRemovedAreReported() throws Exception {
        File a = dir.resolve("LineA").toFile();
        File b = dir.resolve("LineB").toFile();
        a.mkdirs();
        b.mkdirs();
        Project pa = new Project(a.getPath(), Project.TypeProject);
        pa.setParam(0, "md5/prefix");
        data.saveProjects(new Project[]{pa, new Project(b.getPath(), Project.TypeProject)});
        // Confirms that the saved list lands under the temp folder and not in the real user data
        // folder.
        assertTrue(new File(data.getRenvimexDataDir()).getPath().startsWith(dir.toString()));

        // Removing LineB's folder before reloading makes loadProjects skip it and record its path
        // in notLoaded with the value 1.
        FileUtils.deleteDirectory(b);
        Map<String, Long> notLoaded = new HashMap<String, Long>();
        data.projects = data.loadProjects(notLoaded);

        assertEquals(1, data.projects.length);
        assertEquals("LineA", data.projects[0].getName());
        // The param set before saving survives the save and load round trip.
        assertEquals("md5/prefix", data.projects[0].getParam(0));
        assertEquals(Long.valueOf(1), notLoaded.get(b.getPath()));
        assertSame(data.projects[0], data.getProject(a.getPath()));
        assertNull(data.getProject(b.getPath()));
    }

    @Test
    public void noSavedListGivesNoProjects() {
        Map<String, Long> notLoaded = new HashMap<String, Long>();
        // A new temp folder has no saved list, so the load returns an empty array and reports
        // nothing.
        assertEquals(0, data.loadProjects(notLoaded).length);
        assertTrue(notLoaded.isEmpty());
    }

    @Test
    public void startPageIsShownUntilTurnedOff() {
        // Without a saved choice, the start page is shown.
        assertTrue(data.loadStartup());
        data.saveStartup(false);
        assertFalse(data.loadStartup());
    }

    @Test
    public void tagsConnectionsAndEquations() {
        assertEquals("T1@PLC", data.addConn2Tag("T1", "PLC"));
        // A tag that already has an @connection keeps it, and a name starting with * gets none. In
        // an equation, only adr() arguments without @ get the connection.
        assertEquals("T1@OLD", data.addConn2Tag("T1@OLD", "PLC"));
        assertEquals("*motor", data.addConn2Tag("*motor", "PLC"));
        assertEquals("=adr(a@PLC)+adr(b@X)*2", data.addConn2Tag("=adr(a)+adr(b@X)*2", "PLC"));
        assertEquals("=adr(a)+adr(b)", data.removeConnFromTag("=adr(a@PLC)+adr(b@X)"));
        // Case is ignored in adr, and spaces inside the parentheses are trimmed from the tag name.
        assertEquals(Arrays.asList("a", "b"), data.findTags("=ADR(a)+adr( b )", false));
        assertEquals(Arrays.asList("alias(m)"), data.findAliases("=alias(m)*2", true));
        assertTrue(data.isNumber(" -1.5e3"));
        assertFalse(data.isNumber("T1"));
        assertEquals("alarm2", data.addIndex2Text("alarm1"));
        assertEquals("alarm7", data.addIndex2Text("alarm1", 7));
    }

    @Test
    public void scaleEquationGivesItsFactors() {
        // "=2*x/10-3.5;T1" gives A=2, B=10, C=-3.5. With no offset, C is 0. An equation that is
        // not in this form, like sin(x), gives 1, 1, 0.
        assertArrayEquals(new Double[]{2.0, 10.0, -3.5}, data.parseEquationABC("=2*x/10-3.5;T1"));
        assertArrayEquals(new Double[]{2.0, 10.0, 0.0}, data.parseEquationABC(data.replaceX("2*x/10", "T1")));
        assertArrayEquals(new Double[]{1.0, 1.0, 0.0}, data.parseEquationABC("=sin(x)"));
        assertArrayEquals(new String[]{"gain", "10", "-offset"}, data.parseEquationABCString("gain*x/10-offset"));
    }
}
