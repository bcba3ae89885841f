/*
 * Pastes a layout element from another project into this node's project through
 * Utility.importLayout, passing the element name, an empty string and true along with the error
 * and info icons for its dialogs.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

/**
 * Paste of the element to layout
 */
final class ElementNode$7 extends PasteType {

    private int flags;
    private Element element;
    private ElementNode node;
    
    ElementNode$7(ElementNode node, int flags, Element element) {
        this.flags = flags;
        this.element = element;
        this.node = node;
    }

    public Transferable paste() {
        // Nothing is imported unless the lowest flag bit is set; null is returned in every case.
        if ((flags & 1) != 0) {
            Utility u = new Utility();//new object for utility functions
            u.importLayout(element.getProject(), node.element.getProject(), element.getName(), "", true,
                    new OptionPaneDialogs().getIcon("bad100"), new OptionPaneDialogs().getIcon("info100"));//import layout to the opened project
        }
        return null;
    }
}
