/*
 * Node property that forwards translation reads and writes to the node's obj2, addressed by the
 * lang and index feature values attached to this property; no SVG save is triggered here.
 */
package org.renvimex.editor.svgeditor.animations;

import org.openide.nodes.PropertySupport;

final class TranslationProperty extends PropertySupport.ReadWrite<String> {

    private animNode node;

    TranslationProperty(animNode node, String name, Class<String> type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    @Override
    public final void setValue(String value) {
        String lang = (String) getValue("lang");
        // A missing index feature casts to null and is passed on as null.
        Integer i = (Integer) getValue("index");
        node.obj2.setTranslationValue(i, value, lang);
    }

    @Override
    public final String getValue() {
        String lang = (String) getValue("lang");
        Integer i = (Integer) getValue("index");
        return node.obj2.getTranslationValue(i, lang);
    }
}
