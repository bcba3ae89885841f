/*
 * Exposes one component parameter as a read-write sheet property, converting between the
 * parameter's stored string and a typed value chosen by the class of a sample object. Reads and
 * writes go straight through the component's indexed getter and setter, and each write saves the
 * component back into the SVG.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.Color;
import java.util.ResourceBundle;

import org.openide.nodes.PropertySupport;

public class MyPropertySupportReadWrite extends PropertySupport.ReadWrite
{

    public animComponent obj = null;
    public Integer index;
    /**
     * Only this sample's class matters: it picks both the declared property type and the
     * conversion branch.
     */
    public Object type;


    MyPropertySupportReadWrite(animComponent obj, Integer index, Object type)
    {
        super("Status", type.getClass(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle").getString("NUMBER-OF-USERS"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle").getString("NUMBER-OF-USERS"));//NOI18N
        this.obj = obj;
        this.index = index;
        this.type = type;
    }

    @Override
    public Object getValue()
    {
    	// Integer and Double values are parsed directly from the stored text, so non-numeric text
    	// throws here.
    	String val = obj.getV(index);
        if (type.getClass() == String.class)
        {
            return val;
        }else if (type.getClass() == Integer.class)
        {
            return Integer.valueOf(val);
        } else if (type.getClass() == Double.class)
        {
            return Double.valueOf(val);
        }else if (type.getClass() == Color.class)
        {
            // Colors are stored as #RRGGBB, so #FF8000 reads as red 255, green 128, blue 0. Text
            // shorter than seven characters or without the leading # reads as white.
            if(val.length() >= 7 && val.startsWith("#"))
            {
                return  new Color(Integer.valueOf(val.substring(1, 3), 16),
                            Integer.valueOf(val.substring(3, 5), 16),Integer.valueOf(val.substring(5, 7), 16));
            }
            else
            {
                return  new Color(255,255,255);
            }
        }else if (type.getClass() == Boolean.class)
        {
            // Only "1", after trimming, counts as true; any other text is false.
            return val.trim().equals("1") ? true : false;
        }
        else return obj.getV(index);
    }

    public void setValue(Object obj1)
    {
        if (type.getClass() == String.class)
        {
            obj.setV(index, (String) obj1);
        }else if (type.getClass() == Color.class)
        {
            Color col = (Color) obj1;
            // Written as uppercase hex, so Color(255,128,0) becomes #FF8000, the format the getter
            // parses.
            String colorhex = String.format("#%02X%02X%02X", col.getRed(), col.getGreen(), col.getBlue());
            obj.setV(index, colorhex);
        }
        else if (type.getClass() == Integer.class)
        {
            Integer i = (Integer) obj1;
            obj.setV(index, i+"");
        }
        else if (type.getClass() == Double.class)
        {
            obj.setV(index, obj1.toString());
        }
        else if (type.getClass() == Boolean.class)
        {
            Boolean b = (Boolean) obj1;
            if(b)
            {
                 obj.setV(index,"1");
            }
            else
            {
                 obj.setV(index,"0");                 
            }

        }
    }
}
