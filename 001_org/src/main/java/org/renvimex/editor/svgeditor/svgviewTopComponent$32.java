/*
 * Keeps one selection listener attached to the handle the owner is currently showing. Each
 * handleChanged call first detaches the listener from the handle it was on. When the new handle
 * has the same name as owner.svgHandle, the call passes that handle's current selection to
 * manageSelection and registers a new listener. The listener is stored in owner.selectionListener
 * and the handle in listenedHandle, which the next call uses to unregister.
 */
package org.renvimex.editor.svgeditor;

import java.util.HashSet;
import java.util.Set;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.HandlesListener;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.selection.SelectionChangedListener;
import org.w3c.dom.Element;

final class svgviewTopComponent$32 extends HandlesListener {

    final svgviewTopComponent owner;

    /**
     * The handle the current listener is registered on, or null when there is none; it is kept
     * here because the owner stores only the listener.
     */
    private SVGHandle listenedHandle;

    svgviewTopComponent$32(svgviewTopComponent component) {
        this.owner = component;
    }

    @Override
    public final void handleChanged(final SVGHandle handle, final Set<SVGHandle> handles) {
        if (listenedHandle != null && owner.selectionListener != null && listenedHandle.getSelection() != null) {
            listenedHandle.getSelection().removeSelectionChangedListener(owner.selectionListener);
        }
        owner.selectionListener = null;
        listenedHandle = null;
        Boolean handleTheSame = false;
        // Handles are matched by name, not by identity; a null handle, a null owner handle or a
        // null name means no match, and no listener is left attached.
        if (handle != null && handle.getName() != null && owner.svgHandle != null && owner.svgHandle.getName() != null && handle.getName().equals(owner.svgHandle.getName())) {
            handleTheSame = true;
        }
        if (handleTheSame && handle != null && handle.getSelection() != null) {
            // A HashSet copy of the current selection is passed so the owner matches the handle
            // before any change event arrives.
            owner.manageSelection(handle, new HashSet<Element>(handle.getSelection().getSelectedElements()));
            owner.selectionListener = new SelectionChangedListener() {
                @Override
                public final void selectionChanged(final Set<Element> elements) {
                    // Checked again when the event arrives, because owner.svgHandle may have
                    // changed since registration, and in that case the event is ignored. On a
                    // match, the GUI bar is told first, then the owner, and then the editor's
                    // shapeSelectedEl and svglib.featureCenterPoint are cleared.
                    if (handle != null && handle.getName() != null && owner.svgHandle != null && owner.svgHandle.getName() != null && handle.getName().equals(owner.svgHandle.getName())) {
                        Editor.getEditor().mainGUIbar.SelectionChanged();
                        owner.manageSelection(handle, elements);
                        Editor.getEditor().shapeSelectedEl = null;
                        svglib.featureCenterPoint = null;
                    }
                }
            };
            if (owner.selectionListener != null && handle.getSelection() != null) {
                handle.getSelection().addSelectionChangedListener(owner.selectionListener);
                listenedHandle = handle;
            }
        }
    }
}
