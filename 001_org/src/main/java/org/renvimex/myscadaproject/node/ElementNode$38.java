/*
 * Listener that stores the default zoom chosen in the default-zoom property editor's combo box on
 * the element.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$38 implements ActionListener {
  private elementObj element;
  private ElementNode.DefaultZoomProperty.Editor.ComboEditor holder;

  ElementNode$38(final ElementNode.DefaultZoomProperty.Editor.ComboEditor holder, final elementObj element) {
    this.element = element;
    this.holder = holder;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    // A null selection throws in toString; this and any other exception is logged, not passed on.
    try {
      this.element.setDefZoom(this.holder.combo.getModel().getSelectedItem().toString());
    }
    catch (Exception ex) {
      data.printStackTrace(ex);
    }
  }
}
