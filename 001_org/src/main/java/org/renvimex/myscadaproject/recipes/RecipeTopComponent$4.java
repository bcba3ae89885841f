/*
 * Focus listener that calls the component's onNameTagAction whenever the watched component loses
 * focus; gaining focus does nothing.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class RecipeTopComponent$4 extends FocusAdapter {

   private RecipeTopComponent component;


   RecipeTopComponent$4(RecipeTopComponent component) {
      this.component = component;
   }

   public final void focusLost(FocusEvent event) {
      component.onNameTagAction();
   }
}
