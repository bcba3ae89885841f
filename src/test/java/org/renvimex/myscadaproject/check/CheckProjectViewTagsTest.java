/*
 * Each test writes a view straight into the project folder, runs CheckProject.check() and looks up
 * the findings under category names taken from the checker's own resource bundle. The views hold
 * their animations as JSON in the inkscape:label attribute, with a list of entries that each name
 * a tag and an alias. getResult and getResultByEnable both map a category to keys, and each key to
 * rows of String arrays, so a finding is read as category, then key, then row, then column. The
 * project comes from DataScreensTestBase.
 */
package org.renvimex.myscadaproject.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;
import org.renvimex.myscadaproject.DataScreensTestBase;

/**
 * Check project reads the tags of the views as the view editor saves them: a tag on a connection
 * that the project lacks is reported; a valid equation is not.
 */
public class CheckProjectViewTagsTest extends DataScreensTestBase {

    @Test
    public void reportsAViewTagOnAMissingConnection() throws Exception {
        // Category names and messages are read from the bundle, so the assertions follow the
        // bundle text rather than fixed strings.
        ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle");
        // Both elements refer to connection PLC9, which the project lacks: r1 holds a plain
        // address with an alias, and r2 holds an equation starting with "=" that wraps the address
        // in adr(...) and multiplies it by 2.
        Files.write(new File(project.getPathProj(), "Main.svg").toPath(),
                ("<svg xmlns='http://www.w3.org/2000/svg' xmlns:inkscape='http://www.inkscape.org/namespaces/inkscape'>"
                + "<rect id='r1' inkscape:label='{\"attr\":\"color\",\"list\":[{\"data\":\"0\",\"datamax\":\"100\",\"tag\":\"DB1.DBW0@PLC9\",\"alias\":\"Level1\"}]}'/>"
                + "<rect id='r2' inkscape:label='{\"attr\":\"color\",\"list\":[{\"data\":\"0\",\"datamax\":\"100\",\"tag\":\"=adr(DB1.DBW2@PLC9)*2\",\"alias\":\"\"}]}'/></svg>")
                .getBytes(StandardCharsets.UTF_8));

        CheckProject check = new CheckProject(project, null);
        check.check();
        Map<String, List<String[]>> tagsDb = check.getResult().get(bundle.getString("CATEGORY-TagsDatabase"));
        // Findings on connections sit under the key "connection"; column 2 of the first row holds
        // the message, which is MISSING-CONN-VALUE formatted with the connection name "PLC9".
        assertEquals(String.format(bundle.getString("MISSING-CONN-VALUE"), "PLC9"), tagsDb.get("connection").get(0)[2]);
        // The Views category is absent altogether, so the equation in r2 produced no view finding.
        assertNull(check.getResult().get(bundle.getString("CATEGORY-Views")));
    }

    @Test
    public void showsACorruptedLayoutAndTagDatabaseFindings() throws Exception {
        ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle");
        // The layout file stops in the middle of an element, so it cannot be parsed as XML.
        Files.write(new File(project.getPathProj(), "Layouts/Top.svg").toPath(), "<svg xmlns='http://www.w3.org/2000/svg'><rect".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(project.getPathProj(), "Main.svg").toPath(),
                ("<svg xmlns='http://www.w3.org/2000/svg' xmlns:inkscape='http://www.inkscape.org/namespaces/inkscape'>"
                + "<rect id='r1' inkscape:label='{\"attr\":\"color\",\"list\":[{\"data\":\"0\",\"datamax\":\"100\",\"tag\":\"DB1.DBW0@PLC9\",\"alias\":\"\"}]}'/></svg>")
                .getBytes(StandardCharsets.UTF_8));
        // readSVGs reloads the views from disk, so the checker sees the broken layout and the new
        // view.
        project.getData().readSVGs();

        CheckProject check = new CheckProject(project, null);
        check.check();
        Map<String, Map<String, List<String[]>>> shown = check.getResultByEnable();
        // A layout's key is the VIEWTYPE-LAYOUT text joined to the file name by "###", here giving
        // the text followed by "###Top".
        List<String[]> layout = shown.get(bundle.getString("CATEGORY-Views")).get(bundle.getString("VIEWTYPE-LAYOUT") + "###Top");
        // Column 0 of the first row holds the message for the layout that cannot be read.
        assertEquals(bundle.getString("CORRUPTED-VIEW"), layout.get(0)[0]);
        assertNotNull(shown.get(bundle.getString("CATEGORY-TagsDatabase")).get("connection"));
    }
}
