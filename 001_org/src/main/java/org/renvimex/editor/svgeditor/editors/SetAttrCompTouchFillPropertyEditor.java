/*
 * Editor for the fill that the component element takes on touch, stored in the object's
 * AttrComponentOnTouch record. The dialog starts from that record's fill, or from "" when there is
 * no record yet. store creates the record if it is missing, sets its fill and sets the record back
 * on the object.
 */
package org.renvimex.editor.svgeditor.editors;

import objects.AttrComponentOnTouch;

/**
 * Fill colour that the component element gets on touch.
 */
public class SetAttrCompTouchFillPropertyEditor extends AttrCompTextPropertyEditor {

    @Override
    public String getAsText() {
        return obj.getCompTouchFill();
    }

    @Override
    String getLabel() {
        return bundle.getString("FILL");
    }

    @Override
    String getStoredValue() {
        AttrComponentOnTouch at = obj.getAttrComponentOnTouch();
        return at == null ? "" : at.fill;
    }

    @Override
    void store(String value) {
        AttrComponentOnTouch at = obj.getAttrComponentOnTouch();
        if (at == null) at = new AttrComponentOnTouch();
        at.fill = value;
        obj.setAttrComponentOnTouch(at);
    }
}
