/*
 * Gson TypeToken subclass that captures Map of Double to String, so deserialization keeps that
 * generic type.
 */
package org.renvimex.myscadaproject.recipes;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class RecipeTopComponent$29 extends TypeToken<Map<Double, String>> {

   private RecipeTopComponent component;


   RecipeTopComponent$29(RecipeTopComponent component) {
      this.component = component;
   }
}
