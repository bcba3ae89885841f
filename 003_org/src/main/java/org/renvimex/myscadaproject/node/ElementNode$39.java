/*
 * Writes the from-PLC access choice of a combo cell to its element whenever the combo fires an
 * action event.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$39
implements ActionListener {
    private elementObj element;
    private ElementNode.FromPlcSection.Row.Cell cell;

    ElementNode$39(ElementNode.FromPlcSection.Row.Cell cell, ElementNode.FromPlcSection.Row row, elementObj elementObj) {
        this.cell = cell;
        this.element = elementObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        try {
            // The selected item's text is stored unchanged; a null selection throws before
            // setFromPlcAccess runs.
            this.element.setFromPlcAccess(this.cell.combo.getModel().getSelectedItem().toString());
        }
        catch (Exception exception) {
            // Any exception is logged through data.printStackTrace and swallowed, so the listener
            // never throws.
            data.printStackTrace(exception);
        }
    }
}
