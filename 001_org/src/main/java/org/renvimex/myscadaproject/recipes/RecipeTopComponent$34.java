/*
 * ItemListener that calls scheduleTableRefresh on every item event, whether it reports a selection
 * or a deselection, because the state is never checked.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RecipeTopComponent$34 implements ItemListener {

   private RecipeTopComponent component;


   RecipeTopComponent$34(RecipeTopComponent component) {
      this.component = component;
   }

   public final void itemStateChanged(ItemEvent event) {
      component.scheduleTableRefresh();
   }
}
