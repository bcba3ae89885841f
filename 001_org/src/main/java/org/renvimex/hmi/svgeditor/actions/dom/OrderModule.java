/*
 * Moves the selected elements among their siblings, which changes their painting order.
 * performAction records each element's parent and next sibling, then registers one undoable
 * action. Its redo moves the elements, its undo puts them back from that record, and both refresh
 * the selection.
 */
package org.renvimex.hmi.svgeditor.actions.dom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Changes the drawing order of the selected elements among their siblings.
 */
public class OrderModule extends DomActionsModule {

	public static final int TO_TOP = 0, UP = 1, DOWN = 2, TO_BOTTOM = 3;

	public OrderModule(Editor editor) {
		super(editor);
	}

	/** @param action 0 to the top, 1 one step up, 2 one step down, 3 to the bottom */
	public void performAction(final int action) {
		final SVGHandle handle = getHandle();
		if (handle == null) {
			return;
		}
		final List<Element> elements = getElements(handle);
		if (elements.isEmpty()) {
			return;
		}
		// Taken before any move, so undo can restore the first positions.
		final Map<Element, Node> nextSiblings = new LinkedHashMap<Element, Node>();
		final Map<Element, Node> parents = new LinkedHashMap<Element, Node>();
		for (Element e : elements) {
			nextSiblings.put(e, e.getNextSibling());
			parents.put(e, e.getParentNode());
		}
		Runnable redo = new Runnable() {
			public void run() {
				List<Element> list = new ArrayList<Element>(elements);
				// Reversed so that, for a list a, b, to top appends b and then a, leaving a
				// topmost. Up moves b first, so adjacent selected elements rise as a block.
				if (action == TO_TOP || action == UP) {
					Collections.reverse(list);
				}
				for (Element e : list) {
					Node parent = e.getParentNode();
					switch (action) {
					case TO_TOP:
						parent.appendChild(e);
						break;
					case UP:
						Node next = nextElement(e.getNextSibling(), true);
						// A selected neighbour is never jumped over. When next is the last child,
						// insertBefore with null appends.
						if (next != null && !elements.contains(next)) {
							parent.insertBefore(e, next.getNextSibling());
						}
						break;
					case DOWN:
						Node previous = nextElement(e.getPreviousSibling(), false);
						if (previous != null && !elements.contains(previous)) {
							parent.insertBefore(e, previous);
						}
						break;
					case TO_BOTTOM:
						// Goes before the first non-defs element, so a leading defs stays first;
						// with no such element it is appended.
						parent.insertBefore(e, firstElement(parent));
						break;
					default:
					}
				}
				handle.getSelection().refreshSelection(true);
			}
		};
		Runnable undo = new Runnable() {
			public void run() {
				List<Element> list = new ArrayList<Element>(elements);
				// Reverse order puts a selected next sibling back before the element that refers
				// to it. A reference no longer under the saved parent becomes null, which appends.
				Collections.reverse(list);
				for (Element e : list) {
					Node next = nextSiblings.get(e);
					parents.get(e).insertBefore(e, next != null && next.getParentNode() == parents.get(e) ? next : null);
				}
				handle.getSelection().refreshSelection(true);
			}
		};
		String name = ResourcesManager.bundle.getString("undoredoorder");
		UndoRedoActionList list = new UndoRedoActionList(name, false);
		list.add(new UndoRedoAction(name, redo, undo, redo, new HashSet<Element>(elements)));
		handle.getUndoRedo().addActionList(list, false);
	}

	/**
	 * Returns node itself if it is an Element, else the nearest Element sibling in that direction,
	 * or null.
	 */
	private static Node nextElement(Node node, boolean forward) {
		while (node != null && !(node instanceof Element)) {
			node = forward ? node.getNextSibling() : node.getPreviousSibling();
		}
		return node;
	}

	private static Node firstElement(Node parent) {
		Node n = parent.getFirstChild();
		while (n != null && (!(n instanceof Element) || "defs".equals(n.getLocalName()))) {
			n = n.getNextSibling();
		}
		return n;
	}
}
