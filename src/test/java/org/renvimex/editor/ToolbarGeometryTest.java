package org.renvimex.editor;

import java.awt.Point;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;
import org.renvimex.editor.svgeditor.toolbar.DivideArea;
import org.renvimex.editor.svgeditor.toolbar.RotateLabel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * View window toolbar: the trim tool's cut preview and the rotate tool's angle picker.
 */
class ToolbarGeometryTest {

    @Test
    void diagonalCutKeepsTheChosenSide() {
        // A line from the top-left to the bottom-right corner; true asks for the right-hand side,
        // false for the left-hand side.
        Double[][] diagonal = {{0.0, 0.0}, {1.0, 1.0}};
        Rectangle2D rect = new Rectangle2D.Double(0, 0, 100, 100);
        Area right = DivideArea.getDivideArea(diagonal, rect, true);
        Area left = DivideArea.getDivideArea(diagonal, rect, false);
        // on screen (y down) the lower-left corner lies to the right of the top-left -> bottom-right line
        assertTrue(right.contains(10, 90));
        assertFalse(right.contains(90, 10));
        assertTrue(left.contains(90, 10));
    }

    @Test
    void angleRaysAreHitOnlyNearTheirEnds() {
        RotateLabel label = new RotateLabel();
        // Each hit point lies 58 pixels from (100,100), just short of the third argument, 60. Ray
        // 6 being 90 degrees puts the rays 15 degrees apart.
        label.setSize(100, 100, 60);
        assertEquals(0, label.isLine(new Point(158, 100)));   // 0 degrees: to the right
        assertEquals(6, label.isLine(new Point(100, 42)));    // 90 degrees: up when cartesian
        assertEquals(-1, label.isLine(new Point(100, 100)));  // the centre picks no ray
        // Turning the cartesian mode off flips the y direction, so 90 degrees points down.
        label.setKartez(false);
        assertEquals(6, label.isLine(new Point(100, 158)));   // 90 degrees: down otherwise
    }
}
