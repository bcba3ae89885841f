/*
 * Writes the view-access choice of a combo cell to its element whenever the combo fires an action
 * event.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$33
implements ActionListener {
    private elementObj element;
    private ElementNode.ViewAccess.Row.Cell cell;

    ElementNode$33(ElementNode.ViewAccess.Row.Cell cell, ElementNode.ViewAccess.Row row, elementObj elementObj) {
        this.cell = cell;
        this.element = elementObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        try {
            // The selected item's text is stored unchanged; a null selection throws inside the
            // try, before the setter runs.
            this.element.setViewAccess(this.cell.combo.getModel().getSelectedItem().toString());
        }
        catch (Exception exception) {
            // Any exception is logged through data.printStackTrace and swallowed, so the listener
            // never throws.
            data.printStackTrace(exception);
        }
    }
}
