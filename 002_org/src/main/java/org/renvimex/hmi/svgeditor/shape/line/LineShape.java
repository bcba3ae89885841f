/*
 * Draws and edits SVG line elements through their x1, y1, x2 and y2 attributes. A press stores the
 * start point, a drag shows a ghost line, and a release creates the element in document units.
 * getShape and setLine convert between those attributes and a Line2D. applyTransform moves the end
 * points directly when the line has no transform attribute.
 */
package org.renvimex.hmi.svgeditor.shape.line;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.canvas.GhostCanvasPainter;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.MultiAbstractShape;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The module of line elements, drawn from the pressed point to the released one (at 0, 45 or
 * 90 degrees in constraint lines mode).
 */
public class LineShape extends MultiAbstractShape {

	/**
	 * Start point of the current drawing in canvas coordinates; null between drawings, so a drag
	 * or release without a press does nothing.
	 */
	private Point2D firstDrawingPoint;
	private final GhostCanvasPainter ghostCanvasPainter = new GhostCanvasPainter();

	public LineShape(Editor editor) {
		super(editor);
		shapeModuleId = "LineShape";
		handledElementTagName = "line";
		retrieveLabels();
		createMenuAndToolItems();
	}

	@Override
	public void notifyDrawingAction(SVGHandle handle, Point2D point, int mouseButton, int clickCount) {
		if (clickCount == 0) {
			// Every press overwrites the start point, even while a drawing is in progress.
			firstDrawingPoint = point;
			return;
		}
		if (firstDrawingPoint == null) {
			return;
		}
		// The same constrained end point is used for the ghost and the created line, so the
		// preview matches the result.
		Point2D end = constrain(firstDrawingPoint, point);
		if (clickCount == 2) {
			ghostCanvasPainter.setShape(new Line2D.Double(firstDrawingPoint, end));
			handle.getCanvas().addLayerPaintListener(3, ghostCanvasPainter, true);
		} else if (clickCount == 1) {
			// The ghost is removed before the element is created, so it is not left painted over
			// the new line.
			handle.getCanvas().removePaintListener(ghostCanvasPainter, true);
			ghostCanvasPainter.reinitialize();
			// Both points are scaled with true, turning canvas points into the document units
			// createLine expects.
			createLine(handle, handle.getTransformsManager().getScaledPoint(firstDrawingPoint, true),
					handle.getTransformsManager().getScaledPoint(end, true));
			firstDrawingPoint = null;
			drawingDone();
		}
	}

	private static Point2D constrain(Point2D start, Point2D end) {
		if (!Editor.getEditor().getConstraintLinesModeManager().constraintLines()) {
			return end;
		}
		double dx = end.getX() - start.getX(), dy = end.getY() - start.getY();
		// The angle is rounded to the nearest multiple of 45 degrees and the length is kept; from
		// (0, 0) to (10, 3) the angle is about 0.29 rad, 0.37 steps, which rounds to 0, giving
		// (10.44, 0).
		double angle = Math.round(Math.atan2(dy, dx) / (Math.PI / 4)) * (Math.PI / 4);
		double length = Math.hypot(dx, dy);
		return new Point2D.Double(start.getX() + length * Math.cos(angle), start.getY() + length * Math.sin(angle));
	}

	/** Creates a line between the points (document units) in the active layer. */
	public Element createLine(SVGHandle handle, Point2D p0, Point2D p1) {
		Document doc = handle.getCanvas().getDocument();
		// The element takes the root's namespace so it joins the document's SVG namespace.
		Element element = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), handledElementTagName);
		svglib.createNewElementID(element);
		setLine(element, p0, p1);
		// Lines get the path variant of the creation style, not the one used for rect and ellipse.
		element.setAttributeNS(null, "style", getCreationString.getCreationStringPath());
		getCreationString.setMultiGroupStringForNewElement(element);
		insertShapeElement(handle, element);
		return element;
	}

	private static void setLine(Element element, Point2D p0, Point2D p1) {
		EditorToolkit.setAttributeValue(element, "x1", p0.getX());
		EditorToolkit.setAttributeValue(element, "y1", p0.getY());
		EditorToolkit.setAttributeValue(element, "x2", p1.getX());
		EditorToolkit.setAttributeValue(element, "y2", p1.getY());
	}

	@Override
	public Shape getShape(SVGHandle handle, Element element, boolean canvasReference) {
		double[] v = new double[4];
		String[] names = { "x1", "y1", "x2", "y2" };
		for (int i = 0; i < 4; i++) {
			v[i] = EditorToolkit.getAttributeValue(element, names[i]);
			// Missing coordinates count as 0, so a line shape is always returned, never null.
			v[i] = Double.isNaN(v[i]) ? 0 : v[i];
		}
		Shape line = new Line2D.Double(v[0], v[1], v[2], v[3]);
		// With canvasReference the document-unit line is passed through the canvas scale
		// transform.
		return canvasReference ? handle.getCanvas().getScaleTransform().createTransformedShape(line) : line;
	}

	/** Moves the end points of a line without a transform of its own. */
	@Override
	protected void applyTransform(SVGHandle handle, Element element, AffineTransform transform) {
		// Without a transform attribute, both end points are mapped through the transform, so even
		// rotations and skews leave a plain line with new coordinates. The cast holds because
		// getShape with false returns a Line2D.
		if (element.getAttribute("transform").trim().isEmpty()) {
			Line2D line = (Line2D) getShape(handle, element, false);
			setLine(element, transform.transform(line.getP1(), null), transform.transform(line.getP2(), null));
		} else {
			super.applyTransform(handle, element, transform);
		}
	}
}
