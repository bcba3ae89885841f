/*
 * Property-sheet editor for an animation object's component fill-gradient replacement. attachEnv
 * keeps the env and copies the first bean's animObject into a public static field. getAsText shows
 * obj.getCompReplacementGradFill(), and the custom editor is an
 * AnimComponentReplaceFillColorInGradient dialog on that object. Typed text and setValue are
 * discarded.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimComponentReplaceFillColorInGradient;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;

public class SetAttrCompReplaceFillGradientPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

    /**
     * Static and public, so the most recent attachEnv on any instance decides which object every
     * instance reads and edits.
     */
    public static animObject obj = null;

    private PropertyEnv env;

    @Override
    public void attachEnv(PropertyEnv env) {
      this.env = env;
      Object[] b = this.env.getBeans();
      animNode node = (animNode) b[0];
      obj = node.obj;
    }

    @Override
    public String getAsText() {
        return obj.getCompReplacementGradFill();
    }

    @Override
    public void setAsText(String text) {
    }

    @Override
    public void setValue(Object text) {

    }

    @Override
    public Component getCustomEditor() {
      AnimComponentReplaceFillColorInGradient r = new AnimComponentReplaceFillColorInGradient(WindowManager.getDefault().getMainWindow(), true, obj);
      return r;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }
}
