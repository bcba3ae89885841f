/*
 * Key listener that calls the component's showDataPropertiesOnMouse on each key release; presses
 * and typed keys are not handled.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class RecipeTopComponent$44 extends KeyAdapter {

   private RecipeTopComponent component;


   RecipeTopComponent$44(RecipeTopComponent component) {
      this.component = component;
   }

   public final void keyReleased(KeyEvent event) {
      component.showDataPropertiesOnMouse();
   }
}
