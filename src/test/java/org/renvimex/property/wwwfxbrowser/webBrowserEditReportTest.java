/*
 * Checks that the report editor stores a report only when it saves, and reads it back on the next
 * open. The editor's Bridge inner object passes the report text in and out. Before the save,
 * getReport returns "" and the .mrt file does not exist. After reportChanged and saveMe, the file
 * holds exactly the text, and a new editor gives it back.
 */
package org.renvimex.property.wwwfxbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.renvimex.myscadaproject.DataScreensTestBase;

public class webBrowserEditReportTest extends DataScreensTestBase {

    /** The designer's saved report is written to the .mrt file and given back when it is opened again. */
    @Test
    public void savedReportIsWrittenAndReopened() throws Exception {
        File mrt = new File(project.getPathProj(), "Scripts" + File.separator + "UserFiles" + File.separator + "Sales.mrt");
        // Creates Scripts/UserFiles under the project, so the save has a folder to write into.
        mrt.getParentFile().mkdirs();
        webBrowserEditReport editor = new webBrowserEditReport();
        editor.initMe(project, false, mrt);
        webBrowserEditReport.Bridge page = editor.new Bridge();
        assertEquals("", page.getReport());
        // reportChanged alone has not yet written the file, so nothing should exist before saveMe.
        assertFalse(mrt.exists());
        String text = "{\"ReportName\":\"Sales\",\"Pages\":{\"0\":{\"Ident\":\"StiPage\",\"Components\":{\"0\":{\"Ident\":\"StiText\",\"Text\":{\"Value\":\"Monthly sales\"}}}}}}";
        page.reportChanged(text);
        editor.saveSilent = true;
        editor.saveMe();
        assertEquals(text, Files.readString(mrt.toPath(), StandardCharsets.UTF_8));

        webBrowserEditReport again = new webBrowserEditReport();
        // A fresh editor instance is used, so the text it returns can only come from the saved
        // file.
        again.initMe(project, false, mrt);
        assertEquals(text, again.new Bridge().getReport());
    }
}
