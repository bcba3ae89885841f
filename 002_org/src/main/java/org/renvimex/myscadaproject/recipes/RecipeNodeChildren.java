package org.renvimex.myscadaproject.recipes;

import org.openide.nodes.Children;

/**
 * Children of a recipe item node. An item has no sub-nodes; the node only carries the item's
 * properties, so the list stays empty.
 */
public class RecipeNodeChildren extends Children.Array {
}
