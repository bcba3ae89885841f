/*
 * Reads and writes the text of the animated element's title child as a string node property, and
 * creates the title on the first write. Reading gives an empty string when there is no title.
 */
package org.renvimex.editor.svgeditor.animations;

import org.apache.batik.anim.dom.SVGOMTitleElement;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.nodes.PropertySupport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Text of the element's title child; the title is created when missing.
 */
final class animNode$7 extends PropertySupport.ReadWrite<String> {
    private animNode owner;

    animNode$7(animNode owner, String name, Class<String> type, String displayName, String description) {
        super(name, type, displayName, description);
        this.owner = owner;
    }

    @Override
    public void setValue(String str) {
        animNode$7 self = this;
        SVGOMTitleElement title;
        if ((title = this.owner.getTitleElement()) != null) {
            // setTextContent replaces every existing child of the title with a single text node.
            title.setTextContent(str);
            self.owner.obj.saveToSVG();
        } else {
            Document document;
            // The title is built the same way as in the boolean title property: root-element
            // namespace, then a fresh ID, then the text node, then it is appended to elementAkt.
            // Both branches call saveToSVG.
            Element titleElement = (document = self.owner.obj.elementAkt.getOwnerDocument()).createElementNS(document.getDocumentElement().getNamespaceURI(), "title");
            svglib.createNewElementID(titleElement);
            titleElement.appendChild(document.createTextNode(str));
            self.owner.obj.elementAkt.appendChild(titleElement);
            self.owner.obj.saveToSVG();
        }

    }


    @Override
    public String getValue() {
        animNode$7 self = this;
        SVGOMTitleElement title;
        String text;
        return (title = this.owner.getTitleElement()) != null ? (text = title.getTextContent()) : "";
    }


}
