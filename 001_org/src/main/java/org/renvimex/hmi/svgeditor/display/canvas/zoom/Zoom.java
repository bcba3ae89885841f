package org.renvimex.hmi.svgeditor.display.canvas.zoom;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;

/**
 * The zoom of one canvas, stepped through the default zoom factors: the canvas takes the size
 * of the document at that scale, and a document with a viewBox is fitted to that size; one
 * without is scaled by the rendering transform.
 */
public class Zoom {

	public static final double[] defaultZoomFactors = { 0.1, 0.25, 0.5, 0.75, 1.0, 1.5, 2.0, 3.0, 4.0, 6.0, 8.0 };

	private final SVGCanvas canvas;
	private double currentScale = 1.0;

	public Zoom(SVGCanvas canvas) {
		this.canvas = canvas;
	}

	public double getCurrentScale() {
		return currentScale;
	}

	public void scaleTo(double scale) {
		// Zero and negative scales are ignored.
		if (scale <= 0) {
			return;
		}
		currentScale = scale;
		// With a viewBox, the canvas fits it to its own size, so the new preferred size alone
		// zooms; a rendering transform as well would scale twice.
		if (!canvas.hasViewBox()) {
			canvas.setRenderingTransform(AffineTransform.getScaleInstance(scale, scale), true);
		}
		canvas.revalidate();
		canvas.repaint();
	}

	public void setToNextZoomInScale() {
		for (double factor : defaultZoomFactors) {
			// The 1e-9 margin keeps a scale equal to a factor, up to rounding, from counting as
			// the next one. Beyond the last factor nothing changes.
			if (factor > currentScale + 1e-9) {
				scaleTo(factor);
				return;
			}
		}
	}

	public void setToNextZoomOutScale() {
		for (int i = defaultZoomFactors.length - 1; i >= 0; i--) {
			if (defaultZoomFactors[i] < currentScale - 1e-9) {
				scaleTo(defaultZoomFactors[i]);
				return;
			}
		}
	}

	/** Scales the document so that it fits the visible part of the scroll pane. */
	public void fitContentToViewport() {
		Point2D size = canvas.getGeometryCanvasSize();
		Container parent = canvas.getParent();
		if (parent == null || size.getX() <= 0 || size.getY() <= 0) {
			return;
		}
		Dimension view = parent.getSize();
		// The smaller ratio makes the whole document fit. For example, 800 x 600 in a 400 x 400
		// view gives min(0.5, 0.667) = 0.5.
		double scale = Math.min(view.width / size.getX(), view.height / size.getY());
		if (scale > 0) {
			scaleTo(scale);
		}
	}
}
