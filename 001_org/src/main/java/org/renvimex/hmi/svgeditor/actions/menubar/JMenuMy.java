/*
 * A Swing menu that paints like a standard JMenu and then sets the graphics context's background
 * color to the look-and-feel's Panel.background value.
 */
package org.renvimex.hmi.svgeditor.actions.menubar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JMenu;
import javax.swing.UIManager;

public class JMenuMy extends JMenu {


    public JMenuMy(String text) {
        super(text);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D  g2d = (Graphics2D)g;
        // The color comes from the UIManager defaults at each paint.
        Color myColor = UIManager.getDefaults().getColor("Panel.background");

        g2d.setBackground(myColor);
    }

}
