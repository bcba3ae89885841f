/*
 * Property-sheet editor for one tag of one chart entry of an animation object. chartIndex selects
 * the chart entry and setter selects the tag within it. Both are passed to getTagChart,
 * setTagChart and the AnimTagJDialog custom editor. paintValue shows the tag with an icon when it
 * starts with "=" and in red when a formula check of it fails.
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
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.windows.WindowManager;

public class TagAnimPropertyEditorComponentChart extends PropertyEditorSupport {

	/** List texu z resource bundle */
	private java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle");
    
    /**
     * The object whose chart tags this editor reads and writes.
     */
    private animObject     	animTarget=null;
    public  String           		setter="";
	private BufferedImage 			icon = null;
	/**
	 * Index of the chart entry. It is set in the constructor and sent with every read, write and
	 * dialog, so one instance always edits the same entry.
	 */
	private Integer					chartIndex=0;

    public TagAnimPropertyEditorComponentChart( animObject target, String setMethod , Integer index) {
    	super();
        animTarget=target;
        setter=setMethod;
        chartIndex = index;
        try {
        	// On failure the exception is logged and icon remains null. The null check in
        	// paintValue then skips the image.
        	icon = ImageIO.read(this.getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/fx_icon2.png"));
        } catch (Exception ex) {
        	data.printStackTrace(ex);
        }
    }

    /** Returns property's value as text. */
    public String getAsText() {
        return animTarget.getTagChart(chartIndex, setter);
    }

    public void setAsText( String text ) {
        animTarget.setTagChart(chartIndex, text, setter);
    }

    public void setValue( Object value ) {}

    /** Support for custom editor. */
    public Component getCustomEditor() {
        AnimTagJDialog gui = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(),true,bundle.getString("TAG"), true,animTarget,setter,chartIndex);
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
	  String tag=animTarget.getTagChart(chartIndex,setter);
	  int sa = 0;
	  
	  // A leading "=" draws the icon at 2,2 and moves the text start to box.x+17. Otherwise the
	  // text starts at box.x.
	  if (tag.startsWith("=")) {
		  if (icon != null)
			  g.drawImage(icon,2,2,null);
		  sa = 17;
	  }
	  // "*" tags are drawn black without checking. Other tags go through formulaParse with the
	  // type svglib derives from the tag, and are drawn red if the result is not ok.
	  if (tag.startsWith("*")) {
		  g.setColor(Color.BLACK);
	  } else {
		  String tag_type = svglib.returnConnType(tag);
		  CheckTagGui.FormulaParseRes res=CheckTagGui.formulaParse(animTarget.projekt,tag,bundle.getString("BAR-TAG"),tag_type,true,false,false);
		  if (res.ok) g.setColor(Color.BLACK);	else g.setColor(Color.RED);
	  }
 	  g.drawString(this.getAsText() ,box.x+sa,box.y+15); 
 	  g.setColor(oc);
 	} 
}
