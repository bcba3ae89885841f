/*
 * Mirrors each selected element about the centre of its own bounds. One transform per element goes
 * to transformAction, and all the actions run together through execute under one undo name;
 * without a handle nothing happens.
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
 * Mirrors each selected element in place.
 */
public class FlipModule extends DomActionsModule {

	public FlipModule(Editor editor) {
		super(editor);
	}

	/** @param type 0 horizontally (left to right), 1 vertically (top to bottom) */
	public void pasteFlip(int type) {
		SVGHandle handle = getHandle();
		if (handle == null) {
			return;
		}
		String name = ResourcesManager.bundle.getString("undoredoflip");
		List<UndoRedoAction> actions = new ArrayList<UndoRedoAction>();
		for (Element element : getElements(handle)) {
			Rectangle2D b = getBounds(handle, element);
			// Translate, scale, then translate back maps x to 2c - x: bounds from 10 to 30 give c
			// = 20, so x = 10 goes to 30. Any type other than 0 flips vertically.
			AffineTransform at = AffineTransform.getTranslateInstance(b.getCenterX(), b.getCenterY());
			at.scale(type == 0 ? -1 : 1, type == 0 ? 1 : -1);
			at.translate(-b.getCenterX(), -b.getCenterY());
			actions.add(transformAction(handle, element, at, name));
		}
		execute(handle, name, actions);
	}
}
