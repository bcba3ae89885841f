/*
 * Runnable that revalidates the component's definition scroll pane, so its layout is recomputed
 * when the task runs.
 */
package org.renvimex.myscadaproject.recipes;

final class RecipeTopComponent$17 implements Runnable {

   private RecipeTopComponent component;


   RecipeTopComponent$17(RecipeTopComponent component) {
      this.component = component;
   }

   public final void run() {
      component.jScrollPaneDefinition.revalidate();
   }
}
