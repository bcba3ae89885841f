/*
 * ChangeListener that forwards every change event to the component's onTabSelectionChanged
 * handler, without looking at the event object itself.
 */
package org.renvimex.myscadaproject.recipes;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RecipeTopComponent$35 implements ChangeListener {

   private RecipeTopComponent component;


   RecipeTopComponent$35(RecipeTopComponent component) {
      this.component = component;
   }

   public final void stateChanged(ChangeEvent event) {
      component.onTabSelectionChanged();
   }
}
