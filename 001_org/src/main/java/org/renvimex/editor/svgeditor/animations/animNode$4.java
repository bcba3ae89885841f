package org.renvimex.editor.svgeditor.animations;

import org.renvimex.hmi.svgeditor.Editor;
import org.openide.cookies.SaveCookie;

/**
 * Saves the document of the editor's current handle.
 */
final class animNode$4 implements SaveCookie {
    private animNode node;

    animNode$4(animNode node) {
        this.node = node;
    }

    public final void save() {

        try {
            // Saves the current handle rather than the one behind this node; any failure is
            // passed on to the caller.
            Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(Editor.getEditor().getHandlesManager().getCurrentHandle(), false, null);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }

    }


}
