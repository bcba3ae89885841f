/*
 * Listens for combo box actions in the touch visibility in-place editor and passes the selected
 * item's text to setOnTouchVisibility on the target object.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies the combo box selection into the object's on-touch visibility setting.
 */
final class animNode$2 implements ActionListener {
    private animObject target;
    private animNode.TouchVisibilityProperty.TouchVisibilityEditor.TouchVisibilityInplaceEditor holder;

    animNode$2(animNode.TouchVisibilityProperty.TouchVisibilityEditor.TouchVisibilityInplaceEditor holder, animObject obj) {
        this.target = obj;
        this.holder = holder;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            // A NullPointerException, such as the one from a null selected item, is dropped
            // without logging. Other exceptions propagate out of actionPerformed.
            target.setOnTouchVisibility(holder.combo.getModel().getSelectedItem().toString());
        } catch (NullPointerException ex) {
        }

    }

}
