package org.renvimex.editor.svgeditor.editors;

import objects.AttrComponentOnTouch;

/**
 * Stroke colour that the component element gets on touch.
 */
public class SetAttrCompTouchStrokePropertyEditor extends AttrCompTextPropertyEditor {

    @Override
    public String getAsText() {
        return obj.getCompTouchStroke();
    }

    @Override
    String getLabel() {
        return bundle.getString("STROKE");
    }

    @Override
    String getStoredValue() {
        AttrComponentOnTouch at = obj.getAttrComponentOnTouch();
        return at == null ? "" : at.stroke;
    }

    @Override
    void store(String value) {
        AttrComponentOnTouch at = obj.getAttrComponentOnTouch();
        if (at == null) at = new AttrComponentOnTouch();
        at.stroke = value;
        obj.setAttrComponentOnTouch(at);
    }
}
