/*
 * Maps the localized Gantt type chosen in a combo to a number and stores it on the element under
 * the owner's ganttKey.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$40
implements ActionListener {
    private elementObj element;
    private ElementNode.GanttSection.Row.Cell cell;

    ElementNode$40(ElementNode.GanttSection.Row.Cell cell, ElementNode.GanttSection.Row row, elementObj elementObj) {
        this.cell = cell;
        this.element = elementObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String string = this.cell.combo.getModel().getSelectedItem().toString();
        // The text is compared with the owner's resource bundle strings, so the combo must hold
        // those localized texts: MultipleChoice gives 2 and GanttStacked gives 1.
        if (string.equals(this.cell.row.section.owner.bundle.getString("MultipleChoice"))) {
            this.element.setGanttType(2, this.cell.row.section.owner.ganttKey);
        } else if (string.equals(this.cell.row.section.owner.bundle.getString("GanttStacked"))) {
            this.element.setGanttType(1, this.cell.row.section.owner.ganttKey);
        } else {
            // Any other text gives 0; nothing is caught here, so exceptions leave the listener.
            this.element.setGanttType(0, this.cell.row.section.owner.ganttKey);
        }
    }
}
