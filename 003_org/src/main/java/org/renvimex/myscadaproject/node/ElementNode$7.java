/*
 * Writes the layout chosen in a combo cell to its element, together with the layoutPath held by
 * the cell's section, whenever the combo fires an action event.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$7
implements ActionListener {
    private elementObj element;
    private ElementNode.LayoutSection.Row.Cell cell;

    ElementNode$7(ElementNode.LayoutSection.Row.Cell cell, ElementNode.LayoutSection.Row row, elementObj elementObj) {
        this.cell = cell;
        this.element = elementObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        try {
            // layoutPath is read through the row and section at event time, so it reflects the
            // section's current value.
            this.element.setLayout(this.cell.combo.getModel().getSelectedItem().toString(), this.cell.row.section.layoutPath);
        }
        catch (NullPointerException nullPointerException) {
            // Only a NullPointerException is logged and swallowed; any other exception leaves the
            // listener.
            data.printStackTrace(nullPointerException);
        }
    }
}
