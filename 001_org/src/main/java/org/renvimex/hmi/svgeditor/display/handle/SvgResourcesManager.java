package org.renvimex.hmi.svgeditor.display.handle;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The resources of a handle's document (gradients, patterns, markers, filters in defs) and the
 * elements that use each of them through url(#id) or href="#id".
 */
public class SvgResourcesManager {

	/**
	 * Matches url(#id) with optional quotes and spaces: url( '#grad1' ) gives grad1. A url naming
	 * another file before the # does not match.
	 */
	private static final Pattern URL_REF = Pattern.compile("url\\(\\s*['\"]?#([^)'\"\\s]+)['\"]?\\s*\\)");
	private final SVGHandle handle;
	/**
	 * Maps a resource id to the elements that refer to it. Entries stay after an element leaves
	 * the document; isResourceUsed checks whether each one is still attached.
	 */
	private final Map<String, Set<Element>> usingNodes = new HashMap<String, Set<Element>>();

	public SvgResourcesManager(SVGHandle handle) {
		this.handle = handle;
	}

	/** The defs element of the document, created as the root's first child when missing. */
	public Element getDefsElement() {
		Document doc = handle.getCanvas().getDocument();
		Element root = doc.getDocumentElement();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "defs".equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		Element defs = doc.createElementNS(root.getNamespaceURI(), "defs");
		// With an empty root, insertBefore with a null reference appends.
		root.insertBefore(defs, root.getFirstChild());
		return defs;
	}

	/** The elements of defs with one of the tag names, by id. */
	public HashMap<String, Element> getResourcesFromDefs(Document doc, Collection<String> tagNames) {
		HashMap<String, Element> resources = new HashMap<String, Element>();
		Element root = doc.getDocumentElement();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "defs".equals(n.getLocalName())) {
				// Only direct children of defs elements that are themselves children of the root
				// are read; a later duplicate id replaces an earlier one.
				for (Node r = n.getFirstChild(); r != null; r = r.getNextSibling()) {
					if (r instanceof Element && tagNames.contains(r.getLocalName())) {
						String id = ((Element) r).getAttribute("id");
						if (!id.isEmpty()) {
							resources.put(id, (Element) r);
						}
					}
				}
			}
		}
		return resources;
	}

	/** Records the resources the element and its children refer to. */
	public void registerUsedResource(Element element) {
		// Recurses into all descendants, so registering a group also records the uses made by its
		// children.
		for (String id : getReferencedIds(element)) {
			addNodeUsingResource(id, element);
		}
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				registerUsedResource((Element) n);
			}
		}
	}

	/** Forgets all the uses of resources by the element and its children. */
	public void unregisterAllUsedResource(Element element) {
		// Every resource's set is scanned because the map is keyed by resource, not by element;
		// sets left empty stay in the map.
		for (Set<Element> nodes : usingNodes.values()) {
			nodes.remove(element);
		}
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				unregisterAllUsedResource((Element) n);
			}
		}
	}

	public void addNodeUsingResource(String id, Element element) {
		Set<Element> nodes = usingNodes.get(id);
		if (nodes == null) {
			// A linked set keeps the order of adding and ignores duplicates.
			nodes = new LinkedHashSet<Element>();
			usingNodes.put(id, nodes);
		}
		nodes.add(element);
	}

	public void addNodesUsingResource(String id, Collection<Element> elements) {
		for (Element element : elements) {
			addNodeUsingResource(id, element);
		}
	}

	public void removeNodeUsingResource(String id, Element element) {
		Set<Element> nodes = usingNodes.get(id);
		if (nodes != null) {
			nodes.remove(element);
		}
	}

	/** Forgets the use of a marker by a line when the line no longer refers to it. */
	public void removeNodeUsingResourceForLine(String id, Node line) {
		if (line instanceof Element && !getReferencedIds((Element) line).contains(id)) {
			removeNodeUsingResource(id, (Element) line);
		}
	}

	/** Whether an element of the document still uses the resource. */
	public boolean isResourceUsed(String id) {
		Set<Element> nodes = usingNodes.get(id);
		if (nodes == null) {
			return false;
		}
		Element root = handle.getCanvas().getDocument().getDocumentElement();
		for (Element element : nodes) {
			// An element counts only while it is attached under the root.
			for (Node n = element; n != null; n = n.getParentNode()) {
				if (n == root) {
					return true;
				}
			}
		}
		return false;
	}

	/** Makes the elements using the resource show its new state. */
	public void refreshNodesUsingResource(String id) {
		Set<Element> nodes = usingNodes.get(id);
		if (nodes == null) {
			return;
		}
		for (Element element : new HashSet<Element>(nodes)) {
			// setting an attribute to its own value makes the canvas rebuild the element's graphics
			String style = element.getAttribute("style");
			element.setAttributeNS(null, "style", style);
		}
		// The canvas is refreshed once, after all the elements have been touched.
		handle.getCanvas().refreshCanvasContent(true, true, null);
	}

	private static Set<String> getReferencedIds(Element element) {
		Set<String> ids = new HashSet<String>();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			String value = attribute.getNodeValue();
			Matcher m = URL_REF.matcher(value);
			while (m.find()) {
				ids.add(m.group(1));
			}
			// An href attribute in any namespace counts when its value starts with #.
			if ("href".equals(attribute.getLocalName()) && value.startsWith("#")) {
				ids.add(value.substring(1));
			}
		}
		return ids;
	}
}
