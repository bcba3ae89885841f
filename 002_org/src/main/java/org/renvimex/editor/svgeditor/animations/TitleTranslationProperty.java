/*
 * Node property for a per-language translation of the node's title, stored as an attribute on the
 * SVG title element and keyed by the lang feature value attached to this property.
 */
package org.renvimex.editor.svgeditor.animations;

import org.apache.batik.anim.dom.SVGOMTitleElement;
import org.renvimex.attr.MS;
import org.openide.nodes.PropertySupport;

final class TitleTranslationProperty extends PropertySupport.ReadWrite<String> {

    private animNode node;

    TitleTranslationProperty(animNode node, String name, Class<String> type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    @Override
    public final void setValue(String value) {
        // The lang value is a feature attribute set on this property from outside; for lang en the
        // attribute written is renvimex:translation_en.
        String lang = (String) getValue("lang");
        SVGOMTitleElement title = node.getTitleElement();
        // Without a title element the value is dropped and nothing is saved.
        if (title != null) {
            title.setAttributeNS("http://www.renvimex.org", "renvimex:translation_" + lang, value);
            node.obj.saveToSVG();
        }
    }

    @Override
    public final String getValue() {
        String lang = (String) getValue("lang");
        String ret;
        SVGOMTitleElement title = node.getTitleElement();
        if (title != null) {
            if ((ret = MS.getAttributeMS(title, "translation_" + lang)) != null) {
                return ret;
            }
        }
        return "";
    }
}
