/*
 * Listener that copies the refresh choice from a row's combo box into the element whenever the
 * combo fires an action, and reports any failure through data.printStackTrace.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$10 implements ActionListener {
   ElementNode$10( ElementNode.RefreshSection.Row.Cell cell, ElementNode.RefreshSection.Row row, elementObj el ) {
      this.cell = cell;
      this.element = el;
   }

   public final void actionPerformed( ActionEvent ae ) {
      try {
         // With nothing selected, getSelectedItem returns null and toString throws; the catch
         // reports it and the element is left unchanged.
         this.element.setRefr( this.cell.combo.getModel().getSelectedItem().toString() );
      } catch ( Exception ex ) {
         data.printStackTrace( ex );
      }

   }

   private ElementNode.RefreshSection.Row.Cell cell;
   private elementObj element;
}
