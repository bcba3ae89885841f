/*
 * Listener that copies the write access choice from a row's combo box into the element whenever
 * the combo fires an action.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$15 implements ActionListener {
   ElementNode$15( ElementNode.WriteAccessSection.Row.Cell cell, ElementNode.WriteAccessSection.Row row, elementObj el ) {
      this.cell = cell;
      this.element = el;
   }

   public final void actionPerformed( ActionEvent ae ) {
      try {
         // Failures are reported through data.printStackTrace and leave the element's setting
         // unapplied; this includes a null selection, which makes toString throw.
         this.element.setWriteAccess( this.cell.combo.getModel().getSelectedItem().toString() );
      } catch ( Exception ex ) {
         data.printStackTrace( ex );
      }

   }

   private ElementNode.WriteAccessSection.Row.Cell cell;
   private elementObj element;
}
