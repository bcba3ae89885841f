package org.renvimex.hmi.svgeditor;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.renvimex.hmi.library.FormatStore;
import org.w3c.dom.Element;

/**
 * Helpers of the editor for elements and drawing.
 */
public class EditorToolkit {

	/**
	 * Matched against the local name, so a prefix on the tag does not matter.
	 */
	private static final java.util.Set<String> SHAPE_TAGS = new java.util.HashSet<String>(java.util.Arrays.asList("rect",
			"circle", "ellipse", "line", "polyline", "polygon", "path", "text", "image", "use", "g", "svg", "foreignObject"));

	/** Whether the element is drawn content (a shape, text, image, use or group). */
	public static boolean isElementAShape(Element element) {
		// An element without a local name is never counted as a shape.
		return element != null && SHAPE_TAGS.contains(element.getLocalName());
	}

	/** The attribute as a number, NaN when missing or not a number. */
	public static double getAttributeValue(Element element, String name) {
		return getPixelledNumber(element.getAttribute(name));
	}

	public static void setAttributeValue(Element element, String name, double value) {
		// Written without a namespace, as the same plain attribute that getAttributeValue reads.
		element.setAttributeNS(null, name, FormatStore.formatShort(value));
	}

	/** The number of a length ("12", "12.5px"), NaN when it is none. */
	public static double getPixelledNumber(String value) {
		if (value == null) {
			return Double.NaN;
		}
		// Blanks around the number and around the unit are both dropped, so " 3 px " gives 3.
		// Other units such as "%" or "em" give NaN.
		String v = value.trim();
		if (v.endsWith("px")) {
			v = v.substring(0, v.length() - 2).trim();
		}
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException ex) {
			return Double.NaN;
		}
	}

	/** The rectangle between two points. */
	public static Rectangle2D getComputedRectangle(Point2D p1, Point2D p2) {
		// The result is the same whichever way the drag went: (5,8) and (2,3) give x 2, y 3, width
		// 3, height 5.
		return new Rectangle2D.Double(Math.min(p1.getX(), p2.getX()), Math.min(p1.getY(), p2.getY()),
				Math.abs(p2.getX() - p1.getX()), Math.abs(p2.getY() - p1.getY()));
	}

	/** The square from the first point towards the second, its side the larger distance. */
	public static Rectangle2D getComputedSquare(Point2D p1, Point2D p2) {
		// The square stays anchored on p1: (10,10) to (4,16) gives side 6 at x 4, y 10.
		double side = Math.max(Math.abs(p2.getX() - p1.getX()), Math.abs(p2.getY() - p1.getY()));
		double x = p2.getX() < p1.getX() ? p1.getX() - side : p1.getX();
		double y = p2.getY() < p1.getY() ? p1.getY() - side : p1.getY();
		return new Rectangle2D.Double(x, y, side, side);
	}
}
