/*
 * Listens for combo box actions in the view access in-place editor and passes the selected item's
 * text to setAccessView on the target object. Any exception, including the one toString throws on
 * a null selection, goes to data.printStackTrace and is not rethrown.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;

/**
 * Copies the combo box selection into the object's view access setting.
 */
final class animNode$1 implements ActionListener {
    private animObject target;
    private animNode.ViewAccessProperty.ViewAccessEditor.ViewAccessInplaceEditor holder;

    animNode$1(animNode.ViewAccessProperty.ViewAccessEditor.ViewAccessInplaceEditor holder, animObject obj) {
        this.target = obj;
        this.holder = holder;
    }


    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try

        {

            target.setAccessView(holder.combo.getModel().getSelectedItem().toString());
        }

        catch (java.lang.Exception ex)

        {

            data.printStackTrace(ex);
        }

    }


}
