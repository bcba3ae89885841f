/*
 * Copies the item selected in the write-access combo box into the animation object's write access
 * each time the combo fires an action.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;

final class WriteAccessListener implements ActionListener {

    private animNode.WriteAccessProperty.WriteAccessEditor panel;
    private animObject object;
    private animNode.WriteAccessProperty.WriteAccessEditor.WriteAccessInplaceEditor editor;

    WriteAccessListener(animNode.WriteAccessProperty.WriteAccessEditor.WriteAccessInplaceEditor editor, animNode.WriteAccessProperty.WriteAccessEditor panel, animObject object) {
        this.editor = editor;
        this.panel = panel;
        this.object = object;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            object.setAccessWrite(editor.combo.getModel().getSelectedItem().toString());
        } catch (Exception ex) {
            // Any failure, a null selection included, goes to data.printStackTrace and the object
            // keeps its previous write access.
            data.printStackTrace(ex);
        }
    }
}
