package org.renvimex.editor.svgeditor.editors;

import org.renvimex.attr.MS;

/**
 * Formula or variable whose value replaces the fill colour of the component element.
 */
public class SetAttrCompReplaceFillPropertyEditor extends AttrCompTextPropertyEditor {

    @Override
    public String getAsText() {
        return obj.getCompReplacementFill();
    }

    @Override
    String getLabel() {
        return bundle.getString("FILL");
    }

    @Override
    String getStoredValue() {
        return MS.getAttributeMS(obj.elementAkt, "vypln");
    }

    @Override
    void store(String value) {
        obj.setCompReplacementFill(value);
    }
}
