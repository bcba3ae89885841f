/*
 * Mouse listener that calls the component's showDataPropertiesOnKey on each mouse press; no other
 * mouse callbacks are overridden.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RecipeTopComponent$42 extends MouseAdapter {

   private RecipeTopComponent component;


   RecipeTopComponent$42(RecipeTopComponent component) {
      this.component = component;
   }

   public final void mousePressed(MouseEvent event) {
      component.showDataPropertiesOnKey();
   }
}
