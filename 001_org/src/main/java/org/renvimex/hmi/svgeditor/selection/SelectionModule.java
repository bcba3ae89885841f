package org.renvimex.hmi.svgeditor.selection;

import java.util.Set;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;

/**
 * Entering and leaving groups for the selection of the current handle.
 */
public class SelectionModule {

	private final Editor editor;

	public SelectionModule(Editor editor) {
		this.editor = editor;
	}

	/** Enters the selected group, so that its elements can be selected one by one. */
	public void enterGroup() {
		SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
		if (handle == null) {
			return;
		}
		Set<Element> selected = handle.getSelection().getSelectedElements();
		// Only a single selected element can be entered, and only an SVG group ("g"). A null local
		// name fails the test, and anything else leaves the selection unchanged.
		if (selected.size() == 1) {
			Element element = selected.iterator().next();
			if ("g".equals(element.getLocalName())) {
				handle.getSelection().enterGroup(element);
			}
		}
	}

	/**
	 * Does nothing when there is no current handle, like the other two methods.
	 */
	public void exitGroup() {
		SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
		if (handle != null) {
			handle.getSelection().exitGroup();
		}
	}

	public void exitAbsoluteGroup() {
		SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
		if (handle != null) {
			handle.getSelection().exitAbsoluteGroup();
		}
	}
}
