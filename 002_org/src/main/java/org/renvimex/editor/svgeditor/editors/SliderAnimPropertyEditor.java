/*
 * Property sheet editor for the value of a slider animation element. attachEnv stores the first
 * bean's animNode object in a static field shared by all instances. It then asks the current
 * handle's SVG elements manager to check its elements and ignores any failure. getAsText shows
 * getAnimSliderSet, and editing is done in an AnimSliderJPanel on the same object.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimSliderJPanel;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;

/**
 * Property editor for value of slider animation element
 */
public class SliderAnimPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor{

    
    private InplaceEditor inplaceEditor = null;
    
    private static animObject animObj = null;

    
    private PropertyEnv env;
    private String text = "";

    

    public void attachEnv(PropertyEnv env) {
        this.env=env;
        Object[] o=this.env.getBeans();
        animNode node=(animNode)o[0];
        animObj=node.obj;

        //zkontroluj prsentaci komponenty
        try {
            // Runs every time the property sheet attaches this editor; with no current handle, the
            // exception is swallowed and attaching still succeeds.
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().checkElements();
         } catch (Exception e) {
         }
    
    }
    
    
     public String getAsText() {
            return animObj.getAnimSliderSet();
     }
     
     public void setAsText(String s) {
         text=s;
     }
     
     public void setValue(Object o){

     }

     
     public Component getCustomEditor() {
        AnimSliderJPanel anim =   new AnimSliderJPanel(
                                  WindowManager.getDefault().getMainWindow(), true, animObj);
        
        return anim;
     }
            
            
     
     public boolean supportsCustomEditor(){
         return true;
     }
     
}
