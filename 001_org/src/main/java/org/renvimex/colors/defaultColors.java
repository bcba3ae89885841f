/*
 * Holds stroke and fill colours for items in three selection modes, single, multi and locked, each
 * with a plain and a selected variant.
 */
package org.renvimex.colors;

import java.awt.Color;

/**
 * The fields are public, static and not final, so any code can replace a colour at runtime; in
 * each pair, stroke and fill start as the same RGB value.
 */
public class defaultColors {
    public static Color singleSelectionItemStrokeColor = new Color(0,132,200);
    public static Color singleSelectionItemFillColor = new Color(0,132,200);
    public static Color singleSelectionSelectedItemStrokeColor = new Color(255,108,0);
    public static Color singleSelectionSelectedItemFillColor = new Color(255,108,0);
    
    public static Color multiSelectionItemStrokeColor = new Color(24,225,147);
    public static Color multiSelectionItemFillColor = new Color(24,225,147);
    public static Color multiSelectionSelectedItemStrokeColor = new Color(205,41,141);
    public static Color multiSelectionSelectedItemFillColor = new Color(205,41,141);
    
    public static Color lockedSelectionItemStrokeColor = new Color(125,125,125);
    public static Color lockedSelectionItemFillColor = new Color(125,125,125);
    public static Color lockedSelectionSelectedItemStrokeColor = new Color(175,175,175);
    public static Color lockedSelectionSelectedItemFillColor = new Color(175,175,175);
}
