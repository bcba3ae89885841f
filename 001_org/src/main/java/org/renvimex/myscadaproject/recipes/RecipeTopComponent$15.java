/*
 * Gson TypeToken subclass that captures LinkedList of String for deserialization and holds the
 * object passed to its constructor.
 */
package org.renvimex.myscadaproject.recipes;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

final class RecipeTopComponent$15 extends TypeToken<LinkedList<String>> {

   private RecipeTopComponent$14 outer;


   RecipeTopComponent$15(RecipeTopComponent$14 outer) {
      this.outer = outer;
   }
}
