/*
 * Copies the item selected in an in-place editor's combo box into the animation object's on-touch
 * visibility setting each time the combo fires an action.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OnTouchVisibilityListener implements ActionListener {

    private animNode.TouchVisibilityProperty.TouchVisibilityEditor panel;
    private animObject object;
    private animNode.TouchVisibilityProperty.TouchVisibilityEditor.TouchVisibilityInplaceEditor editor;

    OnTouchVisibilityListener(animNode.TouchVisibilityProperty.TouchVisibilityEditor.TouchVisibilityInplaceEditor editor, animNode.TouchVisibilityProperty.TouchVisibilityEditor panel, animObject object) {
        this.editor = editor;
        this.panel = panel;
        this.object = object;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            // With no selection getSelectedItem() returns null and toString() throws, so the catch
            // below leaves the setting unchanged; it also swallows any NullPointerException from
            // setOnTouchVisibility.
            object.setOnTouchVisibility(editor.combo.getModel().getSelectedItem().toString());
        } catch (NullPointerException ex) {
            // nothing selected
        }
    }
}
