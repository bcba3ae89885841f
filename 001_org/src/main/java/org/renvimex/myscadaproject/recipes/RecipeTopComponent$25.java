/*
 * Gson TypeToken subclass that captures LinkedHashMap of String to MultipleChoiceData for
 * deserialization, and holds the DefinitionXTable passed at construction.
 */
package org.renvimex.myscadaproject.recipes;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import org.renvimex.datamodule.objects.MultipleChoiceData;

final class RecipeTopComponent$25 extends TypeToken<LinkedHashMap<String, MultipleChoiceData>> {

   private RecipeTopComponent.DefinitionXTable table;


   RecipeTopComponent$25(RecipeTopComponent.DefinitionXTable chooserTable) {
      this.table = chooserTable;
   }
}
