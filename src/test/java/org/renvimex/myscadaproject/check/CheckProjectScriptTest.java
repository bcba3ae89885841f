package org.renvimex.myscadaproject.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.windows.TopComponent;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.DataScreensTestBase;

/**
 * Check project runs the eleven checks of its settings; a node script with a syntax error is
 * reported under Scripts, and its Repair opens the script in its editor.
 */
public class CheckProjectScriptTest extends DataScreensTestBase {

    @Test
    public void reportsAScriptWithASyntaxError() throws Exception {
        ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle");
        ProjectData.checkProjectSettingCheck[] checks = project.getData().checkProjectSetting;
        // The node script check is the ninth: number 9 at index 8.
        assertEquals(11, checks.length);
        assertEquals(9, checks[8].no);
        assertEquals(bundle.getString("CHECK-NodeScript"), checks[8].name);
        File scripts = new File(project.getPathProj(), "Scripts");
        scripts.mkdirs();
        // The unclosed parameter list and the empty right side of the assignment make the script
        // fail to parse.
        Files.write(new File(scripts, "broken.js").toPath(), "function broken( {\n  var x = ;\n".getBytes(StandardCharsets.UTF_8));

        CheckProject check = new CheckProject(project, null);
        check.check();
        // getResultByEnable groups findings by category, then by place key.
        Map<String, List<String[]>> found = check.getResultByEnable().get(bundle.getString("CATEGORY-Scripts"));
        assertNotNull(found);
        // The place key is the type text, then "###", then the file name.
        List<String[]> items = found.get(bundle.getString("SERVERSIDE-SCRIPT") + "###broken.js");
        // Column 0 of the first finding holds its message.
        assertEquals(bundle.getString("SCRIPT-NODE-BAD"), items.get(0)[0]);

        // the tests have no masterfs: a file system on Scripts gives the script its FileObject
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(scripts);
        // The file system must be registered before the repair, or broken.js has no FileObject to
        // open.
        Repository.getDefault().addFileSystem(fs);
        // Repair with the arguments of the check window's row: the place key "type###name" split
        SwingUtilities.invokeAndWait(() -> RepairProject.repair(project, bundle.getString("CATEGORY-Scripts"), bundle.getString("SERVERSIDE-SCRIPT"),
                "broken.js", items.get(0)[0], items.get(0)[1], items.get(0)[2], null));
        DataObject script = DataObject.find(fs.findResource("broken.js"));
        TopComponent editor = TopComponent.getRegistry().getOpened().stream().filter(t -> t.getLookup().lookup(DataObject.class) == script).findFirst().orElse(null);
        // The file system is removed before the assertions, so a failure does not leave it
        // registered for other tests.
        Repository.getDefault().removeFileSystem(fs);
        assertNotNull(editor);
        // The editor is closed on the event thread so later tests do not find it open.
        SwingUtilities.invokeAndWait(editor::close);
    }
}
