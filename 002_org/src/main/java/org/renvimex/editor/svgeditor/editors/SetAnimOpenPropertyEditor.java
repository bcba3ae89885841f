/*
 * Property sheet editor for the open links of an animation object. attachEnv stores the first
 * bean's animNode object in a static field shared by all instances, getAsText shows its summary,
 * and typed text is ignored. All editing goes through getCustomEditor, which shows a
 * LinkNewJDialog. On confirmation it updates tag references and the object's open links, then
 * returns a CloseJDialog.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;

import objects.AttrOpen;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.open.CloseJDialog;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Property editor for the open links of an animation object
 */
public class SetAnimOpenPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor{

    public static animObject obj = null;

    
    private PropertyEnv env;
    
    
    public void attachEnv(PropertyEnv env) {
        this.env=env;
        Object[] o=this.env.getBeans();
        animNode n=(animNode)o[0];
        obj=n.obj;
    }
    
    
     public String getAsText() {
         return obj.getAnimSetOpen();
     }
     
     public void setAsText(String s) {
     }
     
     public void setValue(Object o){
         
     }

     public Component getCustomEditor() {
         //create new from data
        List<AttrOpen> attrs = new ArrayList<>();
        for (AttrOpen a : obj.attrOpens) attrs.add(new AttrOpen(a));

        // The arguments also pass whether the current frame is in layout view and whether its
        // title ends with [PAR].
        LinkNewJDialog n = new LinkNewJDialog(obj.projekt, obj.attrOpens, obj.getAnimOpenLockEnable(0),
                                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isLayoutView(),
                                    AreaShape.getAreaShapeDataIDs(),
                                    obj.getView(),
                                    obj.getObrConnection(),
                                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getTitle().endsWith("[PAR]"));

        // Places the dialog relative to the project window when that window is found; otherwise
        // the dialog keeps its default position.
        TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                
        if (win != null) {
            n.setLocationRelativeTo(win.getRootPane());
        }
        
        try {
            // Turns off the frame's key handling before showing the dialog; any exception, such as
            // there being no current handle, is ignored.
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);
        } catch (Exception e) {}
        
        
        n.setVisible(true);
        
        // n.set is read after setVisible returns. When it is false, nothing is changed and a
        // CloseJDialog is still returned.
        if (!n.set) return new CloseJDialog(WindowManager.getDefault().getMainWindow(),true);

        // Tag references move from the old copy to the new opens under the view key before
        // setAnimOpen stores those opens on the object.
        LinkNewJDialog.changeTagDBReferences(obj.projekt, "view:"+obj.getView(), obj.getId(), attrs, n.getOpens());

        //propagace zmen
        obj.setAnimOpen(n.getOpens());

        CloseJDialog ok = new CloseJDialog(WindowManager.getDefault().getMainWindow(),true);
        return ok;
     }
     
     public boolean supportsCustomEditor(){
        return true;
     }
     
}
