/*
 * PropertyChangeListener that calls the component's showProperties only when the changed
 * property's name is exactly saveneeded. Events for any other property name are ignored, and the
 * name comparison is case-sensitive.
 */
package org.renvimex.myscadaproject.recipes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class RecipeTopComponent$39 implements PropertyChangeListener {

   private RecipeTopComponent component;


   RecipeTopComponent$39(RecipeTopComponent component) {
      this.component = component;
   }

   public final void propertyChange(PropertyChangeEvent event) {
      RecipeTopComponent recipeCopy = this.component;
      PropertyChangeEvent changeEvent = event;
      RecipeTopComponent recipe = recipeCopy;
      if (changeEvent.getPropertyName().equals("saveneeded")) {
         recipe.showProperties();
      }

   }
}
