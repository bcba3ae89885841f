/*
 * ActionListener that reaches the component through the owner field of the given RecipeSavable and
 * calls its modify method on every action event.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecipeTopComponent$26 implements ActionListener {

   private RecipeTopComponent.RecipeSavable modifier;


   RecipeTopComponent$26(RecipeTopComponent.RecipeSavable savable) {
      this.modifier = savable;
   }

   public final void actionPerformed(ActionEvent event) {
      modifier.owner.modify();
   }
}
