/*
 * Runnable that revalidates the component's data scroll pane, so its layout is recomputed when the
 * task runs.
 */
package org.renvimex.myscadaproject.recipes;

final class RecipeTopComponent$18 implements Runnable {

   private RecipeTopComponent component;


   RecipeTopComponent$18(RecipeTopComponent component) {
      this.component = component;
   }

   public final void run() {
      component.jScrollPaneData.revalidate();
   }
}
