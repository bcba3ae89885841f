/*
 * Listener that maps the Gantt type chosen in the combo box to a number and hands it, with the
 * owning node's ganttContext, to the element.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$43 implements ActionListener {
  private elementObj element;
  private ElementNode.GanttTypeProperty.Editor.ComboEditor holder;

  ElementNode$43(final ElementNode.GanttTypeProperty.Editor.ComboEditor holder, final elementObj element) {
    this.element = element;
    this.holder = holder;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    // The label is compared with localized bundle strings: "MultipleChoice" gives 2,
    // "GanttStacked" gives 1 and any other item 0. There is no catch here, so a null selection
    // throws out of the handler.
    final String item = this.holder.combo.getModel().getSelectedItem().toString();
    if (item.equals(this.holder.parent.owner.node.bundle.getString("MultipleChoice"))) {
      this.element.setGanttType(2, this.holder.parent.owner.node.ganttContext);
    }
    else if (item.equals(this.holder.parent.owner.node.bundle.getString("GanttStacked"))) {
      this.element.setGanttType(1, this.holder.parent.owner.node.ganttContext);
    }
    else {
      this.element.setGanttType(0, this.holder.parent.owner.node.ganttContext);
    }
  }
}
