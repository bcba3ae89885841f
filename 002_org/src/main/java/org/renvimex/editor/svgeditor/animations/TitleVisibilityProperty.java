/*
 * Boolean node property that shows or hides the title of the node's current SVG element: true
 * ensures a title child exists, false removes it, and reading reports whether one is present.
 */
package org.renvimex.editor.svgeditor.animations;

import org.apache.batik.anim.dom.SVGOMTitleElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.nodes.PropertySupport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

final class TitleVisibilityProperty extends PropertySupport.ReadWrite<Boolean> {

    private animNode node;

    TitleVisibilityProperty(animNode node, String name, Class<Boolean> type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    @Override
    public final void setValue(Boolean value) {
        SVGOMTitleElement title = node.getTitleElement();
        // Unboxing makes a null value throw NullPointerException here, before any change.
        if (value) {
            if (title == null) { //musi eprvo vytvorit
                Document doc = node.obj.elementAkt.getOwnerDocument();
                Element e = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "title");
                svglib.createNewElementID(e);
                // The new title has no text; TitleTextProperty fills it in when it finds an
                // existing title.
                node.obj.elementAkt.appendChild(e);
            }
        } else {
            if (title != null) {
                title.getParentNode().removeChild(title);
            }
        }
        // Saving runs on every call, even when nothing changed.
        node.obj.saveToSVG();
    }

    @Override
    public final Boolean getValue() {
        SVGOMTitleElement title = node.getTitleElement();
        return title != null;
    }
}
