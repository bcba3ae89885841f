package org.renvimex.hmi.svgeditor.actions.dom;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.w3c.dom.Element;

/**
 * What the modules acting on the selected elements share: the selection of the current handle,
 * the bounds of its elements, and one undoable step moving or scaling them.
 */
abstract class DomActionsModule {

	protected final Editor editor;

	DomActionsModule(Editor editor) {
		this.editor = editor;
	}

	protected SVGHandle getHandle() {
		// Every action returns early when this is null.
		return editor.getHandlesManager().getCurrentHandle();
	}

	/** The selected elements in document order, only those a shape module handles. */
	protected List<Element> getElements(SVGHandle handle) {
		// Elements without a shape module are left out, so the helpers below can call
		// getShapeModule on these elements without a null check.
		List<Element> list = new LinkedList<Element>();
		for (Element element : handle.getSelection().getOrderedSelectedElements()) {
			if (ShapeToolkit.getShapeModule(element) != null) {
				list.add(element);
			}
		}
		return list;
	}

	/** The bounds of the element in the user space of the document's root. */
	protected static Rectangle2D getBounds(SVGHandle handle, Element element) {
		AbstractShape module = ShapeToolkit.getShapeModule(element);
		Shape shape = module.getTransformedShape(handle, element, false);
		// An element with no shape counts as an empty rectangle at the origin.
		return shape == null ? new Rectangle2D.Double() : shape.getBounds2D();
	}

	protected static Rectangle2D getBounds(SVGHandle handle, List<Element> elements) {
		// Null when the list is empty.
		Rectangle2D bounds = null;
		for (Element element : elements) {
			Rectangle2D b = getBounds(handle, element);
			bounds = bounds == null ? b : bounds.createUnion(b);
		}
		return bounds;
	}

	/** The action applying the transform (document space) to the element. */
	protected static UndoRedoAction transformAction(SVGHandle handle, Element element, AffineTransform transform, String name) {
		return ShapeToolkit.getShapeModule(element).transform(handle, Collections.singleton(element), transform, name);
	}

	/** Executes the actions as one undoable step of the handle. */
	protected static void execute(SVGHandle handle, String name, List<UndoRedoAction> actions) {
		// Nothing is recorded when no element needed a change, so no empty step enters the
		// history.
		if (actions.isEmpty()) {
			return;
		}
		UndoRedoActionList list = new UndoRedoActionList(name, true);
		list.addAll(actions);
		handle.getUndoRedo().addActionList(list, false);
		// The selection is refreshed once for the whole step.
		handle.getSelection().refreshSelection(true);
	}
}
