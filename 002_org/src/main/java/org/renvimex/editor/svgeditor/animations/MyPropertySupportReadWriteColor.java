/*
 * Color variant of the parameter property. It reads #RRGGBB text as a Color the same way the base
 * class does, and hands editing to an svgColorEditor given this component and parameter index.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.Color;
import java.beans.PropertyEditor;

import org.renvimex.editor.svgeditor.editors.svgColorEditor;

public class MyPropertySupportReadWriteColor extends MyPropertySupportReadWrite
{

    public MyPropertySupportReadWriteColor(animComponent obj, Integer index, Object type)
    {
        super(obj, index, type);
    }

    @Override
    public Object getValue()
    {
    	String val = obj.getV(index);
        if(val.length() >= 7 && val.startsWith("#"))
        {
            return  new Color(Integer.valueOf(val.substring(1, 3), 16),
                        Integer.valueOf(val.substring(3, 5), 16),Integer.valueOf(val.substring(5, 7), 16));
        }
        else
        {
            return  new Color(255,255,255);
        }
    }

    /**
     * Ignores the value; nothing is written through this property itself.
     */
    @Override
    public void setValue(Object value)
    {
    }

    @Override
    public PropertyEditor getPropertyEditor()
    {
        svgColorEditor pe2 = new svgColorEditor();
        pe2.animComp = obj;
        pe2.index = index;

        return pe2;
    }
}
