/*
 * Property editor that shows an animation object's advanced effect string as text and offers an
 * effects dialog as its custom editor. attachEnv stores the first bean's animObject in the public
 * static obj, which getAsText reads. setAsText and setValue ignore their input, so the shown text
 * changes only through the object itself.
 */
package org.renvimex.editor.svgeditor.editors;

import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.newEffects.effectsDialogMain;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

public class EffectPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

	/**
	 * Public and static, so it is shared by all instances, and the latest attachEnv decides it.
	 */
	public static animObject obj = null;
    private PropertyEnv env;

    public void attachEnv(PropertyEnv env) {
        this.env = env;
        animNode node;
        Object bean[] = this.env.getBeans();
        node = (animNode) bean[0];
        obj = node.obj;
    }

	public EffectPropertyEditor() {
		
	}

	@Override
    public String getAsText() {
        return obj.getEffectAdvanced();
    }
    
    @Override
    public void setAsText(String input) {
    }
    
    @Override
    public void setValue(Object value) {
    }

    
    public java.awt.Component getCustomEditor() {
    	// Needs a current handle. The dialog is placed at that handle's SVG frame screen position,
    	// moved 40 pixels to the right.
    	java.awt.Point p = Editor.getEditor().getHandlesManager()
				.getCurrentHandle().getSVGFrame().getLocationOnScreen();
		p.translate(40, 0);
        effectsDialogMain ed = new effectsDialogMain((javax.swing.JFrame) org.openide.windows.WindowManager.getDefault().getMainWindow(), true, p);
        // Key handling on the SVG frame is switched off before the dialog is initialised and
        // returned.
        Editor.getEditor().getHandlesManager().getCurrentHandle()
				.getSVGFrame().enableKeys(false);
        ed.initme();
        return ed;
	}

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }
}
