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
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.shape.MultiAbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The module of path elements. A path is drawn point by point: each click adds a point; a
 * right click, or a click on the first point, ends it (closed in closed paths mode or when
 * ended on the first point). In items action mode the points of the selected path are edited:
 * dragged, added on a segment (tool 1, of the handle's segment type) or deleted (tool 2).
 */
public class PathShape extends MultiAbstractShape {

	/** The tool used on a path's points: 0 draw, 1 add segments, 2 delete. */
	public final ItemsHandler itemsHandler = new ItemsHandler();
	/**
	 * The points clicked so far, in canvas units.
	 */
	private final List<Point2D> drawnPoints = new ArrayList<Point2D>();
	private final GhostCanvasPainter ghostCanvasPainter = new GhostCanvasPainter();
	/**
	 * A hit distance in screen pixels. It is divided by the zoom, so at zoom 2 it is 2.5 document
	 * units.
	 */
	private static final double NEAR = 5;
	private boolean itemsActionActive;
	private List<double[]> editedSegments;
	private String dBeforeEdit;
	/**
	 * The index of the grabbed segment, -1 when none.
	 */
	private int draggedPoint = -1;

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
		// Only presses act; drags and releases are ignored while drawing.
		if (clickCount != 0) {
			return;
		}
		// A press within 4 canvas units of the first point ends the path and closes it.
		boolean onFirst = !drawnPoints.isEmpty() && drawnPoints.get(0).distance(point) < 4;
		if (mouseButton == MouseEvent.BUTTON3 || onFirst) {
			handle.getCanvas().removePaintListener(ghostCanvasPainter, true);
			// With fewer than two points no element is made, but the drawing is still reset.
			if (drawnPoints.size() > 1) {
				List<Point2D> points = new ArrayList<Point2D>();
				for (Point2D p : drawnPoints) {
					// The stored points are in canvas units; the element needs document units.
					points.add(handle.getTransformsManager().getScaledPoint(p, true));
				}
				createPath(handle, points, onFirst || Editor.getEditor().getClosePathModeManager().shouldClosePath());
			}
			resetDrawing();
			drawingDone();
			return;
		}
		// The ghost is an open polyline through every point so far.
		drawnPoints.add(point);
		ghostCanvasPainter.setShape(toPolyline(drawnPoints, false));
		handle.getCanvas().addLayerPaintListener(3, ghostCanvasPainter, true);
	}

	/**
	 * An empty list gives an empty path.
	 */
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
			// Data that does not parse gives null, which callers treat as having no shape.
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
		// Without a transform attribute the data itself is rewritten; otherwise, or when it does
		// not parse, the inherited handling applies.
		if (shape != null && element.getAttribute("transform").trim().isEmpty()) {
			element.setAttributeNS(null, "d", new Path(transform.createTransformedShape(shape)).toString());
		} else {
			super.applyTransform(handle, element, transform);
		}
	}

	@Override
	public void notifyDrawingMode() {
		itemsActionActive = false;
		super.notifyDrawingMode();
	}

	@Override
	public void notifyItemsActionMode() {
		itemsActionActive = true;
		Editor.getEditor().getSelectionManager().setSelectionMode(Editor.SelectionManager.REGULAR_MODE, null);
	}

	/** Whether the points of a selected path are edited by the mouse. */
	public boolean isItemsActionActive() {
		return itemsActionActive;
	}

	/** The segments of the path in absolute coordinates: {type, x1, y1, ...} as a PathIterator gives them. */
	private List<double[]> getSegments(SVGHandle handle, Element path) {
		List<double[]> segments = new ArrayList<double[]>();
		Shape shape = getShape(handle, path, false);
		if (shape != null) {
			double[] c = new double[6];
			// Segments are read without a transform, so they are in the path's own coordinates.
			// The shared buffer is copied into a new array each time, giving each segment
			// independent storage.
			for (java.awt.geom.PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
				int type = it.currentSegment(c);
				double[] seg = new double[7];
				seg[0] = type;
				System.arraycopy(c, 0, seg, 1, 6);
				segments.add(seg);
			}
		}
		return segments;
	}

	/** The number of coordinates of a segment type. */
	private static int size(double[] seg) {
		// This is also the index of the segment's last coordinate, because seg[0] holds the type.
		// Move-to and line-to both use 2.
		switch ((int) seg[0]) {
		case java.awt.geom.PathIterator.SEG_QUADTO:
			return 4;
		case java.awt.geom.PathIterator.SEG_CUBICTO:
			return 6;
		case java.awt.geom.PathIterator.SEG_CLOSE:
			return 0;
		default:
			return 2;
		}
	}

	private static Point2D end(double[] seg) {
		int n = size(seg);
		// The end point is the last coordinate pair. For a cubic, n is 6, so it is seg[5], seg[6].
		// A close segment has no end point.
		return n == 0 ? null : new Point2D.Double(seg[n - 1], seg[n]);
	}

	private static String toD(List<double[]> segments) {
		GeneralPath path = new GeneralPath();
		for (double[] s : segments) {
			switch ((int) s[0]) {
			case java.awt.geom.PathIterator.SEG_MOVETO:
				path.moveTo(s[1], s[2]);
				break;
			case java.awt.geom.PathIterator.SEG_LINETO:
				path.lineTo(s[1], s[2]);
				break;
			case java.awt.geom.PathIterator.SEG_QUADTO:
				path.quadTo(s[1], s[2], s[3], s[4]);
				break;
			case java.awt.geom.PathIterator.SEG_CUBICTO:
				path.curveTo(s[1], s[2], s[3], s[4], s[5], s[6]);
				break;
			default:
				path.closePath();
			}
		}
		return new Path(path).toString();
	}

	/** The end points of the path's segments, in the document (for painting them). */
	public List<Point2D> getPoints(SVGHandle handle, Element path) {
		List<Point2D> points = new ArrayList<Point2D>();
		// Points are mapped through the element's transform so they line up with what is painted.
		AffineTransform at = handle.getSvgElementsManager().getTransform(path);
		for (double[] seg : getSegments(handle, path)) {
			Point2D p = end(seg);
			if (p != null) {
				points.add(at.transform(p, null));
			}
		}
		return points;
	}

	/**
	 * The mouse on the points of a selected path (document point; phase 0 press, 2 drag, 1
	 * release). Returns whether the press acts on the path.
	 */
	public boolean itemsAction(final SVGHandle handle, final Element path, Point2D point, int phase) {
		AffineTransform at = handle.getSvgElementsManager().getTransform(path);
		Point2D p;
		try {
			// The document point is taken into path coordinates. A transform that cannot be
			// inverted makes the press do nothing.
			p = at.inverseTransform(point, null);
		} catch (java.awt.geom.NoninvertibleTransformException ex) {
			return false;
		}
		double near = NEAR / handle.getCanvas().getZoomManager().getCurrentScale();
		if (phase == 0) {
			// The press snapshots the segments and the data from before the edit; undo goes back
			// to that data.
			editedSegments = getSegments(handle, path);
			dBeforeEdit = path.getAttribute("d");
			draggedPoint = -1;
			// The loop does not stop at a hit, so the last end point within reach wins.
			for (int i = 0; i < editedSegments.size(); i++) {
				Point2D e = end(editedSegments.get(i));
				if (e != null && e.distance(p) < near) {
					draggedPoint = i;
				}
			}
			if (draggedPoint >= 0 && itemsHandler.getCurrentTool() == 2) {
				deletePoint(editedSegments, draggedPoint);
				draggedPoint = -1;
				commit(handle, path, toD(editedSegments));
				return true;
			}
			// The add tool splits a segment only when no end point was hit.
			if (draggedPoint < 0 && itemsHandler.getCurrentTool() == 1) {
				return addPoint(handle, path, p, near);
			}
			return draggedPoint >= 0;
		}
		// A drag or release with no grabbed point does nothing.
		if (draggedPoint < 0 || editedSegments == null) {
			return false;
		}
		double[] seg = editedSegments.get(draggedPoint);
		int n = size(seg);
		// The shift applies to the end point. On a cubic the second control point moves with it,
		// and so does the first control point of a following cubic, keeping the tangents around
		// the point.
		double dx = p.getX() - seg[n - 1], dy = p.getY() - seg[n];
		seg[n - 1] += dx;
		seg[n] += dy;
		if (n == 6) {
			seg[3] += dx;
			seg[4] += dy;
		}
		if (draggedPoint + 1 < editedSegments.size() && size(editedSegments.get(draggedPoint + 1)) == 6) {
			editedSegments.get(draggedPoint + 1)[1] += dx;
			editedSegments.get(draggedPoint + 1)[2] += dy;
		}
		String d = toD(editedSegments);
		// While dragging, the data is updated live with no undo step.
		if (phase == 2) {
			handle.getCanvas().doUpdate(() -> path.setAttributeNS(null, "d", d));
			handle.getCanvas().refreshCanvasContent(true, true, null);
		} else {
			// On release the element is first put back to the data from before the press; the new
			// data is then handed to commit as one step.
			handle.getCanvas().doUpdate(() -> path.setAttributeNS(null, "d", dBeforeEdit));
			commit(handle, path, d);
			draggedPoint = -1;
		}
		return true;
	}

	private static void deletePoint(List<double[]> segments, int index) {
		double[] removed = segments.remove(index);
		// Removing a move-to makes the next segment a move-to at its own end point, so the subpath
		// still starts with a move. A following close segment is left as it is.
		if ((int) removed[0] == java.awt.geom.PathIterator.SEG_MOVETO && index < segments.size()) {
			Point2D next = end(segments.get(index));
			if (next != null) {
				segments.set(index, new double[] { java.awt.geom.PathIterator.SEG_MOVETO, next.getX(), next.getY(), 0, 0, 0, 0 });
			}
		}
	}

	/** Splits the segment nearest to the point there, with a segment of the handle's type. */
	private boolean addPoint(SVGHandle handle, Element path, Point2D p, double near) {
		Point2D previous = null;
		for (int i = 0; i < editedSegments.size(); i++) {
			double[] seg = editedSegments.get(i);
			Point2D e = end(seg);
			// Move-to segments draw nothing and are skipped. The distance is measured to the
			// straight chord from the previous end point, even for curves.
			if (previous != null && e != null && (int) seg[0] != java.awt.geom.PathIterator.SEG_MOVETO
					&& java.awt.geom.Line2D.ptSegDist(previous.getX(), previous.getY(), e.getX(), e.getY(), p.getX(), p.getY()) < near) {
				// The hit segment becomes two segments of the handle's type meeting at the point;
				// any control points it had are dropped.
				editedSegments.set(i, segment(handle.addSegmentType, previous, p));
				editedSegments.add(i + 1, segment(handle.addSegmentType, p, e));
				commit(handle, path, toD(editedSegments));
				return true;
			}
			if (e != null) {
				previous = e;
			}
		}
		return false;
	}

	/** A segment from a to b: 1 a line, 2 a quadratic curve, 3 a cubic curve. */
	private static double[] segment(int type, Point2D a, Point2D b) {
		// Type 2 puts the control at the midpoint, and type 3 puts the controls at a third and two
		// thirds, so both new curves start out straight. Example: from (0, 0) to (30, 0) the cubic
		// controls are (10, 0) and (20, 0). Any other type gives a line.
		double mx = (a.getX() + b.getX()) / 2, my = (a.getY() + b.getY()) / 2;
		if (type == 2) {
			return new double[] { java.awt.geom.PathIterator.SEG_QUADTO, mx, my, b.getX(), b.getY(), 0, 0 };
		}
		if (type == 3) {
			return new double[] { java.awt.geom.PathIterator.SEG_CUBICTO, a.getX() + (b.getX() - a.getX()) / 3,
					a.getY() + (b.getY() - a.getY()) / 3, a.getX() + 2 * (b.getX() - a.getX()) / 3,
					a.getY() + 2 * (b.getY() - a.getY()) / 3, b.getX(), b.getY() };
		}
		return new double[] { java.awt.geom.PathIterator.SEG_LINETO, b.getX(), b.getY(), 0, 0, 0, 0 };
	}

	/** Gives the path the new data as one undoable step. */
	private void commit(final SVGHandle handle, final Element path, final String d) {
		// Copied now, since the next press overwrites dBeforeEdit.
		final String before = dBeforeEdit;
		UndoRedoActionList list = new UndoRedoActionList(itemLabel, false);
		java.util.Set<Element> set = new java.util.HashSet<Element>();
		set.add(path);
		list.add(ShapeToolkit.getUndoRedoAction(itemLabel, () -> path.setAttributeNS(null, "d", d),
				() -> path.setAttributeNS(null, "d", before), set));
		handle.getUndoRedo().addActionList(list, false);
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
