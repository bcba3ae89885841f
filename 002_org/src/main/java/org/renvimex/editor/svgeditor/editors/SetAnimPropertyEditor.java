/*
 * Property sheet editor for the click set animation of an animation object. attachEnv stores the
 * first bean's animNode object in a protected static field that SetAnimPropertyEditor2 and
 * SetAnimPropertyEditor3 also read, so attaching any of the three changes the object for all of
 * them. Typed text is ignored, and getCustomEditor opens the editor for set index 0.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimSetJPanel;
import org.renvimex.editor.svgeditor.gui.AnimSetNewJDialog;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;

/**
 * Property editor for the set animation on click
 */
public class SetAnimPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor{

    protected static animObject obj = null;


    
    public void attachEnv(PropertyEnv env) {
       Object[] o=env.getBeans();
       animNode n=(animNode)o[0];
       obj=n.obj;
    }
    
    
     public String getAsText() {
         return obj.getAnimSetClick();
     }
     
     public void setAsText(String s) {
     }
     
     public void setValue(Object o){
         
     }

     
     public Component getCustomEditor() {
         
        // hasOldSets chooses the deprecated AnimSetJPanel for objects that still hold old-style
        // sets and AnimSetNewJDialog otherwise; both paths clear isLoading after construction.
        Boolean hasOld = obj.hasOldSets(0);
        
        //old, deprecated
        if (hasOld) {
            AnimSetJPanel set =   new AnimSetJPanel(
                                 WindowManager.getDefault().getMainWindow(), true, obj, 0);
            set.isLoading = false;
            return set;
        }
        
        //nove
        AnimSetNewJDialog set =   new AnimSetNewJDialog(
                                 WindowManager.getDefault().getMainWindow(), true, obj, 0);
        set.isLoading = false;
        return set;
     }
     
     public boolean supportsCustomEditor(){
        return true;
     }
     
}
