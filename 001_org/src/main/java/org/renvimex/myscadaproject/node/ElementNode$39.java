/*
 * Listener that stores the edit-access value chosen in the edit-access property editor's combo box
 * on the element.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$39 implements ActionListener {
  private elementObj element;
  private ElementNode.EditAccessProperty.Editor.ComboEditor holder;

  ElementNode$39(final ElementNode.EditAccessProperty.Editor.ComboEditor holder, final elementObj element) {
    this.element = element;
    this.holder = holder;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    // Any exception, including the one from a null selection, is only logged here.
    try {
      this.element.setEditAccess(this.holder.combo.getModel().getSelectedItem().toString());
    }
    catch (Exception ex) {
      data.printStackTrace(ex);
    }
  }
}
