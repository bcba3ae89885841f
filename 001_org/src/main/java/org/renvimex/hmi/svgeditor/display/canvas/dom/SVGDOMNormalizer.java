package org.renvimex.hmi.svgeditor.display.canvas.dom;

import java.awt.Dimension;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Brings a document to the form the editor works with: a root with its size and viewBox, and a
 * defs element as its first child.
 */
public class SVGDOMNormalizer {

	public void normalize(Document document, Dimension size) {
		Element root = document.getDocumentElement();
		if (root == null) {
			return;
		}
		// Only a missing width, height or viewBox is filled in. A null or non-positive size
		// changes none of them.
		if (size != null && size.width > 0 && size.height > 0) {
			if (root.getAttribute("width").isEmpty()) {
				root.setAttributeNS(null, "width", Integer.toString(size.width));
			}
			if (root.getAttribute("height").isEmpty()) {
				root.setAttributeNS(null, "height", Integer.toString(size.height));
			}
			if (root.getAttribute("viewBox").isEmpty()) {
				root.setAttributeNS(null, "viewBox", "0 0 " + size.width + " " + size.height);
			}
		}
		Element defs = null;
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			// The first defs child by local name, in any namespace; defs nested deeper are not
			// looked for.
			if (n instanceof Element && "defs".equals(n.getLocalName())) {
				defs = (Element) n;
				break;
			}
		}
		if (defs == null) {
			// A new defs gets the root's namespace.
			defs = document.createElementNS(root.getNamespaceURI(), "defs");
		}
		if (root.getFirstChild() != defs) {
			// insertBefore also moves a defs found later among the children to the front.
			root.insertBefore(defs, root.getFirstChild());
		}
	}
}
