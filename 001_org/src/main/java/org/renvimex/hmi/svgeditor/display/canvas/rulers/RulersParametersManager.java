/*
 * Keeps one on/off flag for all handles; each change gives every open handle that has a scroll
 * pane two new rulers, or removes both. Each ruler takes its length from the canvas's preferred
 * size and reads the zoom scale each time it paints, so its ticks follow the current zoom.
 */
package org.renvimex.hmi.svgeditor.display.canvas.rulers;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

import org.renvimex.hmi.svgeditor.display.canvas.SVGScrollPane;
import org.renvimex.hmi.svgeditor.display.handle.HandlesManager;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

/**
 * Whether the canvases show rulers; the rulers are the row and column headers of each
 * handle's scroll pane, graduated in document units at the current zoom.
 */
public class RulersParametersManager {

	/**
	 * Thickness in pixels of each ruler; a major tick spans all of it, a minor tick a third (5
	 * pixels, by integer division).
	 */
	private static final int SIZE = 16;
	private final HandlesManager handlesManager;
	private boolean rulersEnabled;

	public RulersParametersManager(HandlesManager handlesManager) {
		this.handlesManager = handlesManager;
	}

	public boolean areRulersEnabled() {
		return rulersEnabled;
	}

	public void setRulersEnabled(boolean enabled) {
		rulersEnabled = enabled;
		for (SVGHandle handle : handlesManager.getHandles()) {
			SVGScrollPane pane = handle.getScrollPane();
			// A handle without a scroll pane is skipped; passing null takes the header away.
			if (pane != null) {
				pane.setColumnHeaderView(enabled ? new Ruler(handle, true) : null);
				pane.setRowHeaderView(enabled ? new Ruler(handle, false) : null);
				pane.revalidate();
			}
		}
	}

	/** One ruler along the canvas. */
	private static class Ruler extends JComponent {
		private final SVGHandle handle;
		private final boolean horizontal;

		Ruler(SVGHandle handle, boolean horizontal) {
			this.handle = handle;
			this.horizontal = horizontal;
		}

		@Override
		public Dimension getPreferredSize() {
			// Matches the canvas length along its own axis, so the header scrolls in step with the
			// view.
			Dimension size = handle.getCanvas().getPreferredSize();
			return horizontal ? new Dimension(size.width, SIZE) : new Dimension(SIZE, size.height);
		}

		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(new Color(240, 240, 240));
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(Color.darkGray);
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 9));
			double scale = handle.getCanvas().getZoomManager().getCurrentScale();
			int step = 10;
			// The step grows tenfold until ticks are at least 8 pixels apart: at scale 0.5, a step
			// of 10 gives 5 pixels, so it becomes 100, giving 50.
			while (step * scale < 8) {
				step *= 10;
			}
			int length = horizontal ? getWidth() : getHeight();
			for (int unit = 0; unit * scale < length; unit += step) {
				int pos = (int) Math.round(unit * scale);
				// Every tenth tick is major and labelled: with step 10, these are units 0, 100,
				// 200.
				boolean major = unit % (step * 10) == 0;
				int tick = major ? SIZE : SIZE / 3;
				if (horizontal) {
					g.drawLine(pos, SIZE - tick, pos, SIZE);
					if (major) {
						g.drawString(Integer.toString(unit), pos + 2, 9);
					}
				} else {
					g.drawLine(SIZE - tick, pos, SIZE, pos);
					if (major) {
						g.drawString(Integer.toString(unit), 1, pos + 10);
					}
				}
			}
		}
	}
}
