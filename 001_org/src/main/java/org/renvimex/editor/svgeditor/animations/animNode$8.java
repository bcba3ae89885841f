/*
 * Stores one per-language translation as a namespaced attribute on the element's title child. The
 * language comes from this property's lang attribute.
 */
package org.renvimex.editor.svgeditor.animations;

import org.apache.batik.anim.dom.SVGOMTitleElement;

import org.renvimex.attr.MS;
import org.openide.nodes.PropertySupport;

/**
 * Per-language translation stored on the element's title child.
 */
final class animNode$8 extends PropertySupport.ReadWrite<String> {
    private animNode owner;

    animNode$8(animNode owner, String name, Class<String> type, String displayName, String description) {
        super(name, type, displayName, description);
        this.owner = owner;
    }

    @Override
    public void setValue(String str) {
        animNode$8 self = this;
        String lang = (String)this.getValue("lang");
        SVGOMTitleElement title;
        // Without a title child the write is dropped and nothing is saved. This property never
        // creates a title, unlike the title text property.
        if ((title = self.owner.getTitleElement()) != null) {
            // The attribute name is built from lang, e.g. lang "fr" gives renvimex:translation_fr.
            title.setAttributeNS("http://www.renvimex.org", "renvimex:translation_" + lang, str);
            self.owner.obj.saveToSVG();
        }

    }

    @Override
    public String getValue() {
        animNode$8 self = this;
        String lang = (String)this.getValue("lang");
        SVGOMTitleElement title;
        String attribute;
        // An empty string stands for both a missing title and a missing translation attribute, so
        // callers cannot tell the two apart.
        return (title = self.owner.getTitleElement()) != null && (attribute = MS.getAttributeMS(title, "translation_" + lang)) != null ? attribute : "";
    }

}
