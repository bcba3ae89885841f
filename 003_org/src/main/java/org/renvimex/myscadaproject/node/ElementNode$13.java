/*
 * Change listener that copies a row's spinner value into the element's recipe text scale each time
 * the spinner's state changes, and reports failures through data.printStackTrace.
 */
package org.renvimex.myscadaproject.node;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.elementObj;

final class ElementNode$13 implements ChangeListener {
   ElementNode$13( ElementNode.TextScaleSection.Row.Cell cell, ElementNode.TextScaleSection.Row row, elementObj el ) {
      this.cell = cell;
      this.element = el;
   }

   public final void stateChanged( ChangeEvent ce ) {
      try {
         // The cast assumes the spinner model holds Integer values; any other value type throws
         // ClassCastException, which is caught and reported.
         this.element.setRecipeTextScale( ( Integer )this.cell.spinner.getValue() );
      } catch ( Exception ex ) {
         data.printStackTrace( ex );
      }

   }

   private ElementNode.TextScaleSection.Row.Cell cell;
   private elementObj element;
}
