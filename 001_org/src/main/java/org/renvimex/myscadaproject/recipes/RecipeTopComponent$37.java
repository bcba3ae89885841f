/*
 * Mouse listener that calls the component's onDefinitionTableChanged when a mouse button is
 * released; presses do nothing, and no other mouse callbacks are overridden.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RecipeTopComponent$37 extends MouseAdapter {

   private RecipeTopComponent component;


   RecipeTopComponent$37(RecipeTopComponent component) {
      this.component = component;
   }

   public final void mousePressed(MouseEvent event) {
   }

   public final void mouseReleased(MouseEvent event) {
      component.onDefinitionTableChanged();
   }
}
