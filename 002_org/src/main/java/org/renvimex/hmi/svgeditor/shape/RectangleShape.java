/*
 * Keeps an SVG rect in step with a bounding rectangle through its x, y, width and height
 * attributes. In the handle's drawing-area mode, creation goes to AreaShape instead. getShape and
 * setShape are inverse to each other, so RectangularShape can move and scale rects by rewriting
 * attributes.
 */
package org.renvimex.hmi.svgeditor.shape;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The module of rect elements; in the handle's drawing-area mode it draws active areas.
 */
public class RectangleShape extends RectangularShape {

	public RectangleShape(Editor editor) {
		super(editor);
		shapeModuleId = "RectangleShape";
		handledElementTagName = "rect";
		retrieveLabels();
		createMenuAndToolItems();
	}

	@Override
	public Element createElement(SVGHandle handle, Rectangle2D bounds) {
		// A new AreaShape builds the element, and its result is returned without any of the rect
		// steps below.
		if (handle.isDrawingAreaMode()) {
			return new AreaShape().createElement(handle, bounds);
		}
		Document doc = handle.getCanvas().getDocument();
		// The clamps change the caller's rectangle in place, so a bare click still yields a 1 by 1
		// rect.
		if (bounds.getWidth() < 1) {
			bounds.setRect(bounds.getX(), bounds.getY(), 1, bounds.getHeight());
		}
		if (bounds.getHeight() < 1) {
			bounds.setRect(bounds.getX(), bounds.getY(), bounds.getWidth(), 1);
		}
		Element element = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), handledElementTagName);
		svglib.createNewElementID(element);
		setShape(handle, element, bounds);
		element.setAttributeNS(null, "style", getCreationString.getCreationString());
		getCreationString.setMultiGroupStringForNewElement(element);
		insertShapeElement(handle, element);
		return element;
	}

	@Override
	public Shape getShape(SVGHandle handle, Element element, boolean canvasReference) {
		double x = EditorToolkit.getAttributeValue(element, xAtt);
		double y = EditorToolkit.getAttributeValue(element, yAtt);
		double w = EditorToolkit.getAttributeValue(element, wAtt);
		double h = EditorToolkit.getAttributeValue(element, hAtt);
		// Missing width or height means no shape; missing x or y counts as 0, as in SVG.
		if (Double.isNaN(w) || Double.isNaN(h)) {
			return null;
		}
		Rectangle2D rect = new Rectangle2D.Double(Double.isNaN(x) ? 0 : x, Double.isNaN(y) ? 0 : y, w, h);
		// With canvasReference the rectangle is scaled with false, the reverse of the true scaling
		// used on drawn bounds.
		return canvasReference ? handle.getTransformsManager().getScaledRectangle(rect, false) : rect;
	}

	@Override
	public void setShape(SVGHandle handle, Element element, Shape shape) {
		// Only AWT rectangular shapes are written, and anything else leaves the element unchanged;
		// the full name is needed because this package's superclass has the same simple name.
		if (shape instanceof java.awt.geom.RectangularShape) {
			java.awt.geom.RectangularShape r = (java.awt.geom.RectangularShape) shape;
			EditorToolkit.setAttributeValue(element, xAtt, r.getX());
			EditorToolkit.setAttributeValue(element, yAtt, r.getY());
			EditorToolkit.setAttributeValue(element, wAtt, r.getWidth());
			EditorToolkit.setAttributeValue(element, hAtt, r.getHeight());
		}
	}
}
