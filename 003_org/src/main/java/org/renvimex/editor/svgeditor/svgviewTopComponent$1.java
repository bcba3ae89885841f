/*
 * Keeps at most one selection listener attached to the handle this view shows. When the set of
 * handles changes, handleChanged first detaches the previous listener from the handle it was
 * registered on and clears the view's selectionListener. Only when the reported handle has the
 * same name as the view's svgHandle does it push that handle's current selection into
 * manageSelection and attach a fresh svgviewTopComponent$2, so later selection changes reach the
 * view.
 */
package org.renvimex.editor.svgeditor;

import java.util.HashSet;
import java.util.Set;

import org.renvimex.hmi.svgeditor.display.handle.HandlesListener;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

final class svgviewTopComponent$1 extends HandlesListener {
    final svgviewTopComponent outer;
    /**
     * Handle the current listener is registered on, kept so the listener can be removed from that
     * same handle even after the view's svgHandle has changed.
     */
    private SVGHandle listenedHandle;

    svgviewTopComponent$1(svgviewTopComponent component) {
        super();
        outer = component;
    }

    @Override
    public final void handleChanged(SVGHandle handle, Set<SVGHandle> handles) {
        if (listenedHandle != null && outer.selectionListener != null && listenedHandle.getSelection() != null) {
            listenedHandle.getSelection().removeSelectionChangedListener(outer.selectionListener);
        }
        // Cleared even when nothing was detached, so a stale listener never survives a handle
        // switch.
        outer.selectionListener = null;
        listenedHandle = null;
        // A match needs both names non-null and equal, since names are compared rather than
        // references; any null name leaves the view with no listener.
        Boolean flag = Boolean.valueOf(false);
        if (handle != null && handle.getName() != null) {
            if (outer.svgHandle != null && outer.svgHandle.getName() != null) {
                if (handle.getName().equals(outer.svgHandle.getName())) {
                    flag = Boolean.valueOf(true);
                }
            }
        }
        if (flag.booleanValue() && handle != null && handle.getSelection() != null) {
            // manageSelection receives a new HashSet copied from the selected elements.
            outer.manageSelection(handle, new HashSet<>(handle.getSelection()
                    .getSelectedElements()));
            outer.selectionListener = new svgviewTopComponent$2(this, handle);
            if (outer.selectionListener != null && handle.getSelection() != null) {
                handle.getSelection().addSelectionChangedListener(outer.selectionListener);
                // Recorded only after registration, so the removal at the top only touches a
                // handle that really holds the listener.
                listenedHandle = handle;
            }
        }
    }
}
