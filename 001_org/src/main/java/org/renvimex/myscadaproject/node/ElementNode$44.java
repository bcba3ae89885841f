/*
 * Listener that stores the recipe key chosen in the recipe-key property editor's combo box on the
 * element for its data.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$44 implements ActionListener {
  private elementObj element;
  private ElementNode.RecipeKeyProperty.Editor.ComboEditor holder;

  ElementNode$44(final ElementNode.RecipeKeyProperty.Editor.ComboEditor holder, final elementObj element) {
    this.element = element;
    this.holder = holder;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    try {
      // Any exception, for example from a null selection, is logged and not rethrown.
      this.element.setRecipeKeyForData(this.holder.combo.getModel().getSelectedItem().toString());
    }
    catch (Exception ex) {
      data.printStackTrace(ex);
    }
  }
}
