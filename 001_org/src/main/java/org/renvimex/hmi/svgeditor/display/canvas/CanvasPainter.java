package org.renvimex.hmi.svgeditor.display.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something drawn over the document on the canvas (selection items, ghost shapes).
 */
public abstract class CanvasPainter {

	/** Draws on the canvas graphics. */
	public abstract void paintToBeDone(Graphics2D g);

	/** The area painted, null when nothing is painted. */
	public abstract Rectangle getClip();
}
