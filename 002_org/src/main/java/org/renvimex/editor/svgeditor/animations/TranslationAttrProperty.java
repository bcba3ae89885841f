/*
 * Node property holding a per-language translation directly as an attribute of the node's current
 * SVG element, keyed by this property's lang feature value, and saving to SVG after each write.
 */
package org.renvimex.editor.svgeditor.animations;

import org.renvimex.attr.MS;
import org.openide.nodes.PropertySupport;

final class TranslationAttrProperty extends PropertySupport.ReadWrite<String> {

    private animNode node;

    TranslationAttrProperty(animNode node, String name, Class<String> type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    @Override
    public final void setValue(String value) {
        String lang = (String) getValue("lang");
        node.obj.elementAkt.setAttributeNS("http://www.renvimex.org", "renvimex:translation_" + lang, value);
        node.obj.saveToSVG();
    }

    @Override
    public final String getValue() {
        String lang = (String) getValue("lang");
        String ret;
        if ((ret = MS.getAttributeMS(node.obj.elementAkt, "translation_" + lang)) != null) {
            return ret;
        }
        // An absent attribute reads as an empty string rather than null.
        return "";
    }
}
