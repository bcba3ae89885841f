/*
 * Copies the item selected in the view-access combo box into the animation object's access view
 * each time the combo fires an action.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;

final class ViewAccessListener implements ActionListener {

    private animNode.ViewAccessProperty.ViewAccessEditor panel;
    private animObject object;
    private animNode.ViewAccessProperty.ViewAccessEditor.ViewAccessInplaceEditor editor;

    ViewAccessListener(animNode.ViewAccessProperty.ViewAccessEditor.ViewAccessInplaceEditor editor, animNode.ViewAccessProperty.ViewAccessEditor panel, animObject object) {
        this.editor = editor;
        this.panel = panel;
        this.object = object;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            String accessView = editor.combo.getModel().getSelectedItem().toString();
            object.setAccessView(accessView);
        } catch (Exception ex) {
            // Any failure, a null selection included, goes to data.printStackTrace and the object
            // keeps its previous access view.
            data.printStackTrace(ex);
        }
    }
}
