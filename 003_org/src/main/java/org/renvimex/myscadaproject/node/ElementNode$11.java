/*
 * Listener that pushes the repeat-rate choice from a row's combo box into the element each time
 * the combo fires an action.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$11 implements ActionListener {
   ElementNode$11( ElementNode.RepeatRateSection.Row.Cell cell, ElementNode.RepeatRateSection.Row row, elementObj el ) {
      this.cell = cell;
      this.element = el;
   }

   public final void actionPerformed( ActionEvent ae ) {
      try {
         // The selected item's text is passed as is; a null selection makes toString throw, and
         // the catch below swallows that.
         this.element.setRepeateRate( this.cell.combo.getModel().getSelectedItem().toString() );
      } catch ( Exception ex ) {
         // errors while applying the selection are ignored
      }

   }

   private ElementNode.RepeatRateSection.Row.Cell cell;
   private elementObj element;
}
