/*
 * Shows an object's advanced effect as read-only text in a property sheet and offers a modal
 * effects dialog as its custom editor. attachEnv stores the object from the first selected node in
 * a static field that getAsText then reads.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.awt.Point;
import java.beans.PropertyEditorSupport;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.newEffects.effectsDialogMain;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;

public class EffectAdvancedPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

    public static animObject obj = null;
    private PropertyEnv env;

    public EffectAdvancedPropertyEditor() {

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
        return obj.getEffectAdvanced();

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
        Point p = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen();
        // Places the dialog 40 pixels right of the SVG frame's top-left corner on screen.
        p.translate(40, 0);
        final effectsDialogMain dialog = new effectsDialogMain((JFrame) WindowManager.getDefault().getMainWindow(), true, p);
        // Key handling in the SVG frame is switched off while the dialog is shown.
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.FALSE);
        // initme is queued to run after the current event finishes, once the dialog has been
        // returned to the sheet.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dialog.initme();
            }
        });

        return dialog;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

}
