package org.renvimex.editor.svgeditor.toolbar;

import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * The part of a rectangle on one side of a cutting line. The line runs through two points given
 * as fractions of the rectangle (body[0], body[1]); rightSide picks the part to the right of the
 * direction body[0] -> body[1] as seen on screen, otherwise the left part.
 */
public class DivideArea {

    public static Area getDivideArea(Double[][] body, Rectangle2D rect, boolean rightSide) {
        double x1 = rect.getX() + body[0][0] * rect.getWidth();
        double y1 = rect.getY() + body[0][1] * rect.getHeight();
        double x2 = rect.getX() + body[1][0] * rect.getWidth();
        double y2 = rect.getY() + body[1][1] * rect.getHeight();
        double dx = x2 - x1, dy = y2 - y1;
        double len = Math.hypot(dx, dy);
        Area area = new Area(rect);
        if (len == 0) {
            return area;
        }
        // Far enough to cover the whole rectangle from any point of the line.
        double far = 2 * (rect.getWidth() + rect.getHeight() + Math.hypot(x1 - rect.getCenterX(), y1 - rect.getCenterY()));
        dx = dx / len * far;
        dy = dy / len * far;
        double nx = rightSide ? -dy : dy;
        double ny = rightSide ? dx : -dx;
        Path2D.Double half = new Path2D.Double();
        half.moveTo(x1 - dx, y1 - dy);
        half.lineTo(x1 + dx, y1 + dy);
        half.lineTo(x1 + dx + nx, y1 + dy + ny);
        half.lineTo(x1 - dx + nx, y1 - dy + ny);
        half.closePath();
        area.intersect(new Area(half));
        return area;
    }
}
