/*
 * Property sheet editor that shows the background image of the view open in the current editor
 * handle. attachEnv does nothing, because the value is read from the SVG document on each call.
 * getAsText reports the image's file name or a NOT-SET text, and the custom editor is an
 * AnimBgJPanel.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.util.ResourceBundle;

import org.renvimex.editor.svgeditor.gui.AnimBgJPanel;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Property editor for the background image of the current view
 */
public class SetAnimPropertyEditor4 extends PropertyEditorSupport implements ExPropertyEditor{

    public void attachEnv(PropertyEnv env) {
    }
    
    
     public String getAsText() {
         try {
            SVGDocument svgDoc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
            if (svgDoc != null) {
                String namespaceURI = svgDoc.getNamespaceURI();

                // Without this element, the background counts as not set.
                Element e = svgDoc.getElementById("pozadi2NoSeL");

                if (e == null) return ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("NOT-SET");

                String val = e.getAttributeNS(namespaceURI, "bgImage");
                // Only the file name is shown, so "/img/plan.png" gives "plan.png". The & operator
                // evaluates both sides, so a null value throws and the catch returns NOT-SET; an
                // empty value falls through to the same result.
                if ((val != null) & (!val.isEmpty())) {
                    File f = new File(val);
                    String p = f.getName();                    
                    return p;
                }
            }
         } catch (Exception e) {}
         return ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("NOT-SET");
     }

     
     public Component getCustomEditor() {
        return  new AnimBgJPanel();
     }
     
     public boolean supportsCustomEditor(){
        return true;
     }
     
}
