package org.renvimex.hmi.svgeditor.display.handle;

import java.util.Set;

import org.w3c.dom.Element;

/**
 * A handles listener that is also told what happens in the handles: selection changes, the
 * visible part of the canvas, area selections and selection mode changes.
 */
public abstract class SVGHandleListener extends HandlesListener {

	/**
	 * Does nothing by default, so a subclass that only cares about events inside handles need not
	 * override it.
	 */
	@Override
	public void handleChanged(SVGHandle currentHandle, Set<SVGHandle> handles) {
	}

	public abstract void selectionChanged(SVGHandle handle, Set<Element> selectedElements);

	public abstract void svgViewRectChanged(SVGHandle handle, int x, int y, int width, int height);

	public abstract void areaSelectionChanged(SVGHandle handle, int x, int y, int width, int height);

	public abstract void modeChanged(SVGHandle handle, int newMode);
}
