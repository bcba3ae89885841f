/*
 * Runnable queued by svgviewTopComponent$22 that fires the selection-changed notification of the
 * view's current svgHandle again.
 */
package org.renvimex.editor.svgeditor;

final class svgviewTopComponent$23 implements Runnable {
    private svgviewTopComponent$22 owner;

    svgviewTopComponent$23(svgviewTopComponent$22 parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        // The handle is read at run time rather than when the task was queued; with no handle or
        // selection nothing happens.
        if (owner.outer.svgHandle != null && owner.outer.svgHandle.getSelection() != null) {
            owner.outer.svgHandle.getSelection().notifySelectionChanged();
        }
    }
}
