package org.renvimex.hmi.svgeditor.shape.text;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.MultiAbstractShape;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The module of text elements: a click on the canvas asks for the text (NewTextDialog) and puts
 * it there.
 */
public class TextShape extends MultiAbstractShape {

	private Point2D textPoint = new Point2D.Double();

	public TextShape(Editor editor) {
		super(editor);
		shapeModuleId = "TextShape";
		handledElementTagName = "text";
		retrieveLabels();
		createMenuAndToolItems();
	}

	@Override
	public void notifyDrawingAction(SVGHandle handle, Point2D point, int mouseButton, int clickCount) {
		if (clickCount == 0) {
			// The point is kept in document units until the dialog hands back the text.
			textPoint = handle.getTransformsManager().getScaledPoint(point, true);
			// Drawing is finished before the dialog opens.
			drawingDone();
			new NewTextDialog(this, null);
		}
	}

	/** Creates a text element with the text at the point last clicked, in the active layer. */
	public Element createElement(SVGHandle handle, String text) {
		// Null or empty text creates no element.
		if (text == null || text.isEmpty()) {
			return null;
		}
		Document doc = handle.getCanvas().getDocument();
		Element element = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), handledElementTagName);
		svglib.createNewElementID(element);
		EditorToolkit.setAttributeValue(element, "x", textPoint.getX());
		EditorToolkit.setAttributeValue(element, "y", textPoint.getY());
		element.setAttributeNS(null, "style", getCreationString.getCreationStringText());
		element.appendChild(doc.createTextNode(text));
		getCreationString.setMultiGroupStringForNewElement(element);
		insertShapeElement(handle, element);
		return element;
	}

	/** The box of the text from the graphics of the document, else the anchor point. */
	@Override
	public Shape getShape(SVGHandle handle, Element element, boolean canvasReference) {
		// The graphics node is only used when the canvas has a bridge context. Its geometry bounds
		// give the text's box.
		org.apache.batik.gvt.GraphicsNode node = handle.getCanvas().getBridgeContext() == null ? null
				: handle.getCanvas().getBridgeContext().getGraphicsNode(element);
		Rectangle2D bounds = node == null ? null : node.getGeometryBounds();
		if (bounds == null) {
			double x = EditorToolkit.getAttributeValue(element, "x");
			double y = EditorToolkit.getAttributeValue(element, "y");
			// Without a node, a zero-size box at x and y stands in, each defaulting to 0.
			bounds = new Rectangle2D.Double(Double.isNaN(x) ? 0 : x, Double.isNaN(y) ? 0 : y, 0, 0);
		}
		return canvasReference ? handle.getTransformsManager().getScaledRectangle(bounds, false) : bounds;
	}
}
