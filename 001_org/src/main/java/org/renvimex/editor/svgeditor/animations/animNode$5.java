package org.renvimex.editor.svgeditor.animations;

import org.renvimex.attr.MS;
import org.openide.nodes.PropertySupport;

/**
 * Per-language translation stored on the animated element.
 */
final class animNode$5 extends PropertySupport.ReadWrite<String> {
    private animNode owner;

    animNode$5(animNode owner, String name, Class<String> type, String displayName, String description) {
        super(name, type, displayName, description);
        this.owner = owner;
    }

    @Override
    public void setValue(String str) {
        animNode$5 self = this;
        String lang = (String)this.getValue("lang");
        // Attribute name is built from lang, e.g. lang "de" gives renvimex:translation_de; the SVG
        // is saved only after the DOM changes.
        self.owner.obj.elementAkt.setAttributeNS("http://www.renvimex.org", "renvimex:translation_" + lang, str);
        self.owner.obj.saveToSVG();
    }

    @Override
    public String getValue() {
        animNode$5 self = this;
        String lang = (String)this.getValue("lang");
        String attribute;
        // A missing attribute shows as an empty string, so clearing and never setting look the
        // same.
        if ((attribute = MS.getAttributeMS(self.owner.obj.elementAkt, "translation_" + lang)) != null) {
            return attribute;
        } else {
            return "";
        }
    }

}
