/*
 * ActionListener that clears the row selection of the component's data table each time its action
 * fires, leaving the table contents unchanged.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecipeTopComponent$1 implements ActionListener {

   private RecipeTopComponent component;


   RecipeTopComponent$1(RecipeTopComponent component) {
      this.component = component;
   }

   public final void actionPerformed(ActionEvent event) {
      component.jTableData.getSelectionModel().clearSelection();
   }
}
