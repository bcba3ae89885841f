/*
 * Shows an object's blinking effect as read-only text in a property sheet and offers a modal
 * blinking-effect dialog as its custom editor. attachEnv takes the object from the first selected
 * node and keeps it in a static field that getAsText reads.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JFrame;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.newEffects.NewEffectBlinkingJDialog;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class EffectBlinkingPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

    public static animObject obj = null;
    private PropertyEnv env;

    public EffectBlinkingPropertyEditor() {

    }

    @Override
    public void attachEnv(PropertyEnv env) {
        this.env = env;

        Object[] beans = this.env.getBeans();
        // Static field, so the most recent attachEnv decides what every instance shows.
        obj = ((animNode) beans[0]).obj;

    }

    @Override
    public String getAsText() {

        // attachEnv must run first, or obj is null here.
        return obj.getEffectBlinking();

    }

    /**
     * Typed text is ignored; the value changes only through the dialog.
     */
    @Override
    public void setAsText(String text) {
    }

    @Override
    public void setValue(Object object) {

    }

    @Override
    public Component getCustomEditor() {

        final NewEffectBlinkingJDialog dialog = new NewEffectBlinkingJDialog((JFrame) WindowManager.getDefault().getMainWindow(), true);

        // The dialog is centred on the project window's root pane when that window is found,
        // otherwise it keeps its default placement.
        TopComponent wOuter = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (wOuter != null) {
            dialog.setLocationRelativeTo(wOuter.getRootPane());
        }
        return dialog;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

}
