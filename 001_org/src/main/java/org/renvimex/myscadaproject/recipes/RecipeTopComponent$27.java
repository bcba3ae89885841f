package org.renvimex.myscadaproject.recipes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class RecipeTopComponent$27 implements PropertyChangeListener {

   private RecipeTopComponent component;


   RecipeTopComponent$27(RecipeTopComponent component) {
      this.component = component;
   }

   /**
    * Only the "renvimexRedrawTable" property rebuilds the table. Every other property change is
    * ignored.
    */
   public final void propertyChange(PropertyChangeEvent event) {
      if (event.getPropertyName().equals("renvimexRedrawTable")) {
         component.setTable();
      }

   }
}
