/*
 * Before each test, writes a 400 by 300 view holding one rectangle "back" into a temporary folder,
 * opens it in an SVGHandle and registers that handle with a fresh Editor. The tests drive the
 * editor by dispatching synthetic mouse events straight to the canvas: mouse builds one
 * left-button event, drag chains press, drag and release, and drawRectangle puts the rectangle
 * module into drawing mode and returns the one element left selected. Results are read back as
 * numeric attributes, and the handle's undo/redo stack is stepped to check that each edit reverts.
 * Because "back" is already in the document, rect counts start at one.
 */
package org.renvimex.hmi.svgeditor;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.editor.svgeditor.svglib.GetTransformFromElement;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.actions.clipboard.ClipboardModule;
import org.renvimex.hmi.svgeditor.actions.dom.AlignModule;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.RectangleShape;
import org.renvimex.hmi.svgeditor.shape.transformGrads.absoluteGradientSupport;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The SVG editor on a real view file: drawing a rectangle with the mouse, moving it, undo and
 * redo, aligning two shapes, copy and paste.
 */
class SVGEditorCoreTest {

    @TempDir
    Path dir;

    /**
     * Editor and handle are rebuilt for every test by openView, so no selection or undo history
     * carries over.
     */
    private Editor editor;
    private SVGHandle handle;

