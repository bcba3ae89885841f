/*
 * Timer callback that opens the editor's components window and fills it from the view's svgHandle,
 * which is read when the timer fires rather than when it was started.
 */
package org.renvimex.editor.svgeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.hmi.svgeditor.Editor;

final class svgviewTopComponent$28 implements ActionListener {
    private svgviewTopComponent$27 owner;

    svgviewTopComponent$28(svgviewTopComponent$27 parent) {
        owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        try {
            // The window is opened before process receives the handle.
            Editor.getEditor().componentsWindow.open();
            Editor.getEditor().componentsWindow.process(owner.outer.svgHandle);
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }
}
