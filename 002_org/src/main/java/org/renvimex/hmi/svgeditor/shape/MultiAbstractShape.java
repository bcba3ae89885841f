package org.renvimex.hmi.svgeditor.shape;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.selection.SelectionItem;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.w3c.dom.Element;

/**
 * A shape module whose elements can be resized together by dragging an edge of their bounds.
 */
public abstract class MultiAbstractShape extends AbstractShape {

	public MultiAbstractShape(Editor editor) {
		super(editor);
	}

	/**
	 * The resize that moves the right edge (item type 1) or the bottom edge (type 2) of the
	 * elements' bounds from the first point to the second, the opposite edge staying in place.
	 */
	public UndoRedoAction getResizeActionSpecial(SVGHandle handle, Set<?> elements, SelectionItem item,
			Point2D fromPoint, Point2D toPoint) {
		// The union of the bounds of every element that has a module and a shape; elements without
		// either are skipped, and bounds stays null when none has one.
		Rectangle2D bounds = null;
		for (Object o : elements) {
			Element element = (Element) o;
			AbstractShape module = ShapeToolkit.getShapeModule(element);
			Shape shape = module == null ? null : module.getTransformedShape(handle, element, false);
			if (shape != null) {
				bounds = bounds == null ? shape.getBounds2D() : bounds.createUnion(shape.getBounds2D());
			}
		}
		AffineTransform at = new AffineTransform();
		if (bounds != null) {
			// The fixed edge is the left (or top) one. A drag starting exactly on it would divide
			// by zero, so that case leaves the identity transform. Example: minX 10, drag from x
			// 50 to 90 gives sx = 80 / 40 = 2.
			if (item.getType() == 1 && fromPoint.getX() != bounds.getMinX()) {
				double sx = (toPoint.getX() - bounds.getMinX()) / (fromPoint.getX() - bounds.getMinX());
				// Translating to the fixed edge, scaling and translating back scales about that
				// edge, so it stays where it is.
				at.translate(bounds.getMinX(), 0);
				at.scale(sx, 1);
				at.translate(-bounds.getMinX(), 0);
			} else if (item.getType() == 2 && fromPoint.getY() != bounds.getMinY()) {
				double sy = (toPoint.getY() - bounds.getMinY()) / (fromPoint.getY() - bounds.getMinY());
				at.translate(0, bounds.getMinY());
				at.scale(1, sy);
				at.translate(0, -bounds.getMinY());
			}
		}
		// With no bounds, another item type or a drag from the fixed edge, this resizes by the
		// identity transform.
		return resize(handle, elements, at);
	}
}
