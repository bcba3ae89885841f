/*
 * Property editor whose sheet text is the object's colour animation summary and whose custom
 * editor is the colour animation panel, built as a modal child of the main window. attachEnv takes
 * the animObject from the first bean and keeps it in a static field that all instances share.
 * setAsText and setValue do nothing, so the value changes only inside the panel.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimColorMinmaxJPanel;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;

/**
 * Color anim nastaveni: the custom editor is the colour animation dialog.
 */
public class ColorAnimPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

    private static animObject obj = null;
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
        return obj.getAnimColorSet();
    }

    @Override
    public void setAsText(String text) {
    }

    @Override
    public void setValue(Object text) {
    }

    @Override
    public Component getCustomEditor() {
        // A new panel is built on each call and is given the object it edits.
        return new AnimColorMinmaxJPanel(WindowManager.getDefault().getMainWindow(), true, obj);
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }
}
