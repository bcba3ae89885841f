/*
 * Property sheet editor that shows an animation object's open-new-window info as text and edits it
 * only through a dialog; typed text is ignored. attachEnv must run first: it takes the first bean,
 * an animNode, and stores its obj in a static field shared by every instance, so the last node
 * attached wins.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimOpenNewWindowJDialog;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;

/**
 * Property editor for the open new window animation
 */
public class OpenNewWindowPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor{

    public static animObject obj = null;

    
    private PropertyEnv env;
    
    
    public void attachEnv(PropertyEnv env) {
        this.env=env;
        Object[] o=this.env.getBeans();
        animNode n=(animNode)o[0];
        obj=n.obj;
    }
    
    
     public String getAsText() {
         // Throws if attachEnv has not run, because obj starts as null.
         return obj.getAnimOpenNewWindowInfo(0);
     }
     
     public void setAsText(String s) {
     }
     
     public void setValue(Object o){
         
     }

     public Component getCustomEditor() {
        AnimOpenNewWindowJDialog set = new AnimOpenNewWindowJDialog(
                WindowManager.getDefault().getMainWindow(), true, obj);
        return set;
     }
     
     public boolean supportsCustomEditor(){
        return true;
     }
     
}
