/*
 * Imports a layout from the dropped element's project into the project of the node receiving the
 * drop, when bit 1 of the action mask is set; paste() returns null in every case.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

final class ElementNode$6 extends PasteType {
    private int mask;
    private Element element;
    private ElementNode node;

    ElementNode$6(ElementNode elementNode, int action, Element argElement) {
        this.node = elementNode;
        this.mask = action;
        this.element = argElement;
    }

    @Override
    public final Transferable paste() {
        if ((this.mask & 1) != 0) {
            // Passes the element name, an empty string and true, plus the bad100 and info100
            // icons, to importLayout.
            new Utility().importLayout(this.element.getProject(), this.node.element.getProject(), this.element.getName(), "", true, new OptionPaneDialogs().getIcon("bad100"), new OptionPaneDialogs().getIcon("info100"));
        }
        return null;
    }
}
