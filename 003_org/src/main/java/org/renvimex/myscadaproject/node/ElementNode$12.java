/*
 * Listener that writes the show-edits access choice from a row's combo box into the element when
 * the combo fires, and reports failures through data.printStackTrace.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$12 implements ActionListener {
   ElementNode$12( ElementNode.ShowEditsAccessSection.Row.Cell cell, ElementNode.ShowEditsAccessSection.Row row, elementObj el ) {
      this.cell = cell;
      this.element = el;
   }

   public final void actionPerformed( ActionEvent ae ) {
      try {
         // A null selection makes toString throw here; the element is then left unchanged and the
         // error is reported.
         this.element.setShowEditsAccess( this.cell.combo.getModel().getSelectedItem().toString() );
      } catch ( Exception ex ) {
         data.printStackTrace( ex );
      }

   }

   private ElementNode.ShowEditsAccessSection.Row.Cell cell;
   private elementObj element;
}
