/*
 * Node property that reads and writes the text of the SVG title child of the node's current
 * element, creating that title when it is missing and saving the element back to SVG after each
 * write.
 */
package org.renvimex.editor.svgeditor.animations;

import org.apache.batik.anim.dom.SVGOMTitleElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.nodes.PropertySupport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

final class TitleTextProperty extends PropertySupport.ReadWrite<String> {

    private animNode node;

    TitleTextProperty(animNode node, String name, Class<String> type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    @Override
    public final void setValue(String value) {
        SVGOMTitleElement title = node.getTitleElement();
        if (title != null) {
            title.setTextContent(value);
            node.obj.saveToSVG();
        } else {
            // No title yet: build one in the root element's namespace with a fresh element ID and
            // the value as its only text, then append it as the last child.
            Document doc = node.obj.elementAkt.getOwnerDocument();
            Element e = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "title");
            svglib.createNewElementID(e);
            e.appendChild(doc.createTextNode(value));
            node.obj.elementAkt.appendChild(e);
            node.obj.saveToSVG();
        }
    }

    @Override
    public final String getValue() {
        SVGOMTitleElement title = node.getTitleElement();
        if (title != null) {
            return title.getTextContent();
        }
        // A missing title reads as an empty string, not null.
        return "";
    }
}
