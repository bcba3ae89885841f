/*
 * Gson TypeToken subclass that captures LinkedList of String for deserialization and holds the
 * owning component.
 */
package org.renvimex.myscadaproject.recipes;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

final class RecipeTopComponent$30 extends TypeToken<LinkedList<String>> {

   private RecipeTopComponent component;


   RecipeTopComponent$30(RecipeTopComponent component) {
      this.component = component;
   }
}
