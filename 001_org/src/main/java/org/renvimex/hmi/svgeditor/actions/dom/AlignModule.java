/*
 * Moves each selected shape to line up with the bounding box of the whole selection. Each
 * element's offset to the chosen edge or centre becomes a translation, and all of them are applied
 * together as one undoable step.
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
 * Aligns the selected elements on the bounds of the whole selection.
 */
public class AlignModule extends DomActionsModule {

	public static final int LEFT = 0, RIGHT = 1, TOP = 2, BOTTOM = 3, CENTER = 4, HORIZONTAL_CENTER = 5, VERTICAL_CENTER = 6;

	public AlignModule(Editor editor) {
		super(editor);
	}

	/**
	 * @param type 0 left edges, 1 right edges, 2 top edges, 3 bottom edges, 4 centres, 5 centres
	 *        on one vertical line, 6 centres on one horizontal line
	 */
	public void pasteAlign(int type) {
		SVGHandle handle = getHandle();
		if (handle == null) {
			return;
		}
		List<Element> elements = getElements(handle);
		// One element already fills the selection's bounds, so there is nothing to align.
		if (elements.size() < 2) {
			return;
		}
		// The union of the bounds of all selected shapes, in the root's user space.
		Rectangle2D all = getBounds(handle, elements);
		List<UndoRedoAction> actions = new ArrayList<UndoRedoAction>();
		for (Element element : elements) {
			Rectangle2D b = getBounds(handle, element);
			double dx = 0, dy = 0;
			switch (type) {
			case LEFT:
				// E.g. a selection starting at x 10 and an element starting at x 40 give dx -30,
				// so the element moves left onto x 10.
				dx = all.getMinX() - b.getMinX();
				break;
			case RIGHT:
				dx = all.getMaxX() - b.getMaxX();
				break;
			case TOP:
				dy = all.getMinY() - b.getMinY();
				break;
			case BOTTOM:
				dy = all.getMaxY() - b.getMaxY();
				break;
			case CENTER:
				dx = all.getCenterX() - b.getCenterX();
				dy = all.getCenterY() - b.getCenterY();
				break;
			case HORIZONTAL_CENTER:
				dx = all.getCenterX() - b.getCenterX();
				break;
			case VERTICAL_CENTER:
				dy = all.getCenterY() - b.getCenterY();
				break;
			// An unknown type leaves the method before execute, so nothing moves.
			default:
				return;
			}
			// Elements already in place add no action; if none moves, execute does nothing.
			if (dx != 0 || dy != 0) {
				actions.add(transformAction(handle, element, AffineTransform.getTranslateInstance(dx, dy),
						ResourcesManager.bundle.getString("undoredoalign")));
			}
		}
		execute(handle, ResourcesManager.bundle.getString("undoredoalign"), actions);
	}
}
