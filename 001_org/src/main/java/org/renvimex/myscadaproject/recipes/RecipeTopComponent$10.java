/*
 * ActionListener that forwards every action event to the component's onNameUniqueChanged handler,
 * without looking at the event object itself.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecipeTopComponent$10 implements ActionListener {

   private RecipeTopComponent component;


   RecipeTopComponent$10(RecipeTopComponent component) {
      this.component = component;
   }

   public final void actionPerformed(ActionEvent event) {
      component.onNameUniqueChanged();
   }
}
