/*
 * Save action that saves the document of the editor's current handle through the editor's file
 * save manager.
 */
package org.renvimex.editor.svgeditor.animations;

import org.renvimex.hmi.svgeditor.Editor;
import org.openide.cookies.SaveCookie;

final class SaveCookieImpl implements SaveCookie {

    private animNode node;

    SaveCookieImpl(animNode node) {
        this.node = node;
    }

    /**
     * Any exception during saving is passed on to the caller.
     */
    public final void save() {
        try {
            Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(
                    Editor.getEditor().getHandlesManager().getCurrentHandle(),
                    false, null);
        } catch (Exception ex) {
            // SaveCookie.save() declares IOException but this override declares none, so checked
            // failures must be wrapped to reach the caller.
            throw new IllegalStateException(ex);
        }
    }
}
