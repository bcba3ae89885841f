/*
 * Property sheet editor for the map definition of the view in the current editor handle. getAsText
 * only reports whether the googleMapDefinition attribute on the SVG root is non-empty.
 * getCustomEditor gathers the view size, project path, file name, frame, current definition and
 * project, and passes them to a getGoogleMapPanel. attachEnv does nothing, since each call reads
 * everything from the current handle.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.util.ResourceBundle;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.property.wwwfxbrowser.getGoogleMapPanel;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGRect;
import org.w3c.dom.svg.SVGSVGElement;

public class SetAnimPropertyEditorGIS extends PropertyEditorSupport implements ExPropertyEditor{

    public void attachEnv(PropertyEnv env) {
    }
    
    
     public String getAsText() {
         try {
             SVGDocument svgDoc = (SVGDocument) Editor.getEditor().getHandlesManager().
                        getCurrentHandle().getCanvas().getDocument();
            
            if (svgDoc != null) {
                SVGSVGElement rootElement = svgDoc.getRootElement();
                String s = MS.getAttributeMS(rootElement, "googleMapDefinition");
                if ((s != null) && (!s.isEmpty())) {
                    // SET and NOT-SET come from the animations Bundle here. The fallback for a
                    // null document or any exception uses the editors Bundle instead.
                    return ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle").getString("SET");
                } else {
                    return ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle").getString("NOT-SET");
                }

            }
         } catch (Exception e) {}
         return ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("NOT-SET");
     }

     
     /**
      * This method has no exception handling, so with no current handle or document the call
      * throws to its caller.
      */
     public Component getCustomEditor() {
         SVGDocument svgDocument = ((SVGDocument)Editor.getEditor().getHandlesManager().
                        getCurrentHandle().getCanvas().getDocument());
        SVGRect bbox = svgDocument.getRootElement().getBBox();
        getGoogleMapPanel p;
        File dir = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath();
        // Only the file's name is passed, so "/p/views/main.svg" gives "main.svg"; the directory
        // comes separately from getProjectPath.
        String file = new File(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getFile()).getName();
        svgviewTopComponent ct = Editor.getEditor().getHandlesManager().
                        getCurrentHandle().getSVGFrame();

        SVGDocument svgDoc = (SVGDocument) Editor.getEditor().getHandlesManager().
                        getCurrentHandle().getSVGFrame().getCanvas().getDocument();
        SVGSVGElement rootElement = svgDoc.getRootElement();
        String  googleMapDefinition=MS.getAttributeMS(rootElement, "googleMapDefinition");

        Project projekt = ct.getProject();

        float w,h;
        // The size comes from the root's bounding box, so a bbox of 800 by 600 gives w 800 and h
        // 600. When getBBox returns null, it falls back to the animated values of the root's width
        // and height.
        if (bbox==null) {
            h = svgDocument.getRootElement().getHeight().getAnimVal().getValue();
            w = svgDocument.getRootElement().getWidth().getAnimVal().getValue();
        } else {
            w=bbox.getWidth();
            h=bbox.getHeight();
        }
        p = new getGoogleMapPanel(w, h, dir, file, ct, googleMapDefinition, projekt);
        return p;
     }
     
     public boolean supportsCustomEditor(){
        return true;
     }
     
}
