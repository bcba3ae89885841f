/*
 * Opens views through Editor.openFile on the event thread after initNoGUI, then polls until the
 * canvas's update manager is running, so edits land on a document that is being rendered. Work
 * that touches the editor or the DOM is wrapped in SwingUtilities.invokeAndWait, and
 * assertTimeoutPreemptively bounds the steps that could hang. The drag helper turns document
 * coordinates into canvas pixels through the handle's transforms manager, so the mouse lands
 * correctly under zoom, a viewBox offset or an active grid. The tests cover saving inserted text
 * and images, saving before printing, grid snapping, blend filters with undo and redo, and drawing
 * a circle from its centre.
 */
package org.renvimex.hmi.svgeditor;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.editor.svgeditor.blend;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.action.PrintViewAction;
import org.renvimex.myscadaproject.cookie.PrintViewCookie;
import org.renvimex.hmi.svgeditor.actions.clipboard.ClipboardModule;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.CircleShape;
import org.renvimex.hmi.svgeditor.shape.RectangleShape;
import org.renvimex.hmi.svgeditor.shape.ImageShape;
import org.renvimex.hmi.svgeditor.shape.text.TextShape;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Jobs of the view editor on a view shown in its window. */
class ViewEditorJobsTest {

    @TempDir
    Path dir;

