/*
 * Drives the SVG view editor through real Swing events to test its side windows: the object
 * browser tree and the layer picker. Before each test a fresh view is added to the project and
 * opened, and editor and handle then point at that view. Shapes are drawn with synthetic press,
 * drag and release events on the canvas. Each test reads the browser rows, the canvas selection or
 * the element attributes it expects. Swing state is touched only inside invokeAndWait. waitFor
 * polls the event thread until the browser has caught up.
 */
package org.renvimex.objectbrowser;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.renvimex.attr.MS;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.RectangleShape;
import org.renvimex.layers.LayerItemPanelCombo;
import org.renvimex.layers.LayerObject;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.action.AddViewAction;
import org.renvimex.myscadaproject.cookie.AddViewCookie;
import org.w3c.dom.Element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A view added to a new project and opened in the editor: the object browser lists what is drawn
 * and follows the canvas selection; the layer picker's row moves the selection to its layer.
 */
class ViewSideWindowsTest extends DataScreensTestBase {

    /**
     * Set up again before each test; handle is replaced when a test opens a second view.
     */
    private Editor editor;
    private SVGHandle handle;

    @BeforeEach
    void openNewView() throws Exception {
        // Adding the view creates View1.svg in the project folder, which is opened just below.
        new AddViewAction(new AddViewCookie(project, false)).actionPerformed(null);
        File view = new File(project.getPathProj(), "View1.svg");
        editor = new Editor(new Editor.EditorData());
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            // The browser is attached before openFile, so the view is opened with a browser
            // already in place.
            editor.obtc = new objectBrowserTopComponent();
            editor.openFile(view, false, false);
        });
        // Read after invokeAndWait returns, so it is the handle of the view openFile just loaded.
        handle = editor.getHandlesManager().getCurrentHandle();
    }

    /**
     * Builds a left-button event at canvas coordinates and dispatches it to the canvas at once.
     * Callers must already be on the event thread.
     */
    private void mouse(int id, int x, int y) {
        SVGCanvas canvas = handle.getCanvas();
        canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y,
                1, false, MouseEvent.BUTTON1));
    }

    /**
     * Puts the rectangle tool in drawing mode and drags from (x1,y1) to (x2,y2). For example,
     * 10,20 to 60,50 gives a 50 by 30 drag. The new shape is left as the selection, so its first
     * selected element is returned. The one-slot array carries that element out of the lambda.
     */
    private Element drawRectangle(int x1, int y1, int x2, int y2) throws Exception {
        Element[] drawn = new Element[1];
        SwingUtilities.invokeAndWait(() -> {
            ((RectangleShape) editor.getModule("RectangleShape")).notifyDrawingMode();
            mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
            mouse(MouseEvent.MOUSE_DRAGGED, x2, y2);
            mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
            drawn[0] = handle.getSelection().getSelectedElements().iterator().next();
        });
        return drawn[0];
    }

    /**
     * Evaluates the condition on the event thread every 50 ms for up to 10 seconds. If it never
     * holds, the last assertTrue runs it once more so the test fails with an assertion instead of
     * timing out.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            boolean[] ok = new boolean[1];
            SwingUtilities.invokeAndWait(() -> ok[0] = done.getAsBoolean());
            if (ok[0]) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The label of the selected tree row, such as "id (rect)", or null when no row is selected.
     */
    private String selectedRow() {
        TreePath path = editor.obtc.jTreeObjects.getSelectionPath();
        return path == null ? null : path.getLastPathComponent().toString();
    }

    @Test
    void objectBrowserListsTheViewAndFollowsTheSelection() throws Exception {
        // The browser is filled before anything is drawn, so it must pick up both rectangles as
        // they appear.
        SwingUtilities.invokeAndWait(() -> editor.obtc.process(handle));
        Element first = drawRectangle(10, 20, 60, 50);
        Element second = drawRectangle(100, 70, 120, 90);
        String firstRow = first.getAttribute("id") + " (rect)";
        String secondRow = second.getAttribute("id") + " (rect)";
        // The browser's row selection may arrive after drawing returns, so the test waits for the
        // second, just-drawn rectangle's row to be selected.
        waitFor(() -> secondRow.equals(selectedRow()));
        // The root's first child is the view's background layer, listed above the drawn shapes.
        assertEquals("Background (layer)", editor.obtc.jTreeObjects.getModel().getChild(editor.obtc.jTreeObjects.getModel().getRoot(), 0).toString());

        // Selecting the first rectangle on the canvas must move the tree selection to its row.
        SwingUtilities.invokeAndWait(() -> handle.getSelection().handleSelection(first, false, false));
        assertEquals(firstRow, selectedRow());
    }

    @Test
    void anElementWithoutIdDoesNotSelectTheRowOfAnother() throws Exception {
        Element first = drawRectangle(10, 20, 60, 50);
        Element second = drawRectangle(100, 70, 120, 90);
        // With both ids removed, neither row can be told apart by id. Clearing the selection lets
        // the null below show that no row was chosen.
        SwingUtilities.invokeAndWait(() -> {
            first.removeAttribute("id");
            second.removeAttribute("id");
            editor.obtc.process(handle);
            editor.obtc.jTreeObjects.clearSelection();
            handle.getSelection().handleSelection(first, false, false);
        });
        // the second rectangle's row is not taken for the first
        assertEquals(null, selectedRow());
    }

    @Test
    void treeClickSelectsAfterAFilterToggledBeforeTheView() throws Exception {
        Element first = drawRectangle(10, 20, 60, 50);
        drawRectangle(100, 70, 120, 90);
        String firstRow = first.getAttribute("id") + " (rect)";
        SwingUtilities.invokeAndWait(() -> {
            // A separate browser, opened and filtered before it ever sees a view.
            objectBrowserTopComponent browser = new objectBrowserTopComponent();
            browser.open();
            for (Component c : browser.getComponents()) {
                // The filter bar is found as a panel whose first child is a toggle button.
                // Clicking it twice leaves the filter as it was, but it has now been toggled once
                // before process is called.
                if (c instanceof JPanel && ((JPanel) c).getComponent(0) instanceof JToggleButton) {
                    ((JToggleButton) ((JPanel) c).getComponent(0)).doClick();   // "All" off and on again
                    ((JToggleButton) ((JPanel) c).getComponent(0)).doClick();
                }
            }
            browser.process(handle);
            // Finds the first rectangle's row and presses 5 pixels inside its bounds, as a user's
            // click would.
            for (int i = 0; i < browser.jTreeObjects.getRowCount(); i++) {
                if (firstRow.equals(browser.jTreeObjects.getPathForRow(i).getLastPathComponent().toString())) {
                    Rectangle row = browser.jTreeObjects.getRowBounds(i);
                    browser.jTreeObjects.dispatchEvent(new MouseEvent(browser.jTreeObjects, MouseEvent.MOUSE_PRESSED,
                            System.currentTimeMillis(), 0, row.x + 5, row.y + 5, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
        assertTrue(handle.getSelection().getSelectedElements().contains(first));
    }

    @Test
    void aClosedViewNoLongerFollowsTheSelectionOfAnotherView() throws Exception {
        // Adds View2.svg so another view can be opened once the first is closed.
        new AddViewAction(new AddViewCookie(project, false)).actionPerformed(null);
        File view2 = new File(project.getPathProj(), "View2.svg");
        svgviewTopComponent closed = handle.getSVGFrame();
        Node[] shown = new Node[1];
        SwingUtilities.invokeAndWait(() -> {
            // Set so close() skips the save prompt and the test is not blocked by a dialog.
            closed.enabledCloseWithoutAskingAboutSave = true;
            closed.close();
            // The closed view's root node is recorded straight after closing. Drawing in the other
            // view must leave this same object in place.
            shown[0] = closed.getExplorerManager().getRootContext();
            editor.openFile(view2, false, false);
        });
        handle = editor.getHandlesManager().getCurrentHandle();
        drawRectangle(10, 20, 60, 50);
        assertSame(shown[0], closed.getExplorerManager().getRootContext());
    }

    @Test
    void layerPickerRowMovesTheSelectionToItsLayer() throws Exception {
        // Adds a layer named Pumps above index 0. Index 1 then shows it, as the label check below
        // confirms.
        SwingUtilities.invokeAndWait(() -> LayerObject.createLayerAboveIndex(0, "Pumps"));
        Element rect = drawRectangle(10, 20, 60, 50);
        LayerItemPanelCombo[] row = new LayerItemPanelCombo[1];
        SwingUtilities.invokeAndWait(() -> {
            row[0] = new LayerItemPanelCombo(1, null);
            row[0].refreshMe();
            // Sizing to the preferred size and laying out gives the label real bounds. Without
            // this its position and the width checked next would not be meaningful.
            row[0].setSize(row[0].getPreferredSize());
            row[0].doLayout();
        });
        assertEquals("Pumps", row[0].LabelName.getText());
        // the name, which takes the click, lies inside the picker's width
        assertTrue(row[0].LabelName.getX() + 20 < row[0].getWidth(), row[0].LabelName.getX() + " of " + row[0].getWidth());

        SwingUtilities.invokeAndWait(() -> row[0].LabelName.dispatchEvent(new MouseEvent(row[0].LabelName, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        // After the click, the rectangle's parent element is the one labelled Pumps, so the shape
        // now sits in that layer.
        assertEquals("Pumps", MS.getAttributeMS((Element) rect.getParentNode(), "layerlabel"));
        assertTrue(handle.isModified());
    }
}
