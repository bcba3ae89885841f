package org.renvimex.hmi.svgeditor.properties;

import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;

/**
 * A resource of a document (gradient, pattern, marker) as an item of a list: its id, the text
 * shown and its element.
 */
public class SVGComboResourceItem {

	private final SVGHandle handle;
	private final String value;
	private final String label;
	private final Element resourceElement;

	/**
	 * The value is the resource id, and the label is the text shown.
	 */
	public SVGComboResourceItem(SVGHandle handle, String value, String label, Element resourceElement) {
		this.handle = handle;
		this.value = value;
		this.label = label;
		this.resourceElement = resourceElement;
	}

	public String getValue() {
		return value;
	}

	public Element getResourceElement() {
		return resourceElement;
	}

	public SVGHandle getHandle() {
		return handle;
	}

	/**
	 * Combo boxes render items through toString, so lists show the label, not the id.
	 */
	@Override
	public String toString() {
		return label;
	}
}
