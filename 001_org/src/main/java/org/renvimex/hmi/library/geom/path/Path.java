/*
 * Writes an AWT shape as SVG path data by walking its path iterator and turning each segment into
 * one absolute command followed by its points.
 */
package org.renvimex.hmi.library.geom.path;

import java.awt.Shape;
import java.awt.geom.PathIterator;

import org.renvimex.hmi.library.FormatStore;

/**
 * A geometric path written as the value of an SVG path's d attribute.
 */
public class Path {

	private final Shape shape;

	public Path(Shape shape) {
		this.shape = shape;
	}

	/** The path data: absolute M, L, Q, C and Z commands. */
	@Override
	public String toString() {
		StringBuilder d = new StringBuilder();
		double[] c = new double[6];
		for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
			// The six-slot array is reused; only the first 2, 4 or 6 values count for a line,
			// quadratic or cubic segment.
			int type = it.currentSegment(c);
			switch (type) {
			case PathIterator.SEG_MOVETO:
				append(d, "M", c, 2);
				break;
			case PathIterator.SEG_LINETO:
				append(d, "L", c, 2);
				break;
			case PathIterator.SEG_QUADTO:
				append(d, "Q", c, 4);
				break;
			case PathIterator.SEG_CUBICTO:
				append(d, "C", c, 6);
				break;
			default:
				// SEG_CLOSE is the only other segment type, and it carries no points.
				d.append(d.length() > 0 ? " Z" : "Z");
			}
		}
		return d.toString();
	}

	private static void append(StringBuilder d, String command, double[] c, int count) {
		if (d.length() > 0) {
			d.append(' ');
		}
		d.append(command);
		for (int i = 0; i < count; i += 2) {
			// Points are written as x,y with at most three decimals, e.g. a move to (1.23456, 0)
			// becomes "M1.235,0".
			d.append(i == 0 ? "" : " ").append(FormatStore.formatShort(c[i])).append(',').append(FormatStore.formatShort(c[i + 1]));
		}
	}
}
