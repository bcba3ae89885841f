/*
 * Forwards selection changes from one handle to the owning view. An event is ignored unless the
 * handle this listener was built for still has the same name as the view's svgHandle. Otherwise
 * the main toolbar is told first, then manageSelection gets the new elements, and the editor's
 * shapeSelectedEl and svglib.featureCenterPoint are reset.
 */
package org.renvimex.editor.svgeditor;

import java.util.Set;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.selection.SelectionChangedListener;
import org.w3c.dom.Element;

final class svgviewTopComponent$2 extends SelectionChangedListener {
    private SVGHandle handle;
    private svgviewTopComponent$1 owner;

    svgviewTopComponent$2(svgviewTopComponent$1 parent, SVGHandle handle) {
        super();
        owner = parent;
        this.handle = handle;
    }

    @Override
    public final void selectionChanged(Set<Element> elements) {
        // This name check drops events from a handle that the view no longer shows.
        if (handle != null && handle.getName() != null) {
            if (owner.outer.svgHandle != null && owner.outer.svgHandle.getName() != null) {
                if (handle.getName().equals(owner.outer.svgHandle.getName())) {
                    Editor.getEditor().mainGUIbar.SelectionChanged();
                    owner.outer.manageSelection(handle, elements);
                    // Reset after manageSelection has run on the new elements.
                    Editor.getEditor().shapeSelectedEl = null;
                    svglib.featureCenterPoint = null;
                }
            }
        }
    }
}
