package org.renvimex.hmi.svgeditor.shape.path;

import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.batik.parser.AWTPathProducer;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.geom.path.Path;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.canvas.GhostCanvasPainter;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.MultiAbstractShape;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The module of path elements. A path is drawn point by point: each click adds a point; a
 * right click, or a click on the first point, ends it (closed in closed paths mode or when
 * ended on the first point).
 */
public class PathShape extends MultiAbstractShape {

	/** The tool used on a path's points: 0 draw, 1 add segments, 2 delete. */
	public final ItemsHandler itemsHandler = new ItemsHandler();
	private final List<Point2D> drawnPoints = new ArrayList<Point2D>();
	private final GhostCanvasPainter ghostCanvasPainter = new GhostCanvasPainter();

	public PathShape(Editor editor) {
		super(editor);
		shapeModuleId = "PathShape";
		handledElementTagName = "path";
		retrieveLabels();
		createMenuAndToolItems();
	}

	@Override
	protected void resetDrawing() {
		drawnPoints.clear();
		ghostCanvasPainter.reinitialize();
	}

	@Override
	public void notifyDrawingAction(SVGHandle handle, Point2D point, int mouseButton, int clickCount) {
		if (clickCount != 0) {
			return;
		}
		boolean onFirst = !drawnPoints.isEmpty() && drawnPoints.get(0).distance(point) < 4;
		if (mouseButton == MouseEvent.BUTTON3 || onFirst) {
			handle.getCanvas().removePaintListener(ghostCanvasPainter, true);
			if (drawnPoints.size() > 1) {
				List<Point2D> points = new ArrayList<Point2D>();
				for (Point2D p : drawnPoints) {
					points.add(handle.getTransformsManager().getScaledPoint(p, true));
				}
				createPath(handle, points, onFirst || Editor.getEditor().getClosePathModeManager().shouldClosePath());
			}
			resetDrawing();
			return;
		}
		drawnPoints.add(point);
		ghostCanvasPainter.setShape(toPolyline(drawnPoints, false));
		handle.getCanvas().addLayerPaintListener(3, ghostCanvasPainter, true);
	}

	private static GeneralPath toPolyline(List<Point2D> points, boolean closed) {
		GeneralPath path = new GeneralPath();
		for (int i = 0; i < points.size(); i++) {
			if (i == 0) {
				path.moveTo(points.get(i).getX(), points.get(i).getY());
			} else {
				path.lineTo(points.get(i).getX(), points.get(i).getY());
			}
		}
		if (closed) {
			path.closePath();
		}
		return path;
	}

	/** Creates a path through the points (document units) in the active layer. */
	public Element createPath(SVGHandle handle, List<Point2D> points, boolean closed) {
		Document doc = handle.getCanvas().getDocument();
		Element element = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), handledElementTagName);
		svglib.createNewElementID(element);
		element.setAttributeNS(null, "d", new Path(toPolyline(points, closed)).toString());
		element.setAttributeNS(null, "style", getCreationString.getCreationStringPath());
		getCreationString.setMultiGroupStringForNewElement(element);
		insertShapeElement(handle, element);
		return element;
	}

	@Override
	public Shape getShape(SVGHandle handle, Element element, boolean canvasReference) {
		try {
			Shape shape = AWTPathProducer.createShape(new StringReader(element.getAttribute("d")), GeneralPath.WIND_NON_ZERO);
			return canvasReference ? handle.getCanvas().getScaleTransform().createTransformedShape(shape) : shape;
		} catch (Exception ex) {
			return null;
		}
	}

	/** Moves the points of a path without a transform of its own. */
	@Override
	protected void applyTransform(SVGHandle handle, Element element, AffineTransform transform) {
		Shape shape = getShape(handle, element, false);
		if (shape != null && element.getAttribute("transform").trim().isEmpty()) {
			element.setAttributeNS(null, "d", new Path(transform.createTransformedShape(shape)).toString());
		} else {
			super.applyTransform(handle, element, transform);
		}
	}

	/** The tool acting on the points of the selected path. */
	public static class ItemsHandler {
		private int currentTool;

		public int getCurrentTool() {
			return currentTool;
		}

		public void setCurrentTool(int tool) {
			currentTool = tool;
		}
	}
}
