/*
 * Edits one named tag of an animation object in a property sheet. The setter key picks the tag,
 * and getAsText and setAsText forward it to the object's getTag and setTag. paintValue draws the
 * tag in the cell, putting an icon before tags that begin with "=" and drawing the text red when a
 * formula check fails. The custom editor is an AnimTagJDialog for the same object and tag.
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
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.openide.windows.WindowManager;

public class TagAnimPropertyEditor extends PropertyEditorSupport {

    /**
     * The animation object whose tag this editor reads and writes.
     */
    private animObject   animTarget=null;
    /**
     * Key passed to getTag and setTag to choose which tag of animTarget this editor handles.
     */
    public  String           	setter="";
	private BufferedImage 		icon = null;

    public TagAnimPropertyEditor( animObject target, String setMethod ) {
    	super();
        animTarget=target;
        setter=setMethod;
        try {
        	// If the icon cannot be loaded, the error is logged and icon stays null, which
        	// paintValue checks before drawing.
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
        AnimTagJDialog gui = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(),true,java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("TAG"), true,animTarget,setter);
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
	  String text="";
	  int sa = 0;
	  
	  // A tag starting with "=" gets the icon at 2,2 and its text shifts right by 17 pixels, so
	  // "=x" is drawn at box.x+17 and "x" at box.x.
	  if (tag.startsWith("=")) {
		  if (icon != null)
			  g.drawImage(icon,2,2,null);
		  sa = 17;
	  }
	  // Tags starting with "*" skip the formula check and are drawn black. Any other tag is
	  // checked and drawn red when the parse result is not ok.
	  if (tag.startsWith("*")) {
		  g.setColor(Color.BLACK);
	  } else {
		  CheckTagGui.FormulaParseRes res=CheckTagGui.formulaParse(animTarget.projekt,tag,java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("BAR-TAG"),text,true,false,false);
		  if (res.ok) g.setColor(Color.BLACK);	else g.setColor(Color.RED);
	  }
 	  g.drawString(this.getAsText() ,box.x+sa,box.y+15); 
 	  // Puts back the colour the Graphics had on entry, so the caller's drawing state is
 	  // unchanged.
 	  g.setColor(oc);
 	} 
}
