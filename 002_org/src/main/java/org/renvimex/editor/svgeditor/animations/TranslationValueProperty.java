/*
 * Node property for a translation nested two levels inside the node's animation object, addressed
 * by the index and index2 feature values plus lang, with reads and writes delegated to the
 * object's inside-translation accessors.
 */
package org.renvimex.editor.svgeditor.animations;

import org.openide.nodes.PropertySupport;

final class TranslationValueProperty extends PropertySupport.ReadWrite<String> {

    private animNode node;

    TranslationValueProperty(animNode node, String name, Class<String> type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    @Override
    public final void setValue(String value) {
        String lang = (String) getValue("lang");
        Integer i = (Integer) getValue("index");
        // All three feature values must be set on the property beforehand; a missing one is passed
        // on as null.
        Integer j = (Integer) getValue("index2");
        node.obj.setTranslationValueInside(i, j, value, lang);
    }

    @Override
    public final String getValue() {
        String lang = (String) getValue("lang");
        Integer i = (Integer) getValue("index");
        Integer j = (Integer) getValue("index2");
        return node.obj.getTranslationValueInside(i, j, lang);
    }
}
