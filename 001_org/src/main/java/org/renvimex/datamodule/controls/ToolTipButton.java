package org.renvimex.datamodule.controls;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.openide.util.ImageUtilities;

/**
 * Small button showing only an icon from the module's icon folder (name.png or name.svg); its
 * meaning is told by the tooltip.
 */
public class ToolTipButton extends JButton {

    protected String getIconDir() {
        return "/org/renvimex/datamodule/icon/";
    }

    public ToolTipButton(String iconName) {
        super();
        // The leading '/' is dropped for ImageUtilities. The png is tried before the svg, and when
        // neither exists the button has no icon.
        String dir = getIconDir().substring(1);
        ImageIcon icon = ImageUtilities.loadImageIcon(dir + iconName + ".png", false);
        if (icon == null) {
            icon = ImageUtilities.loadImageIcon(dir + iconName + ".svg", false);
        }
        setIcon(icon);
        // No focus ring is drawn over the icon.
        setFocusPainted(false);
    }
}
