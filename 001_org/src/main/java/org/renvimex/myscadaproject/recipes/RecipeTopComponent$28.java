/*
 * Gson TypeToken subclass that captures the generic type LinkedHashMap of String to
 * MultipleChoiceData, so deserialization can produce that map type; it holds the owning component.
 */
package org.renvimex.myscadaproject.recipes;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import org.renvimex.datamodule.objects.MultipleChoiceData;

final class RecipeTopComponent$28 extends TypeToken<LinkedHashMap<String, MultipleChoiceData>> {

   private RecipeTopComponent component;


   RecipeTopComponent$28(RecipeTopComponent component) {
      this.component = component;
   }
}
