/*
 * Colour property editor that is bound to one of three targets by setting public fields: an SVG
 * property item (obj), an animComponent value at index, or any object whose colour is reached by
 * reflection through the getter and setter method names. Each operation checks the targets in that
 * order and uses the first non-null one. Text is exchanged as '#rrggbb', with 'r,g,b' and
 * '[r,g,b]' accepted on input; getValue turns the current text into a Color, paintValue draws a
 * swatch with the text, and getCustomEditor opens a ResourceDialog for the bound target.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Method;

import javax.swing.JComponent;

import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.svglib.propPropSupport;
import org.renvimex.hmi.svgeditor.properties.ResourceDialog;
import org.renvimex.hmi.svgeditor.properties.SVGPropertyItem;
import org.openide.windows.WindowManager;

public class svgColorEditor extends PropertyEditorSupport
{
    public SVGPropertyItem obj = null;
    public animComponent animComp = null;
    /**
     * Position of the value inside animComp; only used when animComp is the bound target.
     */
    public int index = 0;
    
    private JComponent component = null;
    
    public Object objekt = null;
    /**
     * Method names looked up on objekt's class; the getter takes no arguments and returns a Color,
     * the setter takes one Color.
     */
    public String getter = "", setter = "";
    /**
     * Passed to ResourceDialog only when objekt is the bound target.
     */
    public Boolean colorOnly = false;
    
    @Override
    public String getAsText()
    {
        if(obj != null)
            return propPropSupport.getValue(obj);
        else if(animComp != null)
            return animComp.getV(index);
        else if(objekt != null)
        {
            try
            {
                Method MethodGet = objekt.getClass().getMethod(getter);
                Color s = (Color)MethodGet.invoke(objekt);

                // Formats the reflected Color as uppercase hex, so Color(255, 128, 0) gives
                // '#FF8000'; a missing method, null result or wrong type ends in the catch and
                // yields an empty string.
                return String.format("#%02X%02X%02X", s.getRed(), s.getGreen(), s.getBlue());
            }
            catch (Exception ex)
            {
                return "";
            }
        }
        else
            return "";
    }
    
    @Override
    public void setAsText(String text)
    {
    	try
    	{
	        if(text != null && text.matches("#[0-9a-fA-F]{6}"))
	        {
	        	// For obj and animComp the hex text is stored as given; for objekt it is parsed
	        	// into a Color because the setter takes a Color.
	        	if(obj != null)
	        		obj.changePropertyValue(text);
	        	else if(animComp != null)
	        		animComp.setV(index, text);
	        	else if(objekt != null)
	        	{
		            Method MethodSet = objekt.getClass().getMethod(setter, Color.class);
	        		Color ncol = new Color(Integer.valueOf(text.substring(1, 3), 16), Integer.valueOf(text.substring(3, 5), 16), Integer.valueOf(text.substring(5, 7), 16));
	        		MethodSet.invoke(objekt, ncol);
	        	}
	        	
	        }
	        else if(text != null && (text.matches("\\d+,\\d+,\\d+") || text.matches("\\[\\d+,\\d+,\\d+\\]")))
	        {
	            text = text.replace("[", "");
	            text = text.replace("]", "");
	            String[] rgb = text.split(",");
	            int r = Integer.valueOf(rgb[0]);
	            int g = Integer.valueOf(rgb[1]);
	            int b = Integer.valueOf(rgb[2]);
	            String h = "#";
	
	            // Components are written as lowercase hex and padded to two digits, so
	            // '[10,200,5]' becomes '#0ac805' before being stored in the bound target.
	            String R = Integer.toHexString(r);
	            String G = Integer.toHexString(g);
	            String B = Integer.toHexString(b);
	            
	            
	            if(R.length() == 1) R = "0" + R;
	            if(G.length() == 1) G = "0" + G;
	            if(B.length() == 1) B = "0" + B;
	
	            h += R + G + B;
	            if(obj != null)
	            	obj.changePropertyValue(h);
	        	else if(animComp != null)
	        		animComp.setV(index, h);
	        	else if(objekt != null)
	        	{
		            Method MethodSet = objekt.getClass().getMethod(setter, Color.class);
	        		Color ncol = new Color(Integer.valueOf(h.substring(1, 3), 16), Integer.valueOf(h.substring(3, 5), 16), Integer.valueOf(h.substring(5, 7), 16));
	        		MethodSet.invoke(objekt, ncol);
	        	}
	        }
    	}
    	catch(Exception ex)
    	{
    		// Reflection lookup and invocation errors, and number format errors, are logged rather
    		// than thrown.
    		data.printStackTrace(ex);
    	}
    }
    @Override
    public void setValue(Object farba)
    {
    }
    @Override
    @SuppressWarnings({"UnusedAssignment", "AssignmentToCollectionOrArrayFieldFromParameter", "CallToThreadDumpStack"})
    public Object getValue()
    {

        String farba = "";
        // Text that is neither hex nor an r,g,b list, including the empty string from an unbound
        // editor, gives Color.black, so paintValue has a colour to fill.
        if((farba = getAsText()) != null && farba.matches("#[0-9a-fA-F]{6}"))
        {
            Color color = new Color(Integer.valueOf(farba.substring(1, 3), 16), Integer.valueOf(farba.substring(3, 5), 16), Integer.valueOf(farba.substring(5, 7), 16));

            return color;
        }
        else if(farba != null && (farba.matches("\\d+,\\d+,\\d+") || farba.matches("\\[\\d+,\\d+,\\d+\\]")))
        {
            farba = farba.replace("[", "");
            farba = farba.replace("]", "");
            String[] rgb = farba.split(",");
            Color color =  new Color(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2]));
            return color;
        }
        else
        {
            return Color.black;
        }
    }
    
    @Override
    public Component getCustomEditor()
    {
        if(obj != null)
        {
            return new ResourceDialog(WindowManager.getDefault().getMainWindow(),
                                                                      true,
                                                                      obj);
        }
        else if(animComp != null)
            return new ResourceDialog(WindowManager.getDefault().getMainWindow(),
                                                                      true, animComp , index);
        else if(objekt != null)
        {
            return new ResourceDialog(WindowManager.getDefault().getMainWindow(),
                                                                      true,
                                                                      objekt, setter, colorOnly);
        }
        else
            return super.getCustomEditor();
    }
    
    
    @Override
    public boolean supportsCustomEditor()
    {
        return true;
    }
    
    @Override
    public boolean isPaintable()
    {
        return true;
    }

    @Override
    public void paintValue(Graphics gfx, Rectangle box)
    {
        String farba = getAsText();
        gfx.setColor((Color) getValue());
        // The swatch is a square of side box.height - 4 inset by 2 pixels; for a 20-pixel row it
        // is 16 by 16 at (x+2, y+2), and the text starts at x+24 with baseline y+15.
        gfx.fillRect(box.x + 2,
                                      box.y + 2,
                                      box.height -4,
                                      box.height -4);
        gfx.setColor(Color.black);
        gfx.drawRect(box.x +2,
                                      box.y +2,
                                      box.height -4,
                                      box.height -4);
        gfx.drawString(farba, box.x + (box.height) + 4, box.y + 15);
    }
}
