/*
 * Scales each selected element about its top-left corner so its bounds take a common width, height
 * or both. The target comes from the first element or from the largest values across the
 * selection. The transforms go through transformAction and run together through execute.
 */
package org.renvimex.hmi.svgeditor.actions.dom;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.w3c.dom.Element;

/**
 * Gives the selected elements the same width and/or height, each keeping its top left corner.
 */
public class SameDimensionsModule extends DomActionsModule {

	public SameDimensionsModule(Editor editor) {
		super(editor);
	}

	/**
	 * @param type 0 size, 1 width, 2 height of the first selected element; 3 size, 4 width,
	 *        5 height of the largest selected element
	 */
	public void pasteDimensions(int type) {
		SVGHandle handle = getHandle();
		if (handle == null) {
			return;
		}
		List<Element> elements = getElements(handle);
		// Fewer than two elements leaves nothing to match.
		if (elements.size() < 2) {
			return;
		}
		double width, height;
		if (type < 3) {
			Rectangle2D first = getBounds(handle, elements.get(0));
			width = first.getWidth();
			height = first.getHeight();
		} else {
			width = 0;
			height = 0;
			for (Element element : elements) {
				width = Math.max(width, getBounds(handle, element).getWidth());
				height = Math.max(height, getBounds(handle, element).getHeight());
			}
		}
		// type % 3 picks the dimensions: 0 both, 1 width only, 2 height only. For example, type 4
		// gives 1, so only the width changes.
		boolean sameWidth = type % 3 != 2;
		boolean sameHeight = type % 3 != 1;
		String name = ResourcesManager.bundle.getString("undoredosamedimensions");
		List<UndoRedoAction> actions = new ArrayList<UndoRedoAction>();
		for (Element element : elements) {
			Rectangle2D b = getBounds(handle, element);
			// A zero width or height keeps scale 1 instead of dividing by zero. An element already
			// at the target size gets no action.
			double sx = sameWidth && b.getWidth() > 0 ? width / b.getWidth() : 1;
			double sy = sameHeight && b.getHeight() > 0 ? height / b.getHeight() : 1;
			if (sx != 1 || sy != 1) {
				// Anchored at the minimum corner: bounds starting at x = 10 with width 50 and a
				// target of 100 give sx = 2, so x = 60 goes to 110.
				AffineTransform at = AffineTransform.getTranslateInstance(b.getMinX(), b.getMinY());
				at.scale(sx, sy);
				at.translate(-b.getMinX(), -b.getMinY());
				actions.add(transformAction(handle, element, at, name));
			}
		}
		execute(handle, name, actions);
	}
}