    /** Opens the view in its window and waits until the canvas shows it. */
    private static SVGHandle openShown(Editor editor, File view) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
        });
        // openFile makes the view it opened the current handle, so this is the handle for that
        // view.
        SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
        // The update manager stays null until the canvas starts rendering; the loop polls every 50
        // ms, and the preemptive timeout runs it on a separate thread and fails after 30 s.
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
            while (handle.getCanvas().getUpdateManager() == null || !handle.getCanvas().getUpdateManager().isRunning()) {
                Thread.sleep(50);
            }
        });
        return handle;
    }

    @Test
    void insertedTextAndImageAreSavedWithoutFreezing() throws Exception {
        File view = dir.resolve("View1.svg").toFile();
        Files.write(view.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'/>".getBytes(StandardCharsets.UTF_8));
        File png = dir.resolve("logo.png").toFile();
        // An 8 by 6 pixel image; its width of 8 is checked on the saved image element.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        Editor editor = new Editor(new Editor.EditorData());
        SVGHandle handle = openShown(editor, view);
        // Running the inserts and the save under a timeout turns a hang between the event thread
        // and rendering into a test failure.
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
            // the text tool and Insert > image run on the event thread while the view is rendered
            SwingUtilities.invokeAndWait(() -> {
                ((TextShape) editor.getModule("TextShape")).createElement(handle, "Pump 1");
                ((ImageShape) editor.getModule("ImageShape")).createElement(handle, new Rectangle2D.Double(20, 20, 1, 1), png, true, false, true);
            });
            SwingUtilities.invokeAndWait(editor::saveActiveDocument);
        });

        // A fresh handle reloads the file from disk, so the checks read what was saved, not the
        // edited in-memory document.
        Document saved = new SVGHandle(view.getAbsolutePath(), true).getCanvas().getDocument();
        assertEquals("Pump 1", saved.getElementsByTagNameNS("*", "text").item(0).getTextContent());
        assertEquals("8", ((org.w3c.dom.Element) saved.getElementsByTagNameNS("*", "image").item(0)).getAttribute("width"));
    }

    @Test
    void printSavesTheEditedViewFirst() throws Exception {
        // The user folder is redirected into the temporary folder; this test does not restore it.
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        // Static project state is reset so the project created next starts from an empty project
        // list.
        data.projects = new Project[0];
        Project project = new Utility().createEmptyProject(null, dir.resolve("P").toString());
        // The view goes into the project folder so that PrintViewCookie(project, "View1") refers
        // to this file.
        File view = new File(project.getPathProj(), "View1.svg");
        Files.write(view.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'/>".getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
            SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
            // Docks the view's frame into the window manager's "editor" mode, as an opened view
            // would be.
            WindowManager.getDefault().findMode("editor").dockInto(handle.getSVGFrame());
            ((TextShape) editor.getModule("TextShape")).createElement(handle, "Edited");
            // the print dialog (or its "no printer" message) is closed unanswered
            javax.swing.Timer closer = new javax.swing.Timer(300, e -> {
                // A Swing Timer repeats by default and fires on the event thread; a modal dialog
                // runs its own event loop, so these ticks still arrive while actionPerformed is
                // blocked.
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof java.awt.Dialog && w.isShowing()) {
                        w.dispose();
                    }
                }
            });
            closer.start();
            new PrintViewAction(new PrintViewCookie(project, "View1")).actionPerformed(null);
            // Stopped only after the print action has returned, once its dialogs are closed.
            closer.stop();
        });
        // The text added before printing is found in the file on disk, so the view was saved by
        // the print action.
        assertTrue(new String(Files.readAllBytes(view.toPath()), StandardCharsets.UTF_8).contains("Edited"));
    }

    /** Presses, drags and releases the mouse from one document point to another. */
    private static void drag(SVGHandle handle, double x1, double y1, double x2, double y2) {
        SVGCanvas canvas = handle.getCanvas();
        int id = MouseEvent.MOUSE_PRESSED;
        // Three points: the press at the start, the drag to the end, and the release at the end.
        for (double[] p : new double[][] { { x1, y1 }, { x2, y2 }, { x2, y2 } }) {
            // Converts the document point into canvas pixels, then rounds it to whole pixels for
            // the event.
            Point2D c = handle.getTransformsManager().getScaledPoint(new Point2D.Double(p[0], p[1]), false);
            canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                    (int) Math.round(c.getX()), (int) Math.round(c.getY()), 1, false, MouseEvent.BUTTON1));
            // Advances the event id from pressed to dragged, then to released.
            id = id == MouseEvent.MOUSE_PRESSED ? MouseEvent.MOUSE_DRAGGED : MouseEvent.MOUSE_RELEASED;
        }
    }

    @Test
    void withGridOnDrawnAndMovedRectangleLandsOnGrid() throws Exception {
        File view = dir.resolve("View2.svg").toFile();
        Files.write(view.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300' viewBox='-100 -50 400 300'/>".getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SVGHandle handle = openShown(editor, view);
        // the viewBox moves the document on the canvas
        assertEquals(100, handle.getCanvas().getScaleTransform().getTranslateX(), 1);
        // One-element array so the drawn element can be passed out of the lambda.
        Element[] rect = new Element[1];
        SwingUtilities.invokeAndWait(() -> {
            editor.getHandlesManager().getGridParametersHandler().setGridEnabled(true);
            ((RectangleShape) editor.getModule("RectangleShape")).notifyDrawingMode();
            drag(handle, 13, 22, 64, 51);
            rect[0] = handle.getSelection().getSelectedElements().iterator().next();
        });
        // With the grid on, the asserted values show each corner snapped: 13 to 10, 22 to 20, 64
        // to 60, so the width is 60 - 10 = 50.
        assertEquals("10", rect[0].getAttribute("x"));
        assertEquals("20", rect[0].getAttribute("y"));
        assertEquals("50", rect[0].getAttribute("width"));

        // Moving by 17,4 takes x 10 + 17 = 27, which lands at 30, and y 20 + 4 = 24, which lands
        // back at 20.
        SwingUtilities.invokeAndWait(() -> drag(handle, 30, 30, 47, 34));
        assertEquals("30", rect[0].getAttribute("x"));
        assertEquals("20", rect[0].getAttribute("y"));
    }

    @Test
    void undoingAnAddedBlendGivesTheChildrenTheirOwnFilterBack() throws Exception {
        File view = dir.resolve("View3.svg").toFile();
        // r1 has its own filter "sh" and r2 has none; undo must restore both of these states.
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'><defs><filter id='sh'><feGaussianBlur stdDeviation='2'/></filter></defs>"
                + "<g id='g1'><rect id='r1' width='20' height='20' filter='url(#sh)'/><rect id='r2' x='40' width='20' height='20'/></g></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SVGHandle handle = openShown(editor, view);
        SwingUtilities.invokeAndWait(() -> {
            // The blend is applied to whatever is selected, so the group is selected first.
            handle.getSelection().handleSelection(handle.getCanvas().getDocument().getElementById("g1"), false, false);
            new blend().setBlend(2);
        });
        SwingUtilities.invokeAndWait(() -> handle.getUndoRedo().undoLastAction());
        SwingUtilities.invokeAndWait(() -> {
            Document doc = handle.getCanvas().getDocument();
            assertEquals("url(#sh)", doc.getElementById("r1").getAttribute("filter"));
            // getAttribute returns an empty string for an absent attribute, so r2 must be left
            // with no filter at all.
            assertEquals("", doc.getElementById("r2").getAttribute("filter"));
        });
    }

    @Test
    void addedBlendIsUndoneAndRedoneOnTheViewAndLeavesTheClipboard() throws Exception {
        File view = dir.resolve("View4.svg").toFile();
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'><rect id='other' width='5' height='5'/>"
                + "<g id='g1'><rect id='r1' width='20' height='20'/></g></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SVGHandle handle = openShown(editor, view);
        Document doc = handle.getCanvas().getDocument();
        SwingUtilities.invokeAndWait(() -> {
            // Copies "other" first; adding, undoing and redoing the blend must leave that
            // clipboard content untouched.
            handle.getSelection().handleSelection(doc.getElementById("other"), false, false);
            ((ClipboardModule) editor.getModule("Clipboard")).copy();
            handle.getSelection().handleSelection(doc.getElementById("g1"), false, false);
            new blend().setBlend(2);
        });
        SwingUtilities.invokeAndWait(() -> handle.getUndoRedo().undoLastAction());
        SwingUtilities.invokeAndWait(() -> assertEquals("", doc.getElementById("r1").getAttribute("filter")));
        SwingUtilities.invokeAndWait(() -> handle.getUndoRedo().redoLastAction());
        SwingUtilities.invokeAndWait(() -> {
            // The redone filter is named from the group's id, "BLEND_g1".
            assertEquals("url(#BLEND_g1)", doc.getElementById("r1").getAttribute("filter"));
            assertEquals("other", editor.getClipboardManager().getClipboardContent().get(0).getAttribute("id"));
        });
    }

    @Test
    void blendsOfGroupsWithoutIdsGetFiltersOfTheirOwn() throws Exception {
        File view = dir.resolve("View6.svg").toFile();
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'>"
                + "<g><rect width='20' height='20'/></g><g><rect x='40' width='20' height='20'/></g></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SVGHandle handle = openShown(editor, view);
        Document doc = handle.getCanvas().getDocument();
        SwingUtilities.invokeAndWait(() -> {
            Set<Element> groups = new LinkedHashSet<Element>();
            NodeList all = doc.getElementsByTagNameNS("*", "g");
            for (int i = 0; i < all.getLength(); i++) {
                // Only groups without an id are collected; the view has exactly two.
                if (((Element) all.item(i)).getAttribute("id").isEmpty()) {
                    groups.add((Element) all.item(i));
                }
            }
            assertEquals(2, groups.size());
            handle.getSelection().handleSelection(groups, false, false);
            new blend().setBlend(2);
        });
        SwingUtilities.invokeAndWait(() -> {
            NodeList filters = doc.getElementsByTagNameNS("*", "filter");
            // One filter per group: each sits inside its group, that group's rect points at it,
            // and its id resolves back to it, so the two ids differ.
            assertEquals(2, filters.getLength());
            for (int i = 0; i < 2; i++) {
                Element filter = (Element) filters.item(i);
                Element rect = (Element) ((Element) filter.getParentNode()).getElementsByTagNameNS("*", "rect").item(0);
                assertEquals("url(#" + filter.getAttribute("id") + ")", rect.getAttribute("filter"));
                assertEquals(filter, doc.getElementById(filter.getAttribute("id")));
            }
        });
    }

    @Test
    void undoingASecondBlendBringsTheFirstBack() throws Exception {
        File view = dir.resolve("View7.svg").toFile();
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'>"
                + "<g id='g1'><rect id='r1' width='20' height='20'/></g></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SVGHandle handle = openShown(editor, view);
        Document doc = handle.getCanvas().getDocument();
        SwingUtilities.invokeAndWait(() -> {
            handle.getSelection().handleSelection(doc.getElementById("g1"), false, false);
            new blend().setBlend(2);
        });
        // Second blend with another mode on the group that is still selected; undoing it must
        // bring back the first.
        SwingUtilities.invokeAndWait(() -> new blend().setBlend(3));
        SwingUtilities.invokeAndWait(() -> handle.getUndoRedo().undoLastAction());
        SwingUtilities.invokeAndWait(() -> {
            Element filter = doc.getElementById("BLEND_g1");
            assertEquals(doc.getElementById("g1"), filter.getParentNode());
            // After the second blend is undone, the first filter is back with the mode "multiply"
            // that setBlend(2) gave it, still linked from r1, and the group's enable-background is
            // restored.
            assertEquals("multiply", ((Element) filter.getElementsByTagNameNS("*", "feBlend").item(0)).getAttribute("mode"));
            assertEquals("url(#BLEND_g1)", doc.getElementById("r1").getAttribute("filter"));
            assertEquals("new", doc.getElementById("g1").getAttribute("enable-background"));
        });
    }

    @Test
    void circleDrawnFromItsCentreOnAZoomedView() throws Exception {
        File view = dir.resolve("View5.svg").toFile();
        Files.write(view.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'/>".getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SVGHandle handle = openShown(editor, view);
        Element[] circle = new Element[1];
        SwingUtilities.invokeAndWait(() -> {
            // At zoom 2 one canvas pixel is half a document unit, so the 0.5 tolerance on the
            // centre covers pixel rounding in drag.
            handle.getCanvas().getZoomManager().scaleTo(2);
            editor.setCreateShapeFromCenter(true);
            ((CircleShape) editor.getModule("CircleShape")).notifyDrawingMode();
            // from its centre to the top-left corner of the view
            drag(handle, 100, 100, 0, 0);
            circle[0] = handle.getSelection().getSelectedElements().iterator().next();
        });
        // With centre drawing on, the press point 100,100 becomes the centre, and the drag to 0,0
        // sets the radius.
        assertEquals(100, Double.parseDouble(circle[0].getAttribute("cx")), 0.5);
        assertEquals(100, Double.parseDouble(circle[0].getAttribute("cy")), 0.5);
    }
}
