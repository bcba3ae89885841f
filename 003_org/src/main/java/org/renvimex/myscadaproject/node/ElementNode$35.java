/*
 * Writes the default zoom chosen in a combo cell to its element whenever the combo fires an action
 * event.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$35
implements ActionListener {
    private elementObj element;
    private ElementNode.ZoomSection.Row.Cell cell;

    ElementNode$35(ElementNode.ZoomSection.Row.Cell cell, ElementNode.ZoomSection.Row row, elementObj elementObj) {
        this.cell = cell;
        this.element = elementObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        try {
            // The zoom is stored as the selected item's text, not parsed into a number here.
            this.element.setDefZoom(this.cell.combo.getModel().getSelectedItem().toString());
        }
        catch (Exception exception) {
            // Any exception, for example from a null selection, is logged and swallowed, so the
            // listener never throws.
            data.printStackTrace(exception);
        }
    }
}
