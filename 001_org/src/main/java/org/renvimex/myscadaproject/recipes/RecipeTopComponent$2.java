/*
 * ActionListener that forwards every action event to the component's openOnlineHelp method,
 * without looking at the event object itself.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecipeTopComponent$2 implements ActionListener {

   private RecipeTopComponent component;


   RecipeTopComponent$2(RecipeTopComponent component) {
      this.component = component;
   }

   public final void actionPerformed(ActionEvent event) {
      component.openOnlineHelp();
   }
}
