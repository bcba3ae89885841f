/*
 * Handles g elements and a fixed set of other tags, gives their bounds, and groups or ungroups the
 * current selection as undoable actions. group and ungroup first record each element's parent and
 * next sibling. They then build redo and undo runnables that replay the DOM moves from those
 * records. ShapeToolkit.getUndoRedoAction uses the same redo runnable as the action's execution,
 * and the list is handed to the handle's undo manager.
 */
package org.renvimex.hmi.svgeditor.shape;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The module of g elements (and of the drawn elements no other module handles: use, svg,
 * polygon, polyline, foreignObject, a): groups the selected elements and ungroups the selected
 * groups.
 */
public class GroupShape extends MultiAbstractShape {

	public GroupShape(Editor editor) {
		super(editor);
		shapeModuleId = "GroupShape";
		handledElementTagName = "g";
	}

	/**
	 * Tags are matched by local name, so a prefixed element is recognised as well; these tags are
	 * checked only after the g test in the superclass fails.
	 */
	private static final Set<String> OTHER_TAGS = new HashSet<String>(
			java.util.Arrays.asList("use", "svg", "polygon", "polyline", "foreignObject", "a", "switch"));

	@Override
	public boolean isElementTypeSupported(Element element) {
		return super.isElementTypeSupported(element) || OTHER_TAGS.contains(element.getLocalName());
	}

