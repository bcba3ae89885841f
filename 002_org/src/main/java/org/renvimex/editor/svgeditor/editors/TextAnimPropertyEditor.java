/*
 * Provides a property-sheet editor for an animation's text setting. attachEnv takes the animation
 * object from the first selected node, getAsText shows its text set, and the custom editor is an
 * AnimTextJPanel over the main window. attachEnv has to run first, because the other methods read
 * the target it stores.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimTextJPanel;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.windows.WindowManager;

public class TextAnimPropertyEditor
extends PropertyEditorSupport
implements ExPropertyEditor
{
    private final InplaceEditor inplaceEditor=null;

    /**
     * Static, so all instances share it, and whichever attachEnv ran last decides the target of
     * getAsText and getCustomEditor.
     */
    private static animObject      animTarget=null;

    private PropertyEnv env;
    
    private String text="";

    public TextAnimPropertyEditor()
    {

    }

    public void attachEnv( PropertyEnv env )
    {
        this.env=env;
        Object obs[]=this.env.getBeans();
        // Only the first bean is read, and it has to be an animNode or the cast throws.
        animTarget=((animNode)obs[0]).obj;
    }

    /** Returns property's value as text. */
    public String getAsText()
    {
        return animTarget.getAnimTextSet();
    }

    /** Sets property's value as text. */
    public void setAsText( String txt )
    {
        this.text=txt;
    }

    public void setValue( Object value )
    {
    }

    /** Support for custom editor. */
    public Component getCustomEditor()
    {
        AnimTextJPanel gui =   new AnimTextJPanel( WindowManager.getDefault().getMainWindow(), true, animTarget );
        gui.isLoading=false;
        return gui;
    }

    public boolean supportsCustomEditor()
    {
        return true;
    }
}
