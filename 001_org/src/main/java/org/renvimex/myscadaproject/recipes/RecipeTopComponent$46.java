/*
 * ActionListener that forwards every action event to the component's openDatalogViewDialog method,
 * without looking at the event object itself.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecipeTopComponent$46 implements ActionListener {

   private RecipeTopComponent component;


   RecipeTopComponent$46(RecipeTopComponent component) {
      this.component = component;
   }

   public final void actionPerformed(ActionEvent event) {
      component.openDatalogViewDialog();
   }
}
