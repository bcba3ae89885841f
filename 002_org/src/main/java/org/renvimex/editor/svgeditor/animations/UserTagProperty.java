/*
 * Node property exposing the userTag attribute of the node's current SVG element through the MS
 * helpers, saving to SVG after each write.
 */
package org.renvimex.editor.svgeditor.animations;

import org.renvimex.attr.MS;
import org.openide.nodes.PropertySupport;

final class UserTagProperty extends PropertySupport.ReadWrite<String> {

    private animNode node;

    UserTagProperty(animNode node, String name, Class<String> type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    @Override
    public final void setValue(String value) {
        MS.setAttributeMS(node.obj.elementAkt, "userTag", value);
        node.obj.saveToSVG();
    }

    @Override
    public final String getValue() {
        // No empty-string fallback here: the result is returned as MS.getAttributeMS gives it.
        return MS.getAttributeMS(node.obj.elementAkt, "userTag");
    }
}
