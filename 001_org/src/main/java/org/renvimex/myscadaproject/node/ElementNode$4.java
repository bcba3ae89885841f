/*
 * Pastes a view from another project: the view's path is formed from the source project's
 * directory and the view name, and Utility.importView copies it into this node's project, using
 * the error and info icons for its dialogs.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.io.File;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

/**
 * paste of view
 */
final class ElementNode$4 extends PasteType {

    private int flags;
    private Element element;
    private ElementNode node;

    ElementNode$4(ElementNode node, int flags, Element element) {
        this.flags = flags;
        this.element = element;
        this.node = node;
    }

    public Transferable paste() {
        // Without the lowest flag bit set nothing is imported; null is returned either way.
        if ((flags & 1) != 0) {
            Utility u = new Utility();//new object for utility functions
            //import view from project
            u.importView(element.getProject().getPathProj() + File.separator + element.getName(), element.getProject(), node.element.getProject(), element.getName(),
                            new OptionPaneDialogs().getIcon("bad100"), new OptionPaneDialogs().getIcon("info100"));//import view to the opened project
        }
        return null;
    }
}