	/**
	 * The bounds of the element in its own coordinates: of its graphics when the document's
	 * graphics are built, else of the group's children.
	 */
	@Override
	public Shape getShape(SVGHandle handle, Element element, boolean canvasReference) {
		// Batik's geometry bounds are used when the document has a bridge context and a graphics
		// node for the element.
		org.apache.batik.bridge.BridgeContext ctx = handle.getCanvas().getBridgeContext();
		org.apache.batik.gvt.GraphicsNode node = ctx == null ? null : ctx.getGraphicsNode(element);
		Rectangle2D bounds = node == null ? null : node.getGeometryBounds();
		if (bounds != null) {
			return canvasReference ? handle.getTransformsManager().getScaledRectangle(bounds, false) : bounds;
		}
		// Otherwise the bounds are the union of the children's shapes, each mapped through its own
		// transform attribute; for example, a child (0, 0, 10, 10) and a child (0, 0, 5, 5) with
		// translate(20,0) give (0, 0, 25, 10).
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				AbstractShape module = ShapeToolkit.getShapeModule((Element) n);
				Shape shape = module == null ? null : module.getShape(handle, (Element) n, false);
				if (shape != null) {
					Rectangle2D b = ShapeToolkit.getTransformAttribute((Element) n).createTransformedShape(shape).getBounds2D();
					bounds = bounds == null ? b : bounds.createUnion(b);
				}
			}
		}
		// A group with no measurable child has no bounds.
		if (bounds == null) {
			return null;
		}
		return canvasReference ? handle.getTransformsManager().getScaledRectangle(bounds, false) : bounds;
	}

	/** Puts the selected elements (of one parent) in a new group, in place of the topmost one. */
	public void group() {
		final SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
		final LinkedList<Element> elements = handle.getSelection().getOrderedSelectedElements();
		if (elements.isEmpty()) {
			return;
		}
		// Every selected element must share the parent of the last one in the ordered selection,
		// or the call returns without grouping anything.
		final Node parent = elements.getLast().getParentNode();
		for (Element e : elements) {
			if (e.getParentNode() != parent) {
				return;
			}
		}
		Document doc = handle.getCanvas().getDocument();
		final Element group = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), handledElementTagName);
		svglib.createNewElementID(group);
		// Next siblings are recorded before any move; the linked map keeps the selection order for
		// undo.
		final Map<Element, Node> nextSiblings = new LinkedHashMap<Element, Node>();
		for (Element e : elements) {
			nextSiblings.put(e, e.getNextSibling());
		}
		// The group takes the last element's place, before its next sibling, or at the end of the
		// parent when that sibling is null.
		final Node groupNextSibling = elements.getLast().getNextSibling();
		Runnable redo = new Runnable() {
			public void run() {
				parent.insertBefore(group, groupNextSibling);
				for (Element e : elements) {
					// Appending in selection order keeps the elements' relative order inside the
					// group.
					group.appendChild(e);
				}
				handle.getSelection().handleSelection(group, false, false);
			}
		};
		Runnable undo = new Runnable() {
			public void run() {
				for (Element e : elements) {
					Node next = nextSiblings.get(e);
					// Each element goes back before its recorded sibling if that sibling is still
					// under the parent; otherwise it goes before the group, which still holds the
					// original slot.
					parent.insertBefore(e, next != null && next.getParentNode() == parent ? next : group);
				}
				parent.removeChild(group);
				handle.getSelection().handleSelection(new HashSet<Element>(elements), false, false);
			}
		};
		// The action's element set covers the new group and every grouped element.
		Set<Element> set = new HashSet<Element>(elements);
		set.add(group);
		UndoRedoActionList list = new UndoRedoActionList("Group", false);
		list.add(ShapeToolkit.getUndoRedoAction("Group", redo, undo, set));
		handle.getUndoRedo().addActionList(list, false);
	}

	/** Replaces the selected groups by their children, which take over the group's transform. */
	public void ungroup() {
		final SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
		// Only selected g elements are ungrouped; other selected elements are ignored.
		final Set<Element> selected = new HashSet<Element>();
		for (Element e : handle.getSelection().getSelectedElements()) {
			if (handledElementTagName.equals(e.getLocalName())) {
				selected.add(e);
			}
		}
		if (selected.isEmpty()) {
			return;
		}
		// Each child's attributes are captured once, so every redo and undo starts from the same
		// values.
		final Map<Element, Map<String, String[]>> before = new LinkedHashMap<Element, Map<String, String[]>>();
		final Map<Element, List<Element>> children = new LinkedHashMap<Element, List<Element>>();
		final Map<Element, Node> parents = new LinkedHashMap<Element, Node>();
		final Map<Element, Node> nexts = new LinkedHashMap<Element, Node>();
		for (Element group : selected) {
			List<Element> list = new LinkedList<Element>();
			for (Node n = group.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					list.add((Element) n);
					before.put((Element) n, getAttributes((Element) n));
				}
			}
			children.put(group, list);
			parents.put(group, group.getParentNode());
			nexts.put(group, group.getNextSibling());
		}
		Runnable redo = new Runnable() {
			public void run() {
				Set<Element> freed = new HashSet<Element>();
				for (Element group : children.keySet()) {
					AffineTransform t = ShapeToolkit.getTransformAttribute(group);
					Node parent = parents.get(group);
					for (Element child : children.get(group)) {
						// Restoring the captured attributes first keeps repeated redo from
						// applying the group's transform twice.
						setAttributes(child, before.get(child));
						applyTransformAttribute(child, t);
						// Children are inserted before the group in document order, so they take
						// the group's position.
						parent.insertBefore(child, group);
						freed.add(child);
					}
					parent.removeChild(group);
				}
				handle.getSelection().handleSelection(freed, false, false);
			}
		};
		Runnable undo = new Runnable() {
			public void run() {
				for (Element group : children.keySet()) {
					Node parent = parents.get(group);
					Node next = nexts.get(group);
					// The group goes back before its recorded next sibling if that sibling is
					// still under the parent, else it is appended at the end.
					parent.insertBefore(group, next != null && next.getParentNode() == parent ? next : null);
					for (Element child : children.get(group)) {
						// Reapplying the captured attributes removes the group's transform that
						// redo added to the child.
						setAttributes(child, before.get(child));
						group.appendChild(child);
					}
				}
				handle.getSelection().handleSelection(selected, false, false);
			}
		};
		UndoRedoActionList list = new UndoRedoActionList("Ungroup", false);
		list.add(ShapeToolkit.getUndoRedoAction("Ungroup", redo, undo, selected));
		handle.getUndoRedo().addActionList(list, false);
	}
}
