package org.renvimex.hmi.svgeditor.display.handle;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.ext.awt.geom.PathLength;
import org.apache.batik.gvt.CanvasGraphicsNode;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.gvt.ShapeNode;
import org.apache.batik.parser.AWTTransformProducer;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the elements of a handle's document: their ids, visibility and geometry in the user
 * space of the root element (from the graphics tree, else from the element's attributes).
 */
public class SvgElementsManager {

	private final SVGHandle handle;

	public SvgElementsManager(SVGHandle handle) {
		this.handle = handle;
	}

	private Element getRoot() {
		return handle.getCanvas().getDocument().getDocumentElement();
	}

	/** A new id: the prefix followed by the first number no element of the document uses. */
	public String getId(String prefix, Set<String> reservedIds) {
		// Reserved ids are ids already handed out but not yet set on an element, as in
		// checkElements. For example, with rect1 and rect3 taken, "rect" gives rect2.
		Set<String> ids = new HashSet<String>(getShapeNodesIds());
		if (reservedIds != null) {
			ids.addAll(reservedIds);
		}
		int i = 1;
		while (ids.contains(prefix + i)) {
			i++;
		}
		return prefix + i;
	}

	/** Whether the id is free to use in the document. */
	public Boolean checkId(String id) {
		// An id must start with a letter or an underscore; a null or empty id is refused before
		// the lookup.
		if (id == null || id.isEmpty() || !Character.isLetter(id.charAt(0)) && id.charAt(0) != '_') {
			return false;
		}
		return handle.getCanvas().getDocument().getElementById(id) == null;
	}

	/** Gives each shape element without an id a new one. */
	public void checkElements() {
		Set<String> ids = new HashSet<String>(getShapeNodesIds());
		// Covers every descendant of the root but not the root itself.
		NodeList all = getRoot().getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element element = (Element) all.item(i);
			if (EditorToolkit.isElementAShape(element) && element.getAttribute("id").isEmpty()) {
				// The tag name is the prefix, so circles get circle1, circle2 and so on. Each new
				// id is added to the set at once, so two elements met in the same pass never get
				// the same id.
				String id = getId(element.getLocalName(), ids);
				element.setAttributeNS(null, "id", id);
				ids.add(id);
			}
		}
	}

	/** The ids of all the elements of the document. */
	public LinkedList<String> getShapeNodesIds() {
		// Ids inside defs count too, so getId never hands out the id of a resource.
		LinkedList<String> ids = new LinkedList<String>();
		NodeList all = getRoot().getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			String id = ((Element) all.item(i)).getAttribute("id");
			if (!id.isEmpty()) {
				ids.add(id);
			}
		}
		return ids;
	}

	/** The ids of the elements of the document with the tag name, those in defs too when asked. */
	public LinkedList<String> getShapeNodesElements(String tagName, boolean inDefs) {
		LinkedList<String> list = new LinkedList<String>();
		// Matches the tag name in any namespace.
		NodeList all = getRoot().getElementsByTagNameNS("*", tagName);
		for (int i = 0; i < all.getLength(); i++) {
			Element element = (Element) all.item(i);
			if ((inDefs || !isInDefs(element)) && !element.getAttribute("id").isEmpty()) {
				list.add(element.getAttribute("id"));
			}
		}
		return list;
	}

	private Element getElement(String id) {
		return handle.getCanvas().getDocument().getElementById(id);
	}

	private static boolean isInDefs(Node node) {
		for (Node n = node.getParentNode(); n != null; n = n.getParentNode()) {
			// An ancestor named defs at any depth counts.
			if ("defs".equals(n.getLocalName())) {
				return true;
			}
		}
		return false;
	}

	/** The ids of the shape elements of the view, without those of the given elements. */
	public TreeSet<String> getViewIDs(Set<Element> excluded, boolean onlyShapes) {
		TreeSet<String> ids = new TreeSet<String>();
		NodeList all = getRoot().getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element element = (Element) all.item(i);
			String id = element.getAttribute("id");
			if (!id.isEmpty() && (excluded == null || !excluded.contains(element)) && !isInDefs(element)
					&& (!onlyShapes || EditorToolkit.isElementAShape(element))) {
				ids.add(id);
			}
		}
		return ids;
	}

	/** Whether the element with the id is visible. */
	public boolean getVisibility(String id) {
		Element element = getElement(id);
		// Only the element's own visibility attribute or a style of visibility:hidden (spaces
		// ignored) counts; ancestors are not checked. An unknown id counts as not visible.
		return element != null && !"hidden".equals(element.getAttribute("visibility"))
				&& !element.getAttribute("style").replace(" ", "").contains("visibility:hidden");
	}

	/** Shows or hides the element with the id. */
	public void setVisibility(String id, boolean visible) {
		Element element = getElement(id);
		if (element == null) {
			return;
		}
		// Any visibility in style is removed first, because a CSS property overrides the
		// presentation attribute; the attribute then holds the state alone.
		String style = element.getAttribute("style").replaceAll("visibility\\s*:\\s*\\w+;?", "");
		if (style.isEmpty()) {
			element.removeAttribute("style");
		} else {
			element.setAttributeNS(null, "style", style);
		}
		element.setAttributeNS(null, "visibility", visible ? "visible" : "hidden");
	}

	/** The length of the outline of the path (or another shape) with the id. */
	public double getPathLength(String id) {
		Element element = getElement(id);
		Shape outline = element == null ? null : getOutline(element);
		// 0 when the id is unknown or no outline can be made.
		return outline == null ? 0 : new PathLength(outline).lengthOfPath();
	}

	private GraphicsNode getGraphicsNode(Element element) {
		BridgeContext ctx = handle.getCanvas().getBridgeContext();
		// Without a bridge context there is no graphics tree, and callers fall back to the
		// element's attributes.
		return ctx == null ? null : ctx.getGraphicsNode(element);
	}

	/** The transform from the element's own coordinates to the user space of the root. */
	public AffineTransform getTransform(Element element) {
		GraphicsNode node = getGraphicsNode(element);
		AffineTransform at = new AffineTransform();
		if (node != null) {
			// Each parent's transform goes on the left, so the innermost transform applies first.
			// The canvas node's own transform is left out, which keeps the result in the root's
			// user space.
			for (GraphicsNode n = node; n != null && !(n instanceof CanvasGraphicsNode); n = n.getParent()) {
				if (n.getTransform() != null) {
					at.preConcatenate(n.getTransform());
				}
			}
			return at;
		}
		Element root = getRoot();
		// Builds the same product from the transform attributes; the root's own transform is
		// excluded.
		for (Node n = element; n instanceof Element && n != root; n = n.getParentNode()) {
			String transform = ((Element) n).getAttribute("transform");
			if (!transform.isEmpty()) {
				try {
					at.preConcatenate(AWTTransformProducer.createAffineTransform(transform));
				} catch (Exception ex) {
					// an unreadable transform is taken as none
				}
			}
		}
		return at;
	}

	/** The outline of the element in the user space of the root. */
	public Shape getOutline(Element element) {
		GraphicsNode node = getGraphicsNode(element);
		Shape shape = null;
		// A shape node gives its bare shape without stroke; other nodes give their outline.
		if (node instanceof ShapeNode) {
			shape = ((ShapeNode) node).getShape();
		} else if (node != null) {
			shape = node.getOutline();
		} else {
			AbstractShape module = ShapeToolkit.getShapeModule(element);
			if (module != null) {
				shape = module.getShape(handle, element, false);
			}
		}
		return shape == null ? null : getTransform(element).createTransformedShape(shape);
	}

	/** The bounds of the element's geometry (without stroke) in the user space of the root. */
	public Rectangle2D getNodeGeometryBounds(Element element) {
		GraphicsNode node = getGraphicsNode(element);
		if (node != null) {
			Rectangle2D bounds = node.getGeometryBounds();
			// The bounds of a transformed rectangle are the box around the rotated box, which is
			// larger than the shape's tight bounds when the element is rotated.
			return bounds == null ? null : getTransform(element).createTransformedShape(bounds).getBounds2D();
		}
		Shape outline = getOutline(element);
		return outline == null ? null : outline.getBounds2D();
	}

	/** The bounds of the area where the element takes the pointer, in the user space of the root. */
	public Rectangle2D getSensitiveBounds(Element element) {
		GraphicsNode node = getGraphicsNode(element);
		if (node != null) {
			Rectangle2D bounds = node.getSensitiveBounds();
			if (bounds == null) {
				// Falls back to the geometry bounds when the node has no sensitive area.
				bounds = node.getGeometryBounds();
			}
			return bounds == null ? null : getTransform(element).createTransformedShape(bounds).getBounds2D();
		}
		return getNodeGeometryBounds(element);
	}
}
