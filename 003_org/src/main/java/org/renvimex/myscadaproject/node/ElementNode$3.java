/*
 * Imports a view from the dropped element's project into the project of the node receiving the
 * drop, when bit 1 of the action mask is set; paste() returns null in every case.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.io.File;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

final class ElementNode$3 extends PasteType {
    private int mask;
    private Element element;
    private ElementNode node;

    ElementNode$3(ElementNode elementNode, int action, Element argElement) {
        this.node = elementNode;
        this.mask = action;
        this.element = argElement;
    }

    @Override
    public final Transferable paste() {
        if ((this.mask & 1) != 0) {
            // The source path joins the source project's folder with the element name; the icons
            // named bad100 and info100 are passed to importView.
            new Utility().importView(this.element.getProject().getPathProj() + File.separator + this.element.getName(), this.element.getProject(), this.node.element.getProject(), this.element.getName(), new OptionPaneDialogs().getIcon("bad100"), new OptionPaneDialogs().getIcon("info100"));
        }
        return null;
    }
}
