/*
 * Gson TypeToken subclass that captures LinkedList of String for deserialization and holds the
 * DefinitionXTable passed at construction.
 */
package org.renvimex.myscadaproject.recipes;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

final class RecipeTopComponent$23 extends TypeToken<LinkedList<String>> {

   private RecipeTopComponent.DefinitionXTable table;


   RecipeTopComponent$23(RecipeTopComponent.DefinitionXTable chooserTable) {
      this.table = chooserTable;
   }
}
