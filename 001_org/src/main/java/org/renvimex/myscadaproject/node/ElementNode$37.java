/*
 * Listener that passes the connection chosen in the connection property editor's combo box to the
 * element's setConn.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$37 implements ActionListener {
  private elementObj element;
  private ElementNode.ConnectionProperty.Editor.ComboEditor holder;

  ElementNode$37(final ElementNode.ConnectionProperty.Editor.ComboEditor holder, final elementObj element) {
    this.element = element;
    this.holder = holder;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    // Only a NullPointerException, as thrown when no item is selected, is caught and logged; any
    // other exception from setConn reaches the caller.
    try {
      this.element.setConn(this.holder.combo.getModel().getSelectedItem().toString());
    }
    catch (NullPointerException ex) {
      data.printStackTrace(ex);
    }
  }
}
