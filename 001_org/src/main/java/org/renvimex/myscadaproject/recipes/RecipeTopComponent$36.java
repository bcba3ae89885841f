/*
 * Focus listener that calls the component's showProperties whenever the watched component gains
 * focus; losing focus does nothing.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class RecipeTopComponent$36 extends FocusAdapter {

   private RecipeTopComponent component;


   RecipeTopComponent$36(RecipeTopComponent component) {
      this.component = component;
   }

   public final void focusGained(FocusEvent event) {
      component.showProperties();
   }
}
