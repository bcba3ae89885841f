/*
 * Writes the connection chosen in a combo cell to its element whenever the combo fires an action
 * event.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$34
implements ActionListener {
    private elementObj element;
    private ElementNode.ConnSection.Row.Cell cell;

    ElementNode$34(ElementNode.ConnSection.Row.Cell cell, ElementNode.ConnSection.Row row, elementObj elementObj) {
        this.cell = cell;
        this.element = elementObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        try {
            // The selected item's text is stored unchanged; a null selection throws before setConn
            // is reached.
            this.element.setConn(this.cell.combo.getModel().getSelectedItem().toString());
        }
        catch (NullPointerException nullPointerException) {
            // Only a NullPointerException is logged and swallowed here; any other exception leaves
            // the listener.
            data.printStackTrace(nullPointerException);
        }
    }
}
