/*
 * Listener that stores the font size chosen in the axis font-size editor's combo box, routing it
 * to the X, Y or legend setting by the axis string of the owning property.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$41 implements ActionListener {
  private elementObj element;
  private ElementNode.AxisFontSizeProperty.Editor.ComboEditor holder;

  ElementNode$41(final ElementNode.AxisFontSizeProperty.Editor.ComboEditor holder, final elementObj element) {
    this.element = element;
    this.holder = holder;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    try {
      final String axis = this.holder.parent.owner.axis;
      // Any axis value other than "Y" or "Legend", "X" included, sets the X font size; a null axis
      // throws inside the switch and, like a null selection, is only logged.
      switch (axis) {
        case "X":
        default:
          this.element.setTrendAdvXfontSize(this.holder.combo.getModel().getSelectedItem().toString());
          break;
        case "Y":
          this.element.setTrendAdvYfontSize(this.holder.combo.getModel().getSelectedItem().toString());
          break;
        case "Legend":
          this.element.setTrendAdvLegendFontSize(this.holder.combo.getModel().getSelectedItem().toString());
          break;
      }
    }
    catch (Exception ex) {
      data.printStackTrace(ex);
    }
  }
}
