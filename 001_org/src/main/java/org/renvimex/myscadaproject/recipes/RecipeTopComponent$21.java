/*
 * Popup menu listener that acts only when the popup is about to become invisible; it then calls
 * showProperties on the component. The becoming-visible and cancel callbacks do nothing.
 */
package org.renvimex.myscadaproject.recipes;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class RecipeTopComponent$21 implements PopupMenuListener {

   private RecipeTopComponent component;


   RecipeTopComponent$21(RecipeTopComponent component) {
      this.component = component;
   }

   public final void popupMenuWillBecomeVisible(PopupMenuEvent event) {
   }

   public final void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
      component.showProperties();
   }

   public final void popupMenuCanceled(PopupMenuEvent event) {
   }
}
