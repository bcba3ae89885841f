/*
 * Property editor whose sheet text is the object's get-parameter summary and whose custom editor
 * is an AnimGetParamJPanel built on the object. attachEnv takes the animObject from the first bean
 * into a static field that all instances share. setAsText and setValue do nothing, so the value
 * changes only through the panel. setParam is called on each new panel before the sheet receives
 * it.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimGetParamJPanel;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Get anim parametr: the custom editor is the parameter panel, which writes each change to the
 * object itself.
 */
public class GetAnimParamEditor extends PropertyEditorSupport implements ExPropertyEditor {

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
        return obj.getAnimGetParam();
    }

    @Override
    public void setAsText(String text) {
    }

    @Override
    public void setValue(Object text) {
    }

    @Override
    public Component getCustomEditor() {
        AnimGetParamJPanel panel = new AnimGetParamJPanel(obj);
        panel.setParam();
        return panel;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }
}
