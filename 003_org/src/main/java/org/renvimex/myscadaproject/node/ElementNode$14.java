/*
 * Listener that stores the recipe view access choice from a row's combo box on the element through
 * setViewAccess when the combo fires an action.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$14 implements ActionListener {
   ElementNode$14( ElementNode.RecipeViewAccessSection.Row.Cell cell, ElementNode.RecipeViewAccessSection.Row row, elementObj el ) {
      this.cell = cell;
      this.element = el;
   }

   public final void actionPerformed( ActionEvent ae ) {
      try {
         // The item's text is passed on; with no selection toString throws, and the catch reports
         // it instead of letting it propagate.
         this.element.setViewAccess( this.cell.combo.getModel().getSelectedItem().toString() );
      } catch ( Exception ex ) {
         data.printStackTrace( ex );
      }

   }

   private ElementNode.RecipeViewAccessSection.Row.Cell cell;
   private elementObj element;
}
