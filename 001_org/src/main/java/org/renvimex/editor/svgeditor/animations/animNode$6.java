/*
 * Shows whether the animated element has a title child as a boolean node property. Reading asks
 * the owner for the title element. Writing true creates a title only when none exists, and writing
 * false detaches an existing one. In every case saveToSVG runs afterwards, even when nothing
 * changed.
 */
package org.renvimex.editor.svgeditor.animations;

import org.apache.batik.anim.dom.SVGOMTitleElement;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.nodes.PropertySupport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Adds or removes the element's title child.
 */
final class animNode$6 extends PropertySupport.ReadWrite<Boolean> {

    private animNode owner;
    animNode$6(animNode owner, String name, Class<Boolean> type, String displayName, String description) {
        super(name, type, displayName, description);
        this.owner = owner;
    }


    @Override
    public void setValue(Boolean enabled) {
        animNode$6 self = this;
        SVGOMTitleElement title = this.owner.getTitleElement();
        Document document;
        Element titleElement;
        if (enabled.booleanValue()) {
            if (title == null) {
                // The new title takes the namespace of the document's root element and gets a
                // fresh ID before it is appended as the last child of elementAkt.
                titleElement = (document = self.owner.obj.elementAkt.getOwnerDocument()).createElementNS(document.getDocumentElement().getNamespaceURI(), "title");
                svglib.createNewElementID(titleElement);
                self.owner.obj.elementAkt.appendChild(titleElement);
            }
        } else if (title != null) {
            title.getParentNode().removeChild(title);
        }

        self.owner.obj.saveToSVG();
    }


    @Override
    public Boolean getValue() {
        animNode$6 self = this;
        SVGOMTitleElement title;
        return (title = this.owner.getTitleElement()) != null ? true : false;
    }

}
