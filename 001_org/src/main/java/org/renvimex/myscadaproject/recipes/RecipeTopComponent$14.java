package org.renvimex.myscadaproject.recipes;

/**
 * The definition table of a recipe window (anonymous in the compiled class): 15 columns, tag in
 * column 4, tooltips on the name and tag columns, only the recipe's connection offered for tags.
 */
final class RecipeTopComponent$14 extends RecipeTopComponent.DefinitionXTable {

   /**
    * Qualified super call: the table is an inner class, so the component is its enclosing
    * instance.
    */
   RecipeTopComponent$14(RecipeTopComponent component) {
      component.super(15, 4, "1", component.project, null, "", "1,4", true);
   }
}
