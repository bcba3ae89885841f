/*
 * Property-sheet editor for the SVG document's activeRecipe attribute, read from the root element
 * of the canvas of the editor's current handle. getAsText only tells whether a recipe is set,
 * using the NOT-SET or SET2 bundle texts. The custom editor opens ActiveRecipeJDialog with the
 * current frame's project and the present recipe name. attachEnv keeps nothing, so the value does
 * not depend on the selected beans.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.scriptDialogs.ActiveRecipeJDialog;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class SetAnimPropertyEditorActiveRecipe extends PropertyEditorSupport implements ExPropertyEditor {

    private ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle");

    @Override
    public void attachEnv(PropertyEnv env) {
    }

    @Override
    public String getAsText() {
        // Any failure along the handle, canvas or document chain, such as no open handle, is
        // swallowed and gives NOT-SET, as does a null document.
        try {
            SVGDocument svgDocument = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
            if (svgDocument != null) {
              SVGSVGElement root = svgDocument.getRootElement();
              String recipe = MS.getAttributeMS(root, "activeRecipe");
              if (recipe == null || recipe.isEmpty()) {
                return bundle.getString("NOT-SET");
              } else {
                return bundle.getString("SET2");
              }
            }
        } catch (Exception ex) {
        }
      return bundle.getString("NOT-SET");
    }

    @Override
    public Component getCustomEditor() {
        svgviewTopComponent svgFrame = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame();
        Project pr = svgFrame.getProject();
        SVGDocument svgDocument = (SVGDocument) svgFrame.getCanvas().getDocument();
        SVGSVGElement root = svgDocument.getRootElement();
        String recipe = MS.getAttributeMS(root, "activeRecipe");
        // When the attribute is absent, the dialog receives an empty string rather than null.
        if (recipe == null) {
          recipe = "";
        }
        ActiveRecipeJDialog r = new ActiveRecipeJDialog(WindowManager.getDefault().getMainWindow(), true, pr, recipe);
        return r;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

}
