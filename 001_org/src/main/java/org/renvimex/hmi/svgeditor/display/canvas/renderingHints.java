/*
 * Sets four hints on the given Graphics2D, and they stay in effect for later drawing on that
 * object. Pure stroke control draws strokes at their exact geometry instead of adjusting them to
 * pixels.
 */
package org.renvimex.hmi.svgeditor.display.canvas;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The rendering hints the editor draws with: antialiased, quality rendering.
 */
public class renderingHints {

	public void setRenderingHints(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
	}
}
