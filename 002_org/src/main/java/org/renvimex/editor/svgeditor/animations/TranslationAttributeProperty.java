package org.renvimex.editor.svgeditor.animations;

import org.openide.nodes.PropertySupport;

/**
 *
 * Property holding the element's translation text for one language
 */
final class TranslationAttributeProperty extends PropertySupport.ReadWrite<String> {

    private animNode node;

    TranslationAttributeProperty(animNode node, String name, Class<String> type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    @Override
    public final void setValue(String val) {
        String s = val;
        // The language comes from the property's "lang" value, which must be set by whoever
        // creates the property.
        String language = (String) getValue("lang");
        String name="translation_" + language;
        // Writes the prefixed name "renvimex:translation_<lang>" in the renvimex namespace, so reads
        // by local name find it.
        this.node.obj.elementAkt.setAttributeNS("http://www.renvimex.org", "renvimex:"+name, s);
    }

    @Override
    public final String getValue() {
        String language = (String) getValue("lang");
        String name="translation_" + language;
        // Reads by local name alone; an absent attribute usually comes back as an empty string
        // rather than null.
        String r=this.node.obj.elementAkt.getAttributeNS("http://www.renvimex.org", name);
        if(r == null) return "";
        return r;
    }
}
