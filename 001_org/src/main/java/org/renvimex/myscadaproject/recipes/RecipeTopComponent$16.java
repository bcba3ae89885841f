/*
 * Runnable that, when run, sets the component's name to the stored text wrapped in HTML bold tags,
 * inserting the text as is.
 */
package org.renvimex.myscadaproject.recipes;

final class RecipeTopComponent$16 implements Runnable {

   private String text;
   private RecipeTopComponent component;


   RecipeTopComponent$16(RecipeTopComponent component, String string) {
      this.text = string;
      this.component = component;
   }

   public final void run() {
      component.setName("<html><b>" + this.text + "</b></html>");
   }
}
