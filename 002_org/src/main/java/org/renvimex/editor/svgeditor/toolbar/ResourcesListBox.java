package org.renvimex.editor.svgeditor.toolbar;

import javax.swing.JList;

import org.renvimex.editor.svgeditor.svglib.libresources;
import org.renvimex.hmi.svgeditor.properties.SVGComboResourceItem;

/**
 * List of the gradient and pattern resources of the current document, one SVGComboResourceItem
 * per resource id, sorted by id.
 */
public class ResourcesListBox extends JList {

    public ResourcesListBox() {
        // The items are read once, at construction. Resources added later appear only in a newly
        // built list.
        super(libresources.getResources().toArray());
    }

    /**
     * Selects the resource whose id equals the given value (e.g. "linearGradient12").
     */
    @Override
    public void setSelectedValue(Object value, boolean shouldScroll) {
        // Every item must be an SVGComboResourceItem for the cast. A value that matches no item
        // leaves the selection unchanged.
        for (int i = 0; i < getModel().getSize(); i++) {
            if (((SVGComboResourceItem) getModel().getElementAt(i)).getValue().equals(value)) {
                super.setSelectedValue(getModel().getElementAt(i), shouldScroll);
                return;
            }
        }
    }
}
