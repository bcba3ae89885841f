/*
 * Holds shared colors for the layer panels and picks the background green by look-and-feel
 * brightness.
 */
package org.renvimex.layers;

import java.awt.Color;

import javax.swing.UIManager;

import org.renvimex.datamodule.Utility;

/**
 * Constants for layers panels.
 */
public class LayerConstants {

    public static Color bgColor = new Color(154, 229, 154);
    public static Color bgColorDark = new Color(30, 164, 30);
    /**
     * Read from UIManager once, when the class loads.
     */
    public static Color selColor = UIManager.getColor("Label.foreground");
    public static Color selBlueColor = new Color(96, 158, 214);
    
    /**
     * A light look and feel gets the pale green, and any other gets the dark one.
     */
    public static Color getLayerBgColor()
    {
        if ((new Utility()).isLaFLight())
            return bgColor;
        else
            return bgColorDark;
    }

}
