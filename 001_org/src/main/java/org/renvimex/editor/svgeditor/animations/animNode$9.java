/*
 * Maps the element's userTag attribute, read and written through MS, to a string node property.
 * Each write then calls saveToSVG.
 */
package org.renvimex.editor.svgeditor.animations;

import org.renvimex.attr.MS;
import org.openide.nodes.PropertySupport;

/**
 * User tag attribute of the animated element.
 */
final class animNode$9 extends PropertySupport.ReadWrite<String> {
    private animNode owner;

    animNode$9(animNode owner, String name, Class<String> type, String displayName, String description) {
        super(name, type, displayName, description);
        this.owner = owner;
    }

    @Override
    public void setValue(String str) {
        animNode$9 self = this;
        MS.setAttributeMS(self.owner.obj.elementAkt, "userTag", str);
        self.owner.obj.saveToSVG();
    }

    @Override
    public String getValue() {
        animNode$9 self = this;
        String attribute;
        // The MS.getAttributeMS result is returned as is. Null is not converted to an empty string
        // the way the translation properties do.
        return attribute = MS.getAttributeMS(self.owner.obj.elementAkt, "userTag");
    }

}
