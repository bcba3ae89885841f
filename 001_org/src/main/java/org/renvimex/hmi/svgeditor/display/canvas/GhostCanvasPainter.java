/*
 * Holds the shape being drawn and paints it as a thin blue dashed outline, 3 pixels on and 3 off.
 * With no shape it paints nothing and reports no clip.
 */
package org.renvimex.hmi.svgeditor.display.canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Paints the outline of the shape being drawn, in canvas coordinates.
 */
public class GhostCanvasPainter extends CanvasPainter {

	private Shape shape;

	public void setShape(Shape shape) {
		this.shape = shape;
	}

	public void reinitialize() {
		shape = null;
	}

	@Override
	public void paintToBeDone(Graphics2D g) {
		if (shape != null) {
			g.setColor(Color.blue);
			g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 3, 3 }, 0));
			g.draw(shape);
		}
	}

	@Override
	public Rectangle getClip() {
		// Integer bounds of the shape, or null once reinitialize or setShape(null) has cleared it.
		return shape == null ? null : shape.getBounds();
	}
}
