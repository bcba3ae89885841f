/*
 * Gives the same property-sheet tag editing as for animation objects, but its target is an
 * animComponent. getAsText and setAsText forward to getTag and setTag with the setter key, and the
 * custom editor is an AnimTagJDialog for that component. paintValue marks tags beginning with "="
 * with an icon and colours the text by the result of a formula check.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.PropertyEditorSupport;

import javax.imageio.ImageIO;

import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.windows.WindowManager;

public class TagAnimPropertyEditorComponent extends PropertyEditorSupport {

	/** List texu z resource bundle */
	private java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle");
    
    /**
     * Component whose tag this instance edits.
     */
    private animComponent     animTarget=null;
    public  String           		 setter="";
	private BufferedImage 		     icon = null;

    public TagAnimPropertyEditorComponent( animComponent target, String setMethod ) {
    	super();
        animTarget=target;
        setter=setMethod;
        try {
        	// A failed icon load is only logged. icon then stays null and paintValue draws the
        	// text without it.
        	icon = ImageIO.read(this.getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/fx_icon2.png"));
        } catch (Exception ex) {
        	data.printStackTrace(ex);
        }
    }

    /** Returns property's value as text. */
    public String getAsText() {
        return animTarget.getTag(setter);
    }

    public void setAsText( String text ) {
        animTarget.setTag(text,setter);
    }

    public void setValue( Object value ) {}

    /** Support for custom editor. */
    public Component getCustomEditor() {
        AnimTagJDialog gui = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(),true,bundle.getString("TAG"), true,animTarget,setter);
        return gui;
	}

    public boolean supportsCustomEditor() {
        return true;
    }
        
    /** Is the editor paintable. */ 
    public boolean isPaintable() { 
	  return true; 
 	}

 	/** Called to paint value. */ 
 	public void paintValue(Graphics g, Rectangle box) { 
	  Color oc=g.getColor();
	  String tag=animTarget.getTag(setter);
	  int sa = 0;
	  
	  // With a leading "=", the icon goes at 2,2 and the text starts 17 pixels to the right, for
	  // example box.x+17 for "=a+b".
	  if (tag.startsWith("=")) {
		  if (icon != null)
			  g.drawImage(icon,2,2,null);
		  sa = 17;
	  }
	  if (tag.startsWith("*")) {
		  g.setColor(Color.BLACK);
	  } else {
		  // The check here gets, as its fourth argument, the type that svglib derives from the tag
		  // itself.
		  String tag_type = svglib.returnConnType(tag);
		  CheckTagGui.FormulaParseRes res=CheckTagGui.formulaParse(animTarget.projekt,tag,bundle.getString("BAR-TAG"),tag_type,true,false,false);
		  if (res.ok) g.setColor(Color.BLACK);	else g.setColor(Color.RED);
	  }
 	  g.drawString(this.getAsText() ,box.x+sa,box.y+15); 
 	  // Restores the caller's colour so the Graphics is left as it was received.
 	  g.setColor(oc);
 	} 
}
