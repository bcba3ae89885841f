package org.renvimex.hmi.svgeditor.display.canvas.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.renvimex.hmi.svgeditor.display.canvas.CanvasPainter;
import org.renvimex.hmi.svgeditor.display.handle.HandlesManager;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

/**
 * The grid of all canvases: whether it is shown, its spacing in document units, and the
 * painter that draws it under the selection.
 */
public class GridParametersManager {

	private final HandlesManager handlesManager;
	private boolean gridEnabled;
	/** Whether points and movements snap to the grid while it is shown. */
	public boolean snapToGrid = true;
	private double spacing = 10;
	/**
	 * Keys are weak so painters of closed handles go. GridPainter holds its handle only weakly,
	 * since a strong reference from the value would keep the key alive.
	 */
	private final Map<SVGHandle, GridPainter> painters = new WeakHashMap<SVGHandle, GridPainter>();

	public GridParametersManager(HandlesManager handlesManager) {
		this.handlesManager = handlesManager;
	}

	public boolean isGridEnabledVisual() {
		return gridEnabled;
	}

	/** Whether points and movements snap: to the grid shown, or to the guides of the view. */
	public boolean isGridEnabled() {
		// Snapping checks use this, which is true with the guides even when the grid is hidden;
		// getSnappedPoint snaps only to a visible grid.
		return gridEnabled || isVoditko();
	}

	/** Whether movements snap to the guides of the current view instead of the grid. */
	public boolean isVoditko() {
		SVGHandle handle = handlesManager.getCurrentHandle();
		return handle != null && handle.getSVGFrame() != null && handle.getSVGFrame().isVoditko();
	}

	public void setGridEnabled(boolean enabled) {
		gridEnabled = enabled;
		refresh();
	}

	public double getSpacing() {
		return spacing;
	}

	/** The point moved to the nearest grid crossing when the grid is shown. */
	public Point2D getSnappedPoint(Point2D point) {
		// With spacing 10, (23, -7) snaps to (20, -10).
		if (!gridEnabled || !snapToGrid || spacing <= 0) {
			return point;
		}
		return new Point2D.Double(Math.round(point.getX() / spacing) * spacing, Math.round(point.getY() / spacing) * spacing);
	}

	/** Asks for the grid spacing, next to the component. */
	public void launchDialog(Component component) {
		// The spinner runs from 1 to 1000 in steps of 1, so the dialog never sets a spacing of
		// zero.
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(spacing, 1.0, 1000.0, 1.0));
		int answer = JOptionPane.showConfirmDialog(component, spinner, "Grid", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		if (answer == JOptionPane.OK_OPTION) {
			spacing = ((Number) spinner.getValue()).doubleValue();
			refresh();
		}
	}

	private void refresh() {
		// Only the handles open now; handles opened later get the grid at the next refresh.
		for (SVGHandle handle : handlesManager.getHandles()) {
			GridPainter gridPainter = painters.get(handle);
			if (gridPainter == null) {
				gridPainter = new GridPainter(handle);
				painters.put(handle, gridPainter);
			}
			if (gridEnabled) {
				// Layer 0 is drawn below painters in higher layers.
				handle.getCanvas().addLayerPaintListener(0, gridPainter, true);
			} else {
				handle.getCanvas().removePaintListener(gridPainter, true);
			}
		}
	}

	/** Draws the grid lines on one canvas. */
	private class GridPainter extends CanvasPainter {
		private final WeakReference<SVGHandle> handle;

		private GridPainter(SVGHandle handle) {
			this.handle = new WeakReference<SVGHandle>(handle);
		}

		@Override
		public void paintToBeDone(Graphics2D g) {
			SVGHandle handle = this.handle.get();
			if (handle == null) {
				return;
			}
			// the lines go through the document's origin, where the points snap
			AffineTransform at = handle.getCanvas().getScaleTransform();
			double step = spacing * at.getScaleX();
			// Lines closer than 4 pixels are not drawn.
			if (step < 4) {
				return;
			}
			g.setColor(new Color(200, 200, 200));
			int w = handle.getCanvas().getWidth();
			int h = handle.getCanvas().getHeight();
			// The first line is the origin's position reduced modulo step and made non-negative.
			// For example, a translation of -25 with step 10 gives 5.
			for (double x = (at.getTranslateX() % step + step) % step; x < w; x += step) {
				g.drawLine((int) x, 0, (int) x, h);
			}
			for (double y = (at.getTranslateY() % step + step) % step; y < h; y += step) {
				g.drawLine(0, (int) y, w, (int) y);
			}
		}

		@Override
		public Rectangle getClip() {
			return null;
		}
	}
}
