package org.renvimex.hmi.svgeditor.shape;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.canvas.GhostCanvasPainter;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;

/**
 * A shape module whose elements are given by a bounding rectangle (rectangles, ellipses,
 * circles, images): drawn by dragging the rectangle, moved and scaled by changing their
 * attributes.
 */
public abstract class RectangularShape extends MultiAbstractShape {

	protected static String xAtt = "x";
	protected static String yAtt = "y";
	protected static String wAtt = "width";
	protected static String hAtt = "height";
	protected static String rAtt = "r";

	/** The point where the drawing started, null when none is in progress. */
	protected Point2D firstDrawingPoint;
	protected GhostCanvasPainter ghostCanvasPainter = new GhostCanvasPainter();

	public RectangularShape(Editor editor) {
		super(editor);
	}

	/** Sets the element's attributes so that it fills the bounds of the shape. */
	public abstract void setShape(SVGHandle handle, Element element, Shape shape);

	/** The ghost drawn while dragging the bounds. */
	protected Shape getGhostShape(Rectangle2D bounds) {
		return bounds;
	}

	@Override
	protected void resetDrawing() {
		firstDrawingPoint = null;
		drawingDone();
	}

	@Override
	public void notifyDrawingAction(SVGHandle handle, Point2D point, int mouseButton, int clickCount) {
		SVGCanvas canvas = handle.getCanvas();
		Rectangle2D bounds;
		switch (clickCount) {
		case 0:
			// Only the first press sets the start; later presses keep it until resetDrawing clears
			// it.
			if (firstDrawingPoint == null) {
				firstDrawingPoint = point;
			}
			break;
		case 1:
			// A release with no press under way does nothing.
			if (firstDrawingPoint == null) {
				return;
			}
			bounds = getDrawnBounds(handle, point);
			// The drawn bounds are in canvas units; they are converted to document units before
			// the element is made.
			bounds = handle.getTransformsManager().getScaledRectangle(bounds, true);
			createElement(handle, bounds);
			// The ghost is taken off the canvas and cleared before the next drawing can start.
			canvas.removePaintListener(ghostCanvasPainter, true);
			ghostCanvasPainter.reinitialize();
			resetDrawing();
			break;
		case 2:
			if (firstDrawingPoint == null) {
				return;
			}
			bounds = getDrawnBounds(handle, point);
			// While dragging, the ghost uses the canvas-unit bounds, drawn on paint layer 3.
			ghostCanvasPainter.setShape(getGhostShape(bounds));
			canvas.addLayerPaintListener(3, ghostCanvasPainter, true);
			break;
		default:
		}
	}

	private Rectangle2D getDrawnBounds(SVGHandle handle, Point2D point) {
		// Square mode gives a square from the two points, and from-center mode then treats the
		// start as the centre. The ghost and the created element share this method, so they always
		// match.
		Rectangle2D bounds = Editor.getEditor().getSquareModeManager().isSquareMode()
				? EditorToolkit.getComputedSquare(firstDrawingPoint, point)
				: EditorToolkit.getComputedRectangle(firstDrawingPoint, point);
		if (Editor.getEditor().getCreateShapeFromCenter()) {
			bounds = handle.getTransformsManager().getRectangleForObjectCreationFromCenter(bounds, firstDrawingPoint, point);
		}
		return bounds;
	}

	/**
	 * Moves and scales the element through its attributes when it has no transform of its own
	 * and the change keeps it upright; else through its transform attribute.
	 */
	@Override
	protected void applyTransform(SVGHandle handle, Element element, AffineTransform transform) {
		// Any flag left after masking off translation and scaling (rotation, shear, flip and so
		// on) makes type non-zero.
		int type = transform.getType() & ~(AffineTransform.TYPE_TRANSLATION | AffineTransform.TYPE_UNIFORM_SCALE
				| AffineTransform.TYPE_GENERAL_SCALE);
		Shape shape = getShape(handle, element, false);
		// The attributes are rewritten only when the transform keeps the rectangle axis-aligned,
		// the element has no transform of its own, and both scales are positive. Otherwise the
		// change goes through the transform attribute.
		if (type == 0 && element.getAttribute("transform").trim().isEmpty() && shape != null
				&& transform.getScaleX() > 0 && transform.getScaleY() > 0) {
			// Here the transformed rectangle is still axis-aligned, so its bounds are exact.
			// Example: (10, 10, 20, 20) scaled by 2 about the origin becomes (20, 20, 40, 40).
			setShape(handle, element, transform.createTransformedShape(shape).getBounds2D());
		} else {
			super.applyTransform(handle, element, transform);
		}
	}
}
