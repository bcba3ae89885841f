/*
 * Keeps an SVG ellipse in step with a bounding rectangle. createElement clamps the dragged bounds
 * to at least 1 by 1. setShape writes the rectangle's center and half sizes as cx, cy, rx and ry,
 * and getShape rebuilds the bounding ellipse from those attributes. RectangularShape's drawing and
 * transform code calls these methods, so setShape and getShape must stay inverse to each other for
 * moves and scales to round-trip.
 */
package org.renvimex.hmi.svgeditor.shape;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The module of ellipse elements.
 */
public class EllipseShape extends RectangularShape {

	protected static String cxAtt = "cx";
	protected static String cyAtt = "cy";
	protected static String rxAtt = "rx";
	protected static String ryAtt = "ry";

	public EllipseShape(Editor editor) {
		super(editor);
		shapeModuleId = "EllipseShape";
		handledElementTagName = "ellipse";
		retrieveLabels();
		createMenuAndToolItems();
	}

	@Override
	protected Shape getGhostShape(Rectangle2D bounds) {
		// The ghost is the ellipse inscribed in the dragged rectangle, so the preview matches the
		// element that createElement will produce from the same bounds.
		return new Ellipse2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	@Override
	public Element createElement(SVGHandle handle, Rectangle2D bounds) {
		Document doc = handle.getCanvas().getDocument();
		// The clamps change the caller's rectangle in place; a click without a drag gives 1 by 1
		// bounds and so rx = ry = 0.5, never a zero radius.
		if (bounds.getWidth() < 1) {
			bounds.setRect(bounds.getX(), bounds.getY(), 1, bounds.getHeight());
		}
		if (bounds.getHeight() < 1) {
			bounds.setRect(bounds.getX(), bounds.getY(), bounds.getWidth(), 1);
		}
		// The element takes the root's namespace so it joins the document's SVG namespace rather
		// than having none.
		Element element = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), handledElementTagName);
		svglib.createNewElementID(element);
		setShape(handle, element, bounds);
		element.setAttributeNS(null, "style", getCreationString.getCreationString());
		getCreationString.setMultiGroupStringForNewElement(element);
		// Insertion comes last, once the id, geometry and style attributes are all set on the
		// element.
		insertShapeElement(handle, element);
		return element;
	}

	@Override
	public Shape getShape(SVGHandle handle, Element element, boolean canvasReference) {
		double cx = EditorToolkit.getAttributeValue(element, cxAtt);
		double cy = EditorToolkit.getAttributeValue(element, cyAtt);
		double rx = EditorToolkit.getAttributeValue(element, rxAtt);
		double ry = EditorToolkit.getAttributeValue(element, ryAtt);
		// Without both radii there is no shape and null is returned; a missing center counts as 0,
		// so rx = 10, ry = 5 with no cx or cy gives the rectangle (-10, -5, 20, 10).
		if (Double.isNaN(rx) || Double.isNaN(ry)) {
			return null;
		}
		cx = Double.isNaN(cx) ? 0 : cx;
		cy = Double.isNaN(cy) ? 0 : cy;
		Shape shape = new Ellipse2D.Double(cx - rx, cy - ry, 2 * rx, 2 * ry);
		// With canvasReference the document-unit ellipse is passed through the canvas scale
		// transform.
		return canvasReference ? handle.getCanvas().getScaleTransform().createTransformedShape(shape) : shape;
	}

	@Override
	public void setShape(SVGHandle handle, Element element, Shape shape) {
		// A null shape leaves the element unchanged; any other shape is reduced to its bounding
		// box, so bounds (10, 20, 40, 30) give cx 30, cy 35, rx 20, ry 15.
		if (shape != null) {
			Rectangle2D r = shape.getBounds2D();
			EditorToolkit.setAttributeValue(element, cxAtt, r.getCenterX());
			EditorToolkit.setAttributeValue(element, cyAtt, r.getCenterY());
			EditorToolkit.setAttributeValue(element, rxAtt, r.getWidth() / 2);
			EditorToolkit.setAttributeValue(element, ryAtt, r.getHeight() / 2);
		}
	}
}
