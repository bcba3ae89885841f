/*
 * Listener that stores the from-PLC access value chosen in the from-PLC access property editor's
 * combo box on the element.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$42 implements ActionListener {
  private elementObj element;
  private ElementNode.FromPlcAccessProperty.Editor.ComboEditor holder;

  ElementNode$42(final ElementNode.FromPlcAccessProperty.Editor.ComboEditor holder, final elementObj element) {
    this.element = element;
    this.holder = holder;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    try {
      // A null selection throws in toString; that and any other exception is logged and goes no
      // further.
      this.element.setFromPlcAccess(this.holder.combo.getModel().getSelectedItem().toString());
    }
    catch (Exception ex) {
      data.printStackTrace(ex);
    }
  }
}
