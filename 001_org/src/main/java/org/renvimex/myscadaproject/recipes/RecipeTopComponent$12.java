/*
 * ActionListener that forwards every action event to the component's moveSelectedUp method,
 * without looking at the event object itself.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecipeTopComponent$12 implements ActionListener {

   private RecipeTopComponent component;


   RecipeTopComponent$12(RecipeTopComponent component) {
      this.component = component;
   }

   public final void actionPerformed(ActionEvent event) {
      component.moveSelectedUp();
   }
}
