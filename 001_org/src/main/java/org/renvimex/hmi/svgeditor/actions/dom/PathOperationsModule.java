/*
 * Replaces the selected elements with one new path element whose geometry is combined with
 * java.awt.geom.Area. The shapes come from getTransformedShape, are combined, and are mapped into
 * the first element's parent space before being written as the path's d attribute. Redo inserts
 * the path where the first element stood and removes the originals. Undo reinserts them from a
 * snapshot of parents and next siblings and removes the path.
 */
package org.renvimex.hmi.svgeditor.actions.dom;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.NoninvertibleTransformException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.geom.path.Path;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Replaces the selected elements by one path: their outline (convert), or the union,
 * difference or intersection of their areas. The path takes the style of the bottom element.
 */
public class PathOperationsModule extends DomActionsModule {

	public static final int CONVERT = 0, UNION = 1, SUBTRACTION = 2, INTERSECTION = 3;

	public PathOperationsModule(Editor editor) {
		super(editor);
	}

	/** @param operation 0 convert to path, 1 union, 2 subtraction (bottom minus the others), 3 intersection */
	public void pasteOperation(int operation) {
		final SVGHandle handle = getHandle();
		if (handle == null) {
			return;
		}
		final List<Element> elements = getElements(handle);
		// Convert needs one element and the area operations need at least two; otherwise nothing
		// changes.
		if (elements.isEmpty() || operation != CONVERT && elements.size() < 2) {
			return;
		}
		Shape result = null;
		for (Element element : elements) {
			AbstractShape module = ShapeToolkit.getShapeModule(element);
			Shape shape = module.getTransformedShape(handle, element, false);
			// One element without a shape aborts the whole operation before the DOM is touched.
			if (shape == null) {
				return;
			}
			if (result == null) {
				// The first element seeds the result, so subtraction is the first shape minus
				// every later one. For convert, later elements match no branch here.
				result = operation == CONVERT ? shape : new Area(shape);
			} else if (operation == UNION) {
				((Area) result).add(new Area(shape));
			} else if (operation == SUBTRACTION) {
				((Area) result).subtract(new Area(shape));
			} else if (operation == INTERSECTION) {
				((Area) result).intersect(new Area(shape));
			}
		}
		// Converting several elements yields the union of all their outlines, which replaces the
		// single shape kept above.
		if (operation == CONVERT && elements.size() > 1) {
			Area union = new Area();
			for (Element element : elements) {
				union.add(new Area(ShapeToolkit.getShapeModule(element).getTransformedShape(handle, element, false)));
			}
			result = union;
		}
		final Element first = elements.get(0);
		final Node parent = first.getParentNode();
		try {
			// The inverse of the parent's transform takes the result into the parent's
			// coordinates, so the path inserted there lands where the originals were.
			AffineTransform toParent = handle.getSvgElementsManager().getTransform((Element) parent).createInverse();
			result = toParent.createTransformedShape(result);
		} catch (NoninvertibleTransformException | ClassCastException ex) {
			// the parent is the root: the shape is already in its space
		}
		Document doc = handle.getCanvas().getDocument();
		final Element path = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "path");
		svglib.createNewElementID(path);
		// Only the style attribute is copied from the first element; other presentation attributes
		// are not.
		path.setAttributeNS(null, "d", new Path(result).toString());
		if (first.hasAttribute("style")) {
			path.setAttributeNS(null, "style", first.getAttribute("style"));
		}
		final Map<Element, Node> nextSiblings = new LinkedHashMap<Element, Node>();
		final Map<Element, Node> parents = new LinkedHashMap<Element, Node>();
		for (Element e : elements) {
			nextSiblings.put(e, e.getNextSibling());
			parents.put(e, e.getParentNode());
		}
		Runnable redo = new Runnable() {
			public void run() {
				// The path is inserted before first is removed, because first is the reference
				// position.
				parent.insertBefore(path, first);
				for (Element e : elements) {
					e.getParentNode().removeChild(e);
				}
				handle.getSelection().handleSelection(path, false, false);
			}
		};
		Runnable undo = new Runnable() {
			public void run() {
				// Reinserted from last to first, so a saved next sibling that was also selected is
				// already back in place. A sibling that was moved elsewhere gives null, which
				// appends.
				for (int i = elements.size() - 1; i >= 0; i--) {
					Element e = elements.get(i);
					Node next = nextSiblings.get(e);
					parents.get(e).insertBefore(e, next != null && next.getParentNode() == parents.get(e) ? next : null);
				}
				parent.removeChild(path);
				handle.getSelection().handleSelection(new HashSet<Element>(elements), false, false);
			}
		};
		String name = ResourcesManager.bundle.getString("undoredopathoperations");
		HashSet<Element> affected = new HashSet<Element>(elements);
		affected.add(path);
		UndoRedoActionList list = new UndoRedoActionList(name, false);
		list.add(new UndoRedoAction(name, redo, undo, redo, affected));
		handle.getUndoRedo().addActionList(list, false);
	}
}