    @BeforeEach
    void openView() throws Exception {
        File view = dir.resolve("View1.svg").toFile();
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'>"
                + "<rect id='back' x='300' y='200' width='40' height='20'/></svg>").getBytes(StandardCharsets.UTF_8));
        editor = new Editor(new Editor.EditorData());
        handle = new SVGHandle(view.getPath(), true);
        editor.getHandlesManager().addHandle(handle);
    }

    private void mouse(int id, int x, int y) {
        SVGCanvas canvas = handle.getCanvas();
        // Every event carries the left-button mask and a click count of 1, with coordinates given
        // in canvas pixels.
        canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y,
                1, false, MouseEvent.BUTTON1));
    }

    private void drag(int x1, int y1, int x2, int y2) {
        mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
        mouse(MouseEvent.MOUSE_DRAGGED, x2, y2);
        mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
    }

    private Element drawRectangle(int x1, int y1, int x2, int y2) {
        ((RectangleShape) editor.getModule("RectangleShape")).notifyDrawingMode();
        drag(x1, y1, x2, y2);
        Set<Element> selected = handle.getSelection().getSelectedElements();
        // Drawing is expected to leave exactly the new shape selected; a drag that draws nothing
        // fails here.
        assertEquals(1, selected.size());
        return selected.iterator().next();
    }

    private static double attr(Element e, String name) {
        return Double.parseDouble(e.getAttribute(name));
    }

    @Test
    void drawMoveUndoRedo() {
        // Dragging from 10,20 to 60,50 gives x 10, y 20, width 50 and height 50 - 20 = 30.
        Element rect = drawRectangle(10, 20, 60, 50);
        assertEquals("rect", rect.getLocalName());
        assertEquals(10, attr(rect, "x"));
        assertEquals(30, attr(rect, "height"));
        assertTrue(handle.isModified());

        // The press at 30,30 lands inside the rectangle, so this drag moves it by 15,10: x 10 to
        // 25 and y 20 to 30.
        drag(30, 30, 45, 40);
        assertEquals(25, attr(rect, "x"));
        assertEquals(30, attr(rect, "y"));

        // The first undo reverts the move; the second removes the drawn rectangle, leaving it
        // without a parent. The two redos then re-add it and re-apply the move.
        handle.getUndoRedo().undoLastAction();
        assertEquals(10, attr(rect, "x"));
        handle.getUndoRedo().undoLastAction();
        assertEquals(null, rect.getParentNode());
        handle.getUndoRedo().redoLastAction();
        handle.getUndoRedo().redoLastAction();
        assertEquals(handle.getCanvas().getDocument().getDocumentElement(), rect.getParentNode());
        assertEquals(25, attr(rect, "x"));
    }

    @Test
    void alignTwoShapes() {
        // a spans 10,20 to 60,50, so its bottom is 50; b spans 100,70 to 120,90, so its bottom is
        // 90.
        Element a = drawRectangle(10, 20, 60, 50);
        Element b = drawRectangle(100, 70, 120, 90);
        Set<Element> both = new LinkedHashSet<Element>();
        both.add(a);
        both.add(b);
        handle.getSelection().handleSelection(both, false, false);

        ((AlignModule) editor.getModule("Align")).pasteAlign(AlignModule.LEFT);
        // LEFT moves b to the left edge of a (x 10) and leaves its y at 70.
        assertEquals(10, attr(b, "x"));
        assertEquals(70, attr(b, "y"));
        ((AlignModule) editor.getModule("Align")).pasteAlign(AlignModule.BOTTOM);
        // BOTTOM gives a y of 60, so its bottom becomes 60 + 30 = 90, the same as b's 70 + 20.
        assertEquals(60, attr(a, "y"));

        // Both alignments are undone in reverse order, which restores b's x and a's y.
        handle.getUndoRedo().undoLastAction();
        handle.getUndoRedo().undoLastAction();
        assertEquals(100, attr(b, "x"));
        assertEquals(20, attr(a, "y"));
    }

    @Test
    void copyAndPaste() {
        Element rect = drawRectangle(10, 20, 60, 50);
        ClipboardModule clipboard = (ClipboardModule) editor.getModule("Clipboard");
        clipboard.copy();
        clipboard.paste(true, false);

        NodeList rects = handle.getCanvas().getDocument().getElementsByTagNameNS("*", "rect");
        // Three rects: "back", the drawn one and the pasted copy.
        assertEquals(3, rects.getLength());
        // The paste leaves the copy selected; it must be a distinct element with its own id, and
        // it keeps the original x of 10.
        Element copy = handle.getSelection().getSelectedElements().iterator().next();
        assertNotEquals(rect, copy);
        assertNotEquals(rect.getAttribute("id"), copy.getAttribute("id"));
        assertEquals(10, attr(copy, "x"));

        // Moving only the copy by 0,100 takes its y from 20 to 120 and leaves the original at 20,
        // showing the two share no attributes.
        handle.getSelection().translateSelection(new Point2D.Double(0, 100));
        assertEquals(120, attr(copy, "y"));
        assertEquals(20, attr(rect, "y"));

        handle.getUndoRedo().undoLastAction();
        handle.getUndoRedo().undoLastAction();
        // The NodeList from getElementsByTagNameNS is live, so after the move and the paste are
        // undone it reports two rects without being queried again.
        assertEquals(2, rects.getLength());
    }

    @Test
    void fillChangeReplacesTheLastStyleValue() {
        Element rect = drawRectangle(10, 20, 60, 50);
        // The drawn rectangle is still selected, so setFill works on it; only the fill value,
        // which comes last in the style, is expected to change.
        rect.setAttribute("style", "stroke:#000000;fill:#ff0000");
        getSetSelectedItemsProperties.setFill("#00ff00");
        assertEquals("stroke:#000000;fill:#00ff00", rect.getAttribute("style"));
    }

    @Test
    void gradientNamedByFillAndStrokeMovesOnce() {
        Element rect = drawRectangle(10, 20, 60, 50);
        // The gradient is in user space and is named by both fill and stroke, so the 5,7 move must
        // show up once as a single translation, not twice.
        Element grad = handle.getCanvas().getDocument().createElementNS("http://www.w3.org/2000/svg", "linearGradient");
        grad.setAttribute("id", "g1");
        grad.setAttribute("gradientUnits", "userSpaceOnUse");
        rect.getParentNode().appendChild(grad);
        rect.setAttribute("style", "fill:url(#g1);stroke:url(#g1)");
        absoluteGradientSupport.translate(handle, rect, new Point2D.Double(5, 7));
        assertEquals("matrix(1.0,0.0,0.0,1.0,5.0,7.0)", grad.getAttribute("gradientTransform"));
    }

    @Test
    void userSpaceMaskWithPercentAndUnitsMovesToTheShapeBox() {
        Element rect = drawRectangle(10, 20, 60, 50);
        // Mask in user space with mixed unit forms: "10px", a plain number and percentages.
        Element mask = handle.getCanvas().getDocument().createElementNS("http://www.w3.org/2000/svg", "mask");
        mask.setAttribute("id", "m1");
        mask.setAttribute("maskUnits", "userSpaceOnUse");
        mask.setAttribute("x", "10px");
        mask.setAttribute("y", "20");
        mask.setAttribute("width", "50%");
        mask.setAttribute("height", "50%");
        rect.getParentNode().appendChild(mask);
        Element clip = handle.getCanvas().getDocument().createElementNS("http://www.w3.org/2000/svg", "clipPath");
        clip.setAttribute("id", "c1");
        rect.getParentNode().appendChild(clip);
        rect.setAttribute("style", "mask:url(#m1);clip-path:url(#c1)");
        absoluteGradientSupport.translate(handle, rect, new Point2D.Double(5, 7));
        // 50% of the 400 x 300 view over the 50 x 30 rectangle at 10,20
        assertEquals("objectBoundingBox", mask.getAttribute("maskUnits"));
        // x becomes (10 - 10) / 50 = 0; width becomes 50% of 400 = 200, divided by 50 = 4; height
        // becomes 50% of 300 = 150, divided by 30 = 5.
        assertEquals(0, attr(mask, "x"), 1e-6);
        assertEquals(4, attr(mask, "width"), 1e-6);
        assertEquals(5, attr(mask, "height"), 1e-6);
        // The clip path keeps its units and instead gets the 5,7 move as a transform matrix.
        assertEquals("matrix(1.0,0.0,0.0,1.0,5.0,7.0)", clip.getAttribute("transform"));
    }

    @Test
    void rotationAngleKeepsSignAndDecimals() {
        Element rect = drawRectangle(10, 20, 60, 50);
        rect.setAttribute("patternTransform", "rotate(-45.0,0,0) translate(5,0) scale(10,10)");
        // Parsing the rotation must keep the minus sign and cope with the ".0" of -45.0.
        assertEquals(-45, new GetTransformFromElement("patternTransform", rect).angleInt);
    }

    @Test
    void fractionalTranslateKeepsItsDecimalPoint() {
        Element rect = drawRectangle(10, 20, 60, 50);
        rect.setAttribute("patternTransform", "translate(12.4,-3)");
        // The integer part 12 is expected from 12.4, so the value must be read as a decimal
        // number.
        assertEquals(12, new GetTransformFromElement("patternTransform", rect).moveXInt);
    }
}
