/*
 * Exposes one language's translation text for an indexed item as an editable String property,
 * routing reads and writes to obj2 of the given node.
 */
package org.renvimex.editor.svgeditor.animations;

import org.openide.nodes.PropertySupport;

/**
 *
 * Property holding the translation text in one language for a component item
 */
final class IndexedTranslationProperty extends PropertySupport.ReadWrite<String> {

    private animNode node;

    IndexedTranslationProperty(animNode node, String name, Class<String> type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    @Override
    public final void setValue(String val) {
        String s = val;
        // Language and index come from the descriptor's named values "lang" and "index", which the
        // creator must attach before either accessor runs.
        String language = (String) getValue("lang");
        Integer index = (Integer) getValue("index");
        this.node.obj2.setTranslationValue(index, s, language);
    }

    @Override
    public final String getValue() {
        String language = (String) getValue("lang");
        Integer index = (Integer) getValue("index");
        return this.node.obj2.getTranslationValue(index, language);
    }
}
