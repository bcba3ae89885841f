/*
 * Property sheet editor for an animation object's open value at index 0. attachEnv stores the
 * first bean's animNode object in a static field shared by all instances. getAsText and setAsText
 * read and write that value directly, and the custom editor is an AnimOpenScreenJPanel on the same
 * object.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimOpenScreenJPanel;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

public class OpenScreenAnimPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor{

    private static animObject animObj = null;
    private PropertyEnv env;


    public void attachEnv(PropertyEnv env) {
        this.env=env;
        Object[] o=this.env.getBeans();
        animNode n=(animNode)o[0];
        animObj=n.obj;
    }
    

     public String getAsText() {
         return animObj.getAttrOpenVal(0);
     }

     public void setAsText(String s) {
         // Typed text goes straight to the object without any check.
         animObj.setAttrOpenVal(0,s);
     }

     public void setValue(Object o){
         
     }
     
     public Component getCustomEditor() {
         AnimOpenScreenJPanel s = new AnimOpenScreenJPanel(animObj);
         s.isStart = false;
         return s;
     }
     
     public boolean supportsCustomEditor(){
         return true;
     }
     
}
