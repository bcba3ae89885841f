/*
 * Creates an empty project named plant in the temp folder with a single view, View1, and opens
 * that view in an Editor started with initNoGUI. The preview is started from the editor's file
 * preview manager on the event thread. The test thread then polls the windows: when
 * PrepareProjectJDialog shows, it fires one property change on the ProjectTopComponent, and when a
 * dialog titled "View: View1" shows, it lists the www data folder. IsPreview and netbeans.user are
 * read when the test instance is created and restored in tearDown.
 */
package org.renvimex.editor;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.myscadaproject.ProjectTopComponent;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.property.wwwfxbrowser.PrepareProjectJDialog;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Preview of a view, behind the preview licence flag that only this test sets: the project's web
 * data is prepared into the www data folder and the browser dialog opens on it.
 */
class ViewPreviewTest {

    @TempDir
    Path dir;
    private final String oldUser = System.getProperty("netbeans.user");
    /**
     * Read before the test sets the flag to true, so tearDown can put the flag back.
     */
    private final boolean oldPreview = ProjectData.debugMode.IsPreview;

    @AfterEach
    void tearDown() {
        ProjectData.debugMode.IsPreview = oldPreview;
        if (oldUser == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", oldUser);
    }

    @Test
    void previewWritesWwwDataAndOpensTheBrowserOnIt() throws Exception {
        ProjectData.debugMode.IsPreview = true;
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        // Resets static project state before createEmptyProject builds the plant project in the
        // temp folder.
        ProjectData.OpenProjectWithDialog = false;
        data.projects = new Project[0];
        Project project = new Utility().createEmptyProject(null, dir.resolve("plant").toString());
        project.getData().obrazovky.add(new ProjectData.obrazovka("View1"));
        project.getData().writeSVG();
        File view = dir.resolve("plant/View1.svg").toFile();
        // Files.write replaces any existing View1.svg, so the view holds only this one rect.
        Files.write(view.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'><rect id='r' width='40' height='20'/></svg>"
                .getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        ProjectTopComponent[] window = new ProjectTopComponent[1];
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
            // The project window is created on the event thread, in the same task that opens the
            // view.
            window[0] = new ProjectTopComponent();
        });
        ProjectTopComponent projectWindow = window[0];
        // Makes the property change fire at most once, although the wait dialog can stay showing
        // over several polls.
        boolean asked = false;

        // invokeLater leaves the test thread free to poll the windows while the preview runs.
        SwingUtilities.invokeLater(() -> editor.getIOManager().getFilePreviewManager().showPreview());
        File www = new File(data.getWWWDataDir());
        List<String> written = new ArrayList<String>();
        JDialog browser = null;
        // Scans all windows every 200 ms for up to 60 seconds; the loop ends once the browser
        // dialog is found.
        for (long end = System.currentTimeMillis() + 60000; browser == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
            for (Window w : Window.getWindows()) {
                if (w instanceof PrepareProjectJDialog && w.isShowing() && !asked) {
                    // what the platform's window manager does in the program: the wait dialog
                    // finds the project window by its id and hands it the request
                    projectWindow.firePropertyChange("renvimexPrepareProjectWwwData#plant#view#View1", false, true);
                    asked = true;
                }
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().equals("View: View1")) {
                    browser = (JDialog) w;
                    // File.list returns null when the folder is missing, and List.of throws on a
                    // null array, so null becomes an empty array.
                    String[] names = www.list();
                    written.addAll(List.of(names == null ? new String[0] : names));
                }
            }
        }
        assertTrue(browser != null, "the browser dialog opens");
        SwingUtilities.invokeAndWait(browser::dispose);
        // Both files must appear in the listing taken when the browser dialog was found.
        assertTrue(written.contains("SvgJsMem.zip") && written.contains("setting.json"), written.toString());
    }
}
