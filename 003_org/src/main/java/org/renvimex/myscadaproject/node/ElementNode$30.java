/*
 * Imports a layout view from the dropped part's project into the project of the receiving node
 * when bit 1 of the action mask is set, returning null in every case.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

final class ElementNode$30 extends PasteType {
    private int mask;
    private Part part;
    private ElementNode node;

    ElementNode$30(ElementNode elementNode, int action, Part argPart) {
        this.node = elementNode;
        this.mask = action;
        this.part = argPart;
    }

    @Override
    public final Transferable paste() {
        if ((this.mask & 1) != 0) {
            // Passes the part name, then null and true as the fourth and fifth arguments, plus the
            // bad100 and info100 icons, to importLayoutView.
            new Utility().importLayoutView(this.part.getProject(), this.node.element.getProject(), this.part.getName(), null, true, new OptionPaneDialogs().getIcon("bad100"), new OptionPaneDialogs().getIcon("info100"));
        }
        return null;
    }
}
