/*
 * Property for a color stored as #RRGGBB text in an animComponent. It always returns a Color,
 * whatever type object is passed, and is edited through an svgColorEditor bound to that component
 * and index.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.Color;
import java.beans.PropertyEditor;

import org.renvimex.editor.svgeditor.editors.svgColorEditor;

public class MyPropertySupportReadWriteColor extends MyPropertySupportReadWrite {

    public MyPropertySupportReadWriteColor(animComponent obj, Integer index, Object type) {
        super(obj, index, type);
    }

    @Override
    public Object getValue() {
        String prop = super.obj.getV(super.index);
        Color color;
        // Malformed text yields white, as in the parent class.
        if (prop.length() < 7 || !prop.startsWith("#" )) {
            color = new Color(255, 255, 255);
        } else {
            color = new Color( Integer.valueOf(prop.substring(1, 3), 16),
                    Integer.valueOf(prop.substring(3, 5), 16),
                    Integer.valueOf(prop.substring(5, 7), 16));
        }
        return color;
    }

    /**
     * The parent's conversion is bypassed, and values set on the property are discarded.
     */
    @Override
    public void setValue(Object val) {
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        svgColorEditor colorEditor = new svgColorEditor();
        colorEditor.animComp = super.obj;
        colorEditor.index = super.index;
        return colorEditor;
    }
}
