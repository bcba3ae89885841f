/*
 * Toggle button that draws its own face over the default Swing rendering: a background fill, a
 * border, centred text, a centred icon and a translucent veil when disabled. The icon comes from
 * an SVG loaded by name, or from the standard Swing icon otherwise, and colours are set through
 * setParameters.
 */
package org.renvimex.editor.buttons;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JToggleButton;

import org.openide.util.ImageUtilities;

public class JBkToggleButton extends JToggleButton {
    /**
     * Fill colour used while selected; when null, the selected fill is the background darkened.
     */
    private Color bkColor=null;
    private Icon icon=null;
    /**
     * Outline colour; null skips the outline.
     */
    private Color borderColor = Color.DARK_GRAY;
    
    public JBkToggleButton() {
        super();
    }

    /**
     * Loads an SVG from the hmi icon folder by name, for example "run" gives
     * "/org/renvimex/hmi/icon/run.svg"; any failure is swallowed and the button falls back to
     * getIcon().
     */
    public JBkToggleButton(String iconName) {        
        super();
       try {
            Image img= ImageUtilities.loadImage("/org/renvimex/hmi/icon/" + iconName + ".svg");
            Icon icon = ImageUtilities.image2Icon(img);
            if (icon!=null)
                this.icon = icon;
        } catch (Exception ex) { };
    }
    
    public void setParameters (Color backColor, Color borderColor) {
        this.bkColor = backColor;
        this.borderColor = borderColor;
    }
    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        int width = getWidth();
        int height = getHeight();
        // Example: selected with bkColor null paints getBackground().darker(); unselected always
        // paints the plain background, so this fill covers whatever super.paintComponent drew.
        g.setColor(isSelected() ? ((bkColor==null) ? getBackground().darker() : bkColor) : getBackground());
        g.fillRect (0, 0, width, height);
        if (borderColor != null) {
            g.setColor (borderColor);
            g.drawRect (0, 0, width, height);        
        }
        String text = getText();        
        if (!text.isEmpty()) {
            g.setColor(getForeground());    
            // Centres the text; with width 100 and a 40-pixel string, x is 1+(100-40)/2 = 31, and
            // the baseline sits half the ascent below the vertical middle.
            g.drawString (text, 1+(width - g.getFontMetrics().stringWidth(text))/2, -1+(height+g.getFontMetrics().getAscent())/2);        
        }
        Icon icon =  (this.icon!=null) ? this.icon : getIcon();
        if (icon!=null) {                
            icon.paintIcon(this, g, (width-icon.getIconWidth())/2, (height-icon.getIconHeight())/2);
        }
        // A half-transparent white layer (alpha 127) greys out the whole face when disabled.
        if (!isEnabled()) {
            g.setColor(new Color(255,255,255,127));
            g.fillRect (0, 0, width, height);                    
        }
    }
}
