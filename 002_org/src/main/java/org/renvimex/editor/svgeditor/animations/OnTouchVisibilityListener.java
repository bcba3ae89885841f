package org.renvimex.editor.svgeditor.animations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies the combo box selection to the object's on-touch visibility when the editor fires an
 * action.
 */
final class OnTouchVisibilityListener implements ActionListener {

    private animNode.OnTouchVisibility.OnTouchPanel panel;
    private animObject object;
    private animNode.OnTouchVisibility.OnTouchPanel.OnTouchEditor editor;

    OnTouchVisibilityListener(animNode.OnTouchVisibility.OnTouchPanel.OnTouchEditor editor, animNode.OnTouchVisibility.OnTouchPanel panel, animObject object) {
        this.editor = editor;
        this.panel = panel;
        this.object = object;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // getSelectedItem() returns null when nothing is chosen. The resulting
        // NullPointerException is caught so the setting stays as it was.
        try {
            object.setOnTouchVisibility(editor.comboBox.getModel().getSelectedItem().toString());
        } catch (NullPointerException ex) {
            // nothing selected
        }
    }
}
