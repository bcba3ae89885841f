package org.renvimex.hmi.svgeditor.properties;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One property (an attribute or a style property) of the selected elements: reads its value
 * and changes it on all of them as an undoable action.
 */
public class SVGPropertyItem {

	private final SVGProperties properties;
	private final LinkedList<Element> nodeList;
	private final String propertyName;
	private final String propertyType;
	private final String propertyValueType;
	private final String defaultPropertyValue;
	private final String constraint;
	private final String propertyLabel;
	private final LinkedHashMap<String, String> possibleValues = new LinkedHashMap<String, String>();
	/** The value of the property of each element. */
	public final LinkedHashMap<Element, String> propertyValues = new LinkedHashMap<Element, String>();

	public SVGPropertyItem(SVGProperties properties, LinkedList<Element> nodeList, Element description) {
		this.properties = properties;
		this.nodeList = nodeList;
		propertyName = description.getAttribute("name");
		propertyType = description.getAttribute("type");
		propertyValueType = description.getAttribute("valuetype");
		defaultPropertyValue = description.getAttribute("default");
		constraint = description.getAttribute("constraint");
		propertyLabel = description.getAttribute("label");
		// Each "item" child becomes a choice, and an empty label shows the value itself. If a
		// value appears twice, it keeps its first position but takes the later label.
		for (Node n = description.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "item".equals(n.getNodeName())) {
				String value = ((Element) n).getAttribute("value");
				String label = ((Element) n).getAttribute("label");
				possibleValues.put(value, label.isEmpty() ? value : label);
			}
		}
		// This snapshot is taken once here. Afterwards only the redo and undo of
		// changePropertyValue keep it current.
		for (Element e : nodeList) {
			propertyValues.put(e, getValue(e));
		}
	}

	public SVGProperties getProperties() {
		return properties;
	}

	public LinkedList<Element> getNodeList() {
		return nodeList;
	}

	public String getPropertyName() {
		return propertyName;
	}

	/** "attribute" or "style". */
	public String getPropertyType() {
		return propertyType;
	}

	/** The kind of widget that edits the value (combo, entry, numberchooser ...). */
	public String getPropertyValueType() {
		return propertyValueType;
	}

	/** The text shown for the property, "" for its name. */
	public String getPropertyLabel() {
		return propertyLabel;
	}

	public String getDefaultPropertyValue() {
		return defaultPropertyValue;
	}

	/** The regular expression the values must match, "" for any. */
	public String getConstraint() {
		return constraint;
	}

	/** The values to choose from, with their labels. */
	public Map<String, String> getPossibleValues() {
		return possibleValues;
	}

	/** The value of the first element (its default when it has none). */
	public String getPropertyValue() {
		// An empty list gives "", which then turns into the default value.
		String value = nodeList.isEmpty() ? "" : getValue(nodeList.getFirst());
		return value.isEmpty() ? defaultPropertyValue : value;
	}

	/** The value of the property of one element. */
	public String getPropertyValue(Node node) {
		return node instanceof Element ? getValue((Element) node) : "";
	}

	/** The value common to all the elements, "" when they differ. */
	public String getGeneralPropertyValue() {
		// null means no element has been seen yet, so an empty list also ends up with the default
		// value.
		String value = null;
		for (Element e : nodeList) {
			String v = getValue(e);
			if (value != null && !value.equals(v)) {
				return "";
			}
			value = v;
		}
		return value == null || value.isEmpty() ? defaultPropertyValue : value;
	}

	private String getValue(Element e) {
		if ("style".equals(propertyType)) {
			// For "fill: red;stroke:blue" and the name "fill" this gives "red". Parts without a
			// name before a colon are skipped. If the style has no entry, the attribute of the
			// same name is read instead.
			for (String part : e.getAttribute("style").split(";")) {
				int colon = part.indexOf(':');
				if (colon > 0 && part.substring(0, colon).trim().equals(propertyName)) {
					return part.substring(colon + 1).trim();
				}
			}
			return e.getAttribute(propertyName);
		}
		return e.getAttribute(propertyName);
	}

	private void setValue(Element e, String value) {
		if ("style".equals(propertyType)) {
			StringBuilder style = new StringBuilder();
			for (String part : e.getAttribute("style").split(";")) {
				int colon = part.indexOf(':');
				// The old entry of this property is dropped, along with any part lacking a name
				// and colon. The new value goes last, so "fill:red;stroke:blue" set to green
				// becomes "stroke:blue;fill:green;". An empty value leaves no entry, but the style
				// attribute is still written.
				if (colon > 0 && !part.substring(0, colon).trim().equals(propertyName)) {
					style.append(part.trim()).append(';');
				}
			}
			if (value != null && !value.isEmpty()) {
				style.append(propertyName).append(':').append(value).append(';');
			}
			e.setAttributeNS(null, "style", style.toString());
		} else if (value == null || value.isEmpty()) {
			e.removeAttribute(propertyName);
		} else {
			e.setAttributeNS(null, propertyName, value);
		}
	}

	/** Gives the elements the value, as one undoable step of the current handle. */
	public void changePropertyValue(final String value) {
		final SVGHandle handle = properties.getSVGEditor().getHandlesManager().getCurrentHandle();
		// The old values are read when the change is made, so undo gives each element back its own
		// value. An empty old value removes the property again.
		final Map<Element, String> before = new LinkedHashMap<Element, String>();
		for (Element e : nodeList) {
			before.put(e, getValue(e));
		}
		Runnable redo = new Runnable() {
			public void run() {
				for (Element e : nodeList) {
					setValue(e, value);
					propertyValues.put(e, value);
				}
			}
		};
		Runnable undo = new Runnable() {
			public void run() {
				for (Map.Entry<Element, String> e : before.entrySet()) {
					setValue(e.getKey(), e.getValue());
					propertyValues.put(e.getKey(), e.getValue());
				}
			}
		};
		// With no current handle the change is applied at once and cannot be undone.
		if (handle == null) {
			redo.run();
			return;
		}
		UndoRedoActionList list = new UndoRedoActionList(propertyName, false);
		// Redo also serves as the first execution.
		list.add(new UndoRedoAction(propertyName, redo, undo, redo, new HashSet<Element>(nodeList)));
		handle.getUndoRedo().addActionList(list, false);
	}
}
