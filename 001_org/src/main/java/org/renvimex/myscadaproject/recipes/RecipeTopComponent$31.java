/*
 * Gson TypeToken subclass that captures LinkedHashMap of Double to String, so deserialized entries
 * keep their insertion order.
 */
package org.renvimex.myscadaproject.recipes;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

final class RecipeTopComponent$31 extends TypeToken<LinkedHashMap<Double, String>> {

   private RecipeTopComponent component;


   RecipeTopComponent$31(RecipeTopComponent component) {
      this.component = component;
   }
}
