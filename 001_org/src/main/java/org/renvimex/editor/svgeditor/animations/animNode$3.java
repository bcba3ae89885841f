/*
 * Listens for combo box actions in the write access in-place editor and stores the selected item's
 * text through setAccessWrite on the target object.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;

/**
 * Copies the combo box selection into the object's write access setting.
 */
final class animNode$3 implements ActionListener {
    private animObject target;
    private animNode.WriteAccessProperty.WriteAccessEditor.WriteAccessInplaceEditor holder;

    animNode$3(animNode.WriteAccessProperty.WriteAccessEditor.WriteAccessInplaceEditor holder, animObject obj) {
        this.target = obj;
        this.holder = holder;
    }


    @Override
    public final void actionPerformed(ActionEvent e)

    {
        try

        {

            // toString throws on a null selection, and setAccessWrite is then not called. That
            // exception and any other are reported through data.printStackTrace.
            target.setAccessWrite(holder.combo.getModel().getSelectedItem().toString());
        }

        catch (java.lang.Exception ex)

        {
            data.printStackTrace(ex);
        }

    }


}
