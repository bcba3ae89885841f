package org.renvimex.hmi.svgeditor;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.action.PrintViewAction;
import org.renvimex.myscadaproject.cookie.PrintViewCookie;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.ImageShape;
import org.renvimex.hmi.svgeditor.shape.text.TextShape;
import org.w3c.dom.Document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Jobs of the view editor on a view shown in its window. */
class ViewEditorJobsTest {

    @TempDir
    Path dir;

    @Test
    void insertedTextAndImageAreSavedWithoutFreezing() throws Exception {
        File view = dir.resolve("View1.svg").toFile();
        Files.write(view.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'/>".getBytes(StandardCharsets.UTF_8));
        File png = dir.resolve("logo.png").toFile();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        Editor editor = new Editor(new Editor.EditorData());
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
        });
        SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
            while (handle.getCanvas().getUpdateManager() == null || !handle.getCanvas().getUpdateManager().isRunning()) {
                Thread.sleep(50);
            }
            // the text tool and Insert > image run on the event thread while the view is rendered
            SwingUtilities.invokeAndWait(() -> {
                ((TextShape) editor.getModule("TextShape")).createElement(handle, "Pump 1");
                ((ImageShape) editor.getModule("ImageShape")).createElement(handle, new Rectangle2D.Double(20, 20, 1, 1), png, true, false, true);
            });
            SwingUtilities.invokeAndWait(editor::saveActiveDocument);
        });

        Document saved = new SVGHandle(view.getAbsolutePath(), true).getCanvas().getDocument();
        assertEquals("Pump 1", saved.getElementsByTagNameNS("*", "text").item(0).getTextContent());
        assertEquals("8", ((org.w3c.dom.Element) saved.getElementsByTagNameNS("*", "image").item(0)).getAttribute("width"));
    }

    @Test
    void printSavesTheEditedViewFirst() throws Exception {
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        data.projects = new Project[0];
        Project project = new Utility().createEmptyProject(null, dir.resolve("P").toString());
        File view = new File(project.getPathProj(), "View1.svg");
        Files.write(view.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'/>".getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
            SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
            WindowManager.getDefault().findMode("editor").dockInto(handle.getSVGFrame());
            ((TextShape) editor.getModule("TextShape")).createElement(handle, "Edited");
            // the print dialog (or its "no printer" message) is closed unanswered
            new javax.swing.Timer(300, e -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof java.awt.Dialog && w.isShowing()) {
                        w.dispose();
                    }
                }
            }).start();
            new PrintViewAction(new PrintViewCookie(project, "View1")).actionPerformed(null);
        });
        assertTrue(new String(Files.readAllBytes(view.toPath()), StandardCharsets.UTF_8).contains("Edited"));
    }
}
