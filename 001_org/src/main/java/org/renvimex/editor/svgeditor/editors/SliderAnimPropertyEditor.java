/*
 * Property-sheet editor for an animation object's slider settings. attachEnv stores the first
 * bean's animObject in a static field and then runs the current handle's element check. getAsText
 * shows obj.getAnimSliderSet(), and the custom editor is an AnimSliderMinmaxJPanel dialog on that
 * object. Typed text and setValue are discarded.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimSliderMinmaxJPanel;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;

/**
 * Slider anim nastaveni
 */
public class SliderAnimPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

    private InplaceEditor inplaceEditor = null;
    /**
     * Static, so the latest attachEnv on any instance decides the object that every instance shows
     * and edits.
     */
    private static animObject obj = null;
    private PropertyEnv env;

    @Override
    public void attachEnv(PropertyEnv env) {
        this.env = env;
        Object[] b = this.env.getBeans();
        animNode node = (animNode) b[0];
        obj = node.obj;

        // a zkontroluju parametry
        try {
          // Exceptions are swallowed, so attaching still succeeds when no handle is open or the
          // check fails.
          Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().checkElements();
        } catch (Exception e) {
        }
    }

    @Override
    public String getAsText() {
        String s = obj.getAnimSliderSet();
        return s;
    }

    @Override
    public void setAsText(String text) {
    }

    @Override
    public void setValue(Object text) {

    }

    @Override
    public Component getCustomEditor() {
      AnimSliderMinmaxJPanel r = new AnimSliderMinmaxJPanel(WindowManager.getDefault().getMainWindow(), true, obj);
      return r;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

}
