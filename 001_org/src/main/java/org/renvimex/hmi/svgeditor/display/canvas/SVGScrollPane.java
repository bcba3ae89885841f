package org.renvimex.hmi.svgeditor.display.canvas;

import javax.swing.JScrollPane;

import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

/**
 * The scroll pane that shows the canvas of a handle.
 */
public class SVGScrollPane extends JScrollPane {

	private final SVGHandle handle;

	public SVGScrollPane(SVGHandle handle) {
		// The canvas becomes the viewport's view, and the pane registers itself as the handle's
		// scroll pane.
		super(handle.getCanvas());
		this.handle = handle;
		getVerticalScrollBar().setUnitIncrement(10);
		getHorizontalScrollBar().setUnitIncrement(10);
		handle.setScrollPane(this);
	}

	public SVGCanvas getSVGCanvas() {
		return handle.getCanvas();
	}

	/** Loads the document of the canvas again when it failed to show. */
	public void fixLoadError() {
		handle.getCanvas().reloadIfNotLoaded();
	}

	/** Takes the canvas out of the scroll pane. */
	public void dispose() {
		getViewport().remove(handle.getCanvas());
		// Unregisters only when the handle still points to this pane, so a newer pane stays
		// registered.
		if (handle.getScrollPane() == this) {
			handle.setScrollPane(null);
		}
	}
}
