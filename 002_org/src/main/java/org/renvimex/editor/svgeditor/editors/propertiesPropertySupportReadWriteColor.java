/*
 * Exposes one SVG property item as a read/write property in the NetBeans sheet, translating
 * between the stored colour text and java.awt.Color. getValue turns '#rrggbb', 'r,g,b' or
 * '[r,g,b]' text into a Color and passes other text through; setValue normalises a Color or either
 * text form to '#rrggbb' before writing it to the item. getPropertyEditor picks the default editor
 * when the initial value is a String and svgColorEditor otherwise.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Color;
import java.beans.PropertyEditor;
import java.util.ResourceBundle;

import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.propPropSupport;
import org.renvimex.hmi.svgeditor.properties.SVGPropertyItem;
import org.openide.nodes.PropertySupport;

public class propertiesPropertySupportReadWriteColor extends PropertySupport.ReadWrite
{
    private SVGPropertyItem item;
    private Object initialValue = "";
    public propertiesPropertySupportReadWriteColor(SVGPropertyItem item, Object initialValue)
    {
        // The property type is taken from initialValue's class, so initialValue must not be null;
        // display name and description come from the same bundle key.
        super ("Status", initialValue.getClass(), ResourceBundle.getBundle ("org/renvimex/editor/svgeditor/editors/Bundle").getString("NUMBER-OF-USERS"), ResourceBundle.getBundle ("org/renvimex/editor/svgeditor/editors/Bundle").getString("NUMBER-OF-USERS"));
        this.item = item;
        this.initialValue = initialValue;
    }
    
    public Object getValue ()
    {
        try
        {
            String value = propPropSupport.getValue(item);
            if(value != null && value.matches("#[0-9a-fA-F]{6}"))
            {
                Color color =  new Color(Integer.valueOf(value.substring(1, 3), 16),
                                             Integer.valueOf(value.substring(3, 5), 16),
                                             Integer.valueOf(value.substring(5, 7), 16));
                return color;
            }
            else if(value != null && (value.matches("\\d+,\\d+,\\d+") || value.matches("\\[\\d+,\\d+,\\d+\\]")))
            {
                value = value.replace("[", "");
                value = value.replace("]", "");
                String[] rgb = value.split(",");
                Color color =  new Color(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2]));
                return color;
            }
            else
            {
                return value;
            }
        }
        catch (Exception e)
        {
            // Reached when Color rejects a component above 255, for example '300,0,0'; the stored
            // text is then returned unchanged.
            return propPropSupport.getValue(item);
        }
        
    }

    public void setValue (Object value)
    {
        try
        {
            // A Color from the colour editor is turned into "r,g,b" text and stored as hex below.
            String val = (value instanceof Color)
                    ? ((Color) value).getRed() + "," + ((Color) value).getGreen() + "," + ((Color) value).getBlue()
                    : (String) value;
            
            if(val != null && val.matches("#[0-9a-fA-F]{6}"))
            {
                // Hex text is stored exactly as typed, keeping its letter case.
                item.changePropertyValue(val);
            }
            else if(val != null && (val.matches("\\d+,\\d+,\\d+") || val.matches("\\[\\d+,\\d+,\\d+\\]")))
            {
                val = val.replace("[", "");
                val = val.replace("]", "");
                String[] rgb = val.split(",");
                int r = Integer.valueOf(rgb[0]);
                int g = Integer.valueOf(rgb[1]);
                int b = Integer.valueOf(rgb[2]);
                String h = "#";

                // Each component becomes lowercase hex and one-digit results are padded, so
                // '255,8,0' becomes 'ff', '08', '00' and is stored as '#ff0800'.
                String R = Integer.toHexString(r);
                String G = Integer.toHexString(g);
                String B = Integer.toHexString(b);
                
                
                if(R.length() == 1) R = "0" + R;
                if(G.length() == 1) G = "0" + G;
                if(B.length() == 1) B = "0" + B;

                h += R + G + B;
                item.changePropertyValue(h);
            }
        }
        catch (Exception ex)
        {
            // A value that is neither Color nor String fails the cast above and is only logged;
            // text in any other format is not stored.
            data.printStackTrace(ex);
        }
    }
    
    @Override
    public PropertyEditor getPropertyEditor()
    {
        if(initialValue.getClass() == String.class)
        {
            return super.getPropertyEditor();
        }
        else
        {
            svgColorEditor x = new svgColorEditor();
            // Binding the item through obj makes svgColorEditor read and write this same property.
            x.obj = item;
            return x;
            
        }
    }
}
