package org.renvimex.hmi.svgeditor.display.selection;

import java.util.Set;

import org.w3c.dom.Element;

/**
 * Told when the selected elements of a handle change.
 */
public abstract class SelectionChangedListener {

	/**
	 * Gets a copy of the selection; changing it does not change the selection.
	 */
	public abstract void selectionChanged(Set<Element> selectedElements);
}
