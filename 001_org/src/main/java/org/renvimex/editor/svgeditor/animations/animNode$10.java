/*
 * Exposes one translation string as a read-write NetBeans node property and hands both reading and
 * writing to the owner's obj, addressed by two indexes and a language.
 */
package org.renvimex.editor.svgeditor.animations;

import org.openide.nodes.PropertySupport;

/**
 * Translation property addressed by the "index" and "index2" attributes.
 */
final class animNode$10 extends PropertySupport.ReadWrite<String> {
    private animNode owner;

    animNode$10(animNode owner, String name, Class<String> type, String displayName, String description) {
        super(name, type, displayName, description);
        this.owner = owner;
    }


    @Override
    public void setValue(String str) {
        animNode$10 self = this;
        // The language and both indexes are attributes stored on this property's feature
        // descriptor by whoever created it. An attribute of another type fails the cast, and an
        // unset one arrives as null.
        String lang = (String)this.getValue("lang");
        Integer index = (Integer)self.getValue("index");
        Integer index2 = (Integer)self.getValue("index2");
        self.owner.obj.setTranslationValueInside(index, index2, str, lang);
    }


    @Override
    public String getValue() {
        animNode$10 self = this;
        String lang = (String)this.getValue("lang");
        Integer index = (Integer)self.getValue("index");
        Integer index2 = (Integer)self.getValue("index2");
        return self.owner.obj.getTranslationValueInside(index, index2, lang);
    }

}
