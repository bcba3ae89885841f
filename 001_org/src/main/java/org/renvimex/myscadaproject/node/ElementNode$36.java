/*
 * Listener that writes the view-access value chosen in the combo box of the view-access property
 * editor into the element.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$36 implements ActionListener {
  private elementObj element;
  private ElementNode.ViewAccessProperty.Editor.ComboEditor holder;

  ElementNode$36(final ElementNode.ViewAccessProperty.Editor.ComboEditor holder, final elementObj element) {
    this.element = element;
    this.holder = holder;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    // A null selection makes toString throw; that and any other failure here is only logged.
    try {
      this.element.setViewAccess(this.holder.combo.getModel().getSelectedItem().toString());
    }
    catch (Exception ex) {
      data.printStackTrace(ex);
    }
  }
}
