package org.renvimex.editor.svgeditor;

import java.util.Set;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.selection.SelectionChangedListener;
import org.w3c.dom.Element;

/**
 * Listens on the selection changes of the element in the selection for the
 * Viewer.
 * 
 * 
 */
final class HandleSelectionListener extends SelectionChangedListener {
	private SVGHandle handle;
	private svgviewTopComponent owner;

	/**
	 * @param handle
	 *            the handle represented by the listener
	 */
	HandleSelectionListener(svgviewTopComponent o,SVGHandle handle) {
		super();
		owner=o;
		this.handle = handle;

	}

	/**
	 * 
	 * @param currentSelectedElements
	 *            the currently selected elements of the SVG DOM
	 */
	@Override
	public void selectionChanged(
			final Set<Element> currentSelectedElements) {
		/* take action only if current handle is active */
		if (handle != null && handle.getName() != null
				&& owner.svgHandle != null
				&& owner.svgHandle.getName() != null
				&& handle.getName().equals(owner.svgHandle.getName())) {
			Editor.getEditor().mainGUIbar.SelectionChanged();
			owner.manageSelection(handle, currentSelectedElements);
			
			// After the owner is notified, the cached shape element and feature center point are
			// cleared so they are not reused for the new selection.
			Editor.getEditor().shapeSelectedEl = null;
			svglib.featureCenterPoint = null;
		}
	}
}
