/*
 * Exposes one language's translation text for an item nested inside another as an editable String
 * property, routing reads and writes to obj of the given node by outer and inner index.
 */
package org.renvimex.editor.svgeditor.animations;

import org.openide.nodes.PropertySupport;

/**
 *
 * Property holding the translation text in one language for a nested item
 */
final class NestedTranslationProperty extends PropertySupport.ReadWrite<String> {

    private animNode node;

    NestedTranslationProperty(animNode node, String name, Class<String> type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    @Override
    public final void setValue(String val) {
        String s = val;
        String language = (String) getValue("lang");
        Integer index = (Integer) getValue("index");
        // The inner index is stored under "index2"; all three named values must be attached before
        // either accessor runs.
        Integer index2 = (Integer) getValue("index2");
        this.node.obj.setTranslationValueInside(index, index2, s, language);
    }

    @Override
    public final String getValue() {
        String language = (String) getValue("lang");
        Integer index = (Integer) getValue("index");
        Integer index2 = (Integer) getValue("index2");
        return this.node.obj.getTranslationValueInside(index, index2, language);
    }
}
