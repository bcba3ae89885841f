package org.renvimex.hmi.svgeditor.properties;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;

import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The properties of the selected elements that the properties panel edits. What each kind of
 * element offers is described in properties.xml (beside this class):
 * {@code <properties><element name="rect ellipse"><tab name="..."><property name="x"
 * type="attribute|style" valuetype="numberchooser" default="0" constraint="regex"><item
 * value="..." label="..."/></property></tab></element></properties>}; an element kind gets the
 * tabs of every entry naming it, tabs of the same name joined.
 */
public class SVGProperties {

	/**
	 * Loaded once and shared by every instance; a failed load leaves it null, so the next call
	 * tries again.
	 */
	private static Document description;

	protected Editor editor;
	protected ResourceBundle bundle;
	protected LinkedList<Element> selectedNodes = new LinkedList<Element>();

	/**
	 * A missing bundle leaves it null, so users of the bundle must allow for that.
	 */
	public SVGProperties(Editor editor) {
		this.editor = editor;
		try {
			bundle = ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle");
		} catch (MissingResourceException ex) {
			bundle = null;
		}
	}

	public SVGProperties() {
		this(null);
	}

	/**
	 * Without an editor of its own, it uses the shared editor.
	 */
	public Editor getSVGEditor() {
		return editor != null ? editor : Editor.getEditor();
	}

	/** Takes the selected elements whose properties are shown. */
	@SuppressWarnings("unchecked")
	public void handleProperties(LinkedList selNodes) {
		// The list is copied, so later changes to the caller's list do not reach here. Null gives
		// an empty selection.
		selectedNodes = selNodes == null ? new LinkedList<Element>() : new LinkedList<Element>(selNodes);
	}

	private static synchronized Document getDescription() {
		if (description == null) {
			try (InputStream in = SVGProperties.class.getResourceAsStream("properties.xml")) {
				if (in != null) {
					description = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				}
			} catch (Exception ex) {
				description = null;
			}
		}
		return description;
	}

	/**
	 * The description of the properties of the selected elements (their tabs), null when they
	 * are not all of one kind or that kind has none.
	 */
	protected Node getXMLProperties(LinkedList selNodes) {
		// This is rebuilt on every call, even when the result is null.
		selectedNodes = new LinkedList<Element>();
		String name = null;
		for (Object o : selNodes) {
			Element e = (Element) o;
			selectedNodes.add(e);
			// A selection mixing element kinds has no common description.
			if (name != null && !name.equals(e.getLocalName())) {
				return null;
			}
			name = e.getLocalName();
		}
		Document doc = getDescription();
		// An empty selection, or a description that could not be loaded, gives null.
		if (doc == null || name == null) {
			return null;
		}
		Element result = doc.createElement("element");
		for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			// The name attribute is a space-separated list. Padding both sides with spaces means
			// "rect" matches "rect ellipse" but not "rectangle".
			if (n instanceof Element && (" " + ((Element) n).getAttribute("name") + " ").contains(" " + name + " ")) {
				for (Node tab = n.getFirstChild(); tab != null; tab = tab.getNextSibling()) {
					if (tab instanceof Element) {
						Element target = null;
						for (Node t = result.getFirstChild(); t != null; t = t.getNextSibling()) {
							if (((Element) t).getAttribute("name").equals(((Element) tab).getAttribute("name"))) {
								target = (Element) t;
							}
						}
						// The first tab of a name is copied whole. Later tabs of that name add
						// only their properties to it, so names stay unique in the result.
						if (target == null) {
							result.appendChild(tab.cloneNode(true));
						} else {
							for (Node p = tab.getFirstChild(); p != null; p = p.getNextSibling()) {
								target.appendChild(p.cloneNode(true));
							}
						}
					}
				}
			}
		}
		return result.hasChildNodes() ? result : null;
	}

	/** The property items of a tab of the description, for the elements. */
	@SuppressWarnings("unchecked")
	protected LinkedList<SVGPropertyItem> getPropertyList(LinkedList selNodes, Node tab) {
		LinkedList<SVGPropertyItem> list = new LinkedList<SVGPropertyItem>();
		for (Node n = tab.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "property".equals(n.getNodeName())) {
				// Each item gets its own copy of the selection.
				list.add(new SVGPropertyItem(this, new LinkedList<Element>(selNodes), (Element) n));
			}
		}
		return list;
	}
}
