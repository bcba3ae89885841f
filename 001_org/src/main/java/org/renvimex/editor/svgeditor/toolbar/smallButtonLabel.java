/*
 * Borderless, non-opaque button sized to its text. The string is measured in plain 12 point
 * Tahoma, and that width with optionBar.myheight becomes its minimum, maximum and preferred size,
 * so layouts neither stretch nor shrink it.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

import javax.swing.JButton;
import javax.swing.UIManager;

import org.renvimex.editor.svgeditor.svglib.getCreationString;

public class smallButtonLabel extends JButton {
	   
    //constructor
	public smallButtonLabel(String sbutton) {
       super(sbutton);
    
       this.setFont(getCreationString.FONT); 
       setOpaque(false);
       // the default button width
       Dimension d = null;
       if (sbutton.length() == 1)
       d = new Dimension(12, optionBar.myheight);
	   else if (sbutton.length() == 2)
		    d = new Dimension(20, optionBar.myheight);
       else
		    d = new Dimension(70, optionBar.myheight);
       
      // width taken from the rendered text
      AffineTransform affinetransform = new AffineTransform();     
      FontRenderContext frc = new FontRenderContext(affinetransform,true,true); 
      Font f = new Font("Tahoma", Font.PLAIN, 12);
      // getStringBounds gives a fractional width and the cast truncates it, so text measuring 35.7
      // pixels yields a width of 35.
      int textwidth = (int)(f.getStringBounds(sbutton, frc).getWidth());
      d = new Dimension(textwidth, optionBar.myheight);
      
      this.setMinimumSize(d);
      this.setMaximumSize(d);
      this.setPreferredSize(d);
      
      setBorder(null);
      
      // Uses the look and feel's panel background colour.
      setBackground(UIManager.getDefaults().getColor("Panel.background"));
     
 }
}
