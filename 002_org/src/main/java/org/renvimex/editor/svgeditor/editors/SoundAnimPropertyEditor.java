/*
 * Supplies a property-sheet editor for an animation's sound setting. attachEnv takes the animation
 * object from the selected node, getAsText shows that object's sound set as text, and the custom
 * editor opens an AnimSoundJPanel over the main window. attachEnv must run before the other
 * methods, because they read the target it stores.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimSoundJPanel;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;

public class SoundAnimPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {
    
    private PropertyEnv 		env;

    /**
     * Static, so every instance shares one target. The most recent attachEnv call decides what
     * getAsText and getCustomEditor use.
     */
    private static animObject    	animTarget=null;
    
    private AnimSoundJPanel		customPanel=null;
    
    public void attachEnv( PropertyEnv env )
    {
        this.env=env;
        // Only the first selected bean is used, and it must be an animNode or the cast throws.
        Object obs[]=this.env.getBeans();
      	animTarget=((animNode)obs[0]).obj;
       	try {
	        Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().checkElements();
		} catch (Exception e) {
			// element check is best-effort; failures are ignored
		}
	}

    /** Returns property's value as text. */
    public String getAsText()
    {
        return animTarget.getAnimSoundSet();
    }

    /** Sets property's value as text. */
    public void setAsText(String text)
    {
    }

    public void setValue( Object value )
    {
    }

    /** Support for custom editor. */
    public Component getCustomEditor()
    {
        customPanel=new AnimSoundJPanel( WindowManager.getDefault().getMainWindow(), true, animTarget );
        return customPanel;
    }
    public boolean supportsCustomEditor() {
        return true;
    }
}
