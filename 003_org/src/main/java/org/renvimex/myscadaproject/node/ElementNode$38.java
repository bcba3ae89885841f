/*
 * Stores the font size chosen in a combo cell of an advanced-trend section on its element, picking
 * the setter from the section's kind.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$38
implements ActionListener {
    private elementObj element;
    private ElementNode.TrendAdvSection.Row.Cell cell;

    ElementNode$38(ElementNode.TrendAdvSection.Row.Cell cell, ElementNode.TrendAdvSection.Row row, elementObj elementObj) {
        this.cell = cell;
        this.element = elementObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String string;
        try {
            // The kind is read at event time through the cell's row and section, so one listener
            // class serves the X, Y and Legend rows alike.
            string = this.cell.row.section.kind;
            switch (string) {
                case "X": {
                    this.element.setTrendAdvXfontSize(this.cell.combo.getModel().getSelectedItem().toString());
                    break;
                }
                case "Y": {
                    this.element.setTrendAdvYfontSize(this.cell.combo.getModel().getSelectedItem().toString());
                    break;
                }
                case "Legend": {
                    this.element.setTrendAdvLegendFontSize(this.cell.combo.getModel().getSelectedItem().toString());
                    break;
                }
                // Any other kind falls back to the X font size, so an unexpected kind still
                // changes the X axis. A null kind makes the String switch throw
                // NullPointerException, which the catch below logs.
                default: {
                    this.element.setTrendAdvXfontSize(this.cell.combo.getModel().getSelectedItem().toString());
                }
            }
        }
        catch (Exception exception) {
            data.printStackTrace(exception);
        }
    }
}
