/*
 * Follows the same pattern as the two-index translation property. It addresses the value with a
 * single index and passes it to the owner's obj2 field instead of obj.
 */
package org.renvimex.editor.svgeditor.animations;

import org.openide.nodes.PropertySupport;

/**
 * Translation property addressed by the "index" attribute.
 */
final class animNode$11 extends PropertySupport.ReadWrite<String> {
    private animNode owner;

    animNode$11(animNode owner, String name, Class<String> type, String displayName, String description) {
        super(name, type, displayName, description);
        this.owner = owner;
    }


    @Override
    public void setValue(String str) {
        animNode$11 self = this;
        String lang = (String)this.getValue("lang");
        Integer index = (Integer)self.getValue("index");
        // Unlike the attribute-backed properties, no saveToSVG call follows this update.
        self.owner.obj2.setTranslationValue(index, str, lang);
    }


    @Override
    public String getValue() {
        animNode$11 self = this;
        String lang = (String)this.getValue("lang");
        Integer index = (Integer)self.getValue("index");
        return self.owner.obj2.getTranslationValue(index, lang);
    }

}
