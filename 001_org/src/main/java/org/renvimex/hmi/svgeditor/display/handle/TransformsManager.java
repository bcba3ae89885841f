package org.renvimex.hmi.svgeditor.display.handle;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.canvas.grid.GridParametersManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converts between the canvas (zoomed, in pixels) and the document's user space, and snaps
 * points and movements to the grid and the guides.
 */
public class TransformsManager {

	private static final double GUIDE_DISTANCE = 5;
	private final SVGHandle handle;

	public TransformsManager(SVGHandle handle) {
		this.handle = handle;
	}

	/**
	 * @param toBaseScale true from the canvas to the document, false from the document to the
	 *        canvas
	 */
	public Point2D getScaledPoint(Point2D point, boolean toBaseScale) {
		AffineTransform at = handle.getCanvas().getScaleTransform();
		if (toBaseScale) {
			try {
				return at.inverseTransform(point, null);
			} catch (NoninvertibleTransformException ex) {
				return (Point2D) point.clone();
			}
		}
		return at.transform(point, null);
	}

	public Rectangle2D getScaledRectangle(Rectangle2D rectangle, boolean toBaseScale) {
		Point2D p1 = getScaledPoint(new Point2D.Double(rectangle.getX(), rectangle.getY()), toBaseScale);
		Point2D p2 = getScaledPoint(new Point2D.Double(rectangle.getMaxX(), rectangle.getMaxY()), toBaseScale);
		return new Rectangle2D.Double(p1.getX(), p1.getY(), p2.getX() - p1.getX(), p2.getY() - p1.getY());
	}

	/**
	 * The rectangle of the size of the bounds twice, centred on the first point: a shape drawn
	 * from its centre. The points and the bounds are on the canvas.
	 */
	public Rectangle2D getRectangleForObjectCreationFromCenter(Rectangle2D bounds, Point2D firstPoint, Point2D currentPoint) {
		Point2D center = firstPoint;
		return new Rectangle2D.Double(center.getX() - bounds.getWidth(), center.getY() - bounds.getHeight(),
				2 * bounds.getWidth(), 2 * bounds.getHeight());
	}

	/**
	 * The point moved onto the grid; a movement (isTranslation) on the canvas is given back in
	 * document units.
	 */
	public Point2D getAlignedWithRulersPoint(Point2D point, boolean isTranslation, boolean isCanvasPoint, boolean findX,
			boolean forceX, boolean findY, boolean forceY) {
		GridParametersManager grid = Editor.getEditor().getHandlesManager().getGridParametersHandler();
		Point2D p = isCanvasPoint ? getScaledPoint(point, true) : isTranslation ? getScaledTranslation(point, true) : point;
		Point2D snapped = grid.getSnappedPoint(p);
		return isCanvasPoint ? getScaledPoint(snapped, false) : snapped;
	}

	/** The end point moved so that the movement from the start point follows the grid. */
	public Point2D getAlignedWithRulersPoint(Point2D start, Point2D end, boolean isTranslation, boolean isCanvasPoint,
			boolean findX, boolean forceX, boolean findY, boolean forceY) {
		Point2D move = getAlignedWithRulersPoint(new Point2D.Double(end.getX() - start.getX(), end.getY() - start.getY()),
				false, isCanvasPoint, findX, forceX, findY, forceY);
		return new Point2D.Double(start.getX() + move.getX(), start.getY() + move.getY());
	}

	/**
	 * The movement of the selection on the canvas, in document units, changed so that an edge or
	 * the centre of the selected elements lands on a guide of the view when it comes near one;
	 * with snap to points or smart guides on, the edges and centres of the other elements beside
	 * them are guides too.
	 */
	public Point2D getMovementVoditko(Point2D translation, boolean isTranslation, boolean isCanvasPoint, boolean findX,
			boolean forceX, boolean findY, boolean forceY) {
		translation = isCanvasPoint ? translation : getScaledTranslation(translation, true);
		if (handle.getSVGFrame() == null) {
			return translation;
		}
		List<Double> vertical = new ArrayList<Double>(handle.getSVGFrame().getVoditkoVerticallValues());
		List<Double> horizontal = new ArrayList<Double>(handle.getSVGFrame().getVoditkoHorizontalValues());
		Rectangle2D bounds = null;
		for (Element element : handle.getSelection().getSelectedElements()) {
			Rectangle2D b = handle.getSvgElementsManager().getNodeGeometryBounds(element);
			if (b != null) {
				bounds = bounds == null ? b : bounds.createUnion(b);
			}
		}
		if (bounds == null) {
			return translation;
		}
		Set<Element> selected = handle.getSelection().getSelectedElements();
		Node parent = selected.iterator().next().getParentNode();
		for (Node n = parent.getFirstChild(); n != null && (Editor.getEditor().snapToPoints || Editor.getEditor().inteligentSnap); n = n.getNextSibling()) {
			Rectangle2D b = n instanceof Element && !selected.contains(n) ? handle.getSvgElementsManager().getNodeGeometryBounds((Element) n) : null;
			if (b != null) {
				vertical.addAll(List.of(b.getMinX(), b.getCenterX(), b.getMaxX()));
				horizontal.addAll(List.of(b.getMinY(), b.getCenterY(), b.getMaxY()));
			}
		}
		double dx = snap(translation.getX(), new double[] { bounds.getMinX(), bounds.getCenterX(), bounds.getMaxX() },
				vertical);
		double dy = snap(translation.getY(), new double[] { bounds.getMinY(), bounds.getCenterY(), bounds.getMaxY() },
				horizontal);
		return new Point2D.Double(dx, dy);
	}

	/**
	 * A movement (no position) converted like getScaledPoint.
	 *
	 * @param toBaseScale true from the canvas to the document, false from the document to the
	 *        canvas
	 */
	public Point2D getScaledTranslation(Point2D move, boolean toBaseScale) {
		try {
			AffineTransform at = handle.getCanvas().getScaleTransform();
			return (toBaseScale ? at.createInverse() : at).deltaTransform(move, null);
		} catch (NoninvertibleTransformException ex) {
			return (Point2D) move.clone();
		}
	}

	private static double snap(double move, double[] positions, List<Double> guides) {
		double best = move;
		double bestDistance = GUIDE_DISTANCE;
		for (Double guide : guides) {
			for (double position : positions) {
				double distance = Math.abs(position + move - guide);
				if (distance < bestDistance) {
					bestDistance = distance;
					best = guide - position;
				}
			}
		}
		return best;
	}
}
