/*
 * Flat toggle button for toolbars: the disabled icon is generated from the normal icon, a rollover
 * icon is set only when one is given, and ToolBarButtonPom removes margins, border and content
 * fill and pins the size to the given width by 22 pixels. The two-icon constructor uses width 22;
 * the String constructors load the icon from a path and delegate to it.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.openide.util.ImageUtilities;

public class ToolBarButton extends JToggleButton {

    // pouze pro prepinaci buttony -> pouzito u toolbaru
    private final Insets MARGINS = new Insets(0, 0, 0, 0);

    public ToolBarButton(Icon normalIcon, Icon rolloverIcon) {
        super(normalIcon);
        setDisabledIcon(ImageUtilities.createDisabledIcon(normalIcon));
        if (rolloverIcon != null) {
            setRolloverEnabled(true);
            setRolloverIcon(rolloverIcon);
        }
        // Default width 22 gives a square 22x22 button.
        ToolBarButtonPom(normalIcon, 22);

    }

    public ToolBarButton(Icon normalIcon, Icon rolloverIcon, int width) {
        super(normalIcon);
        setDisabledIcon(ImageUtilities.createDisabledIcon(normalIcon));
        if (rolloverIcon != null) {
            setRolloverEnabled(true);
            setRolloverIcon(rolloverIcon);
        }
        ToolBarButtonPom(normalIcon, width);
    }

    public ToolBarButton(String iconPath) {
        this(new ImageIcon(iconPath), null);
        setDisabledIcon(ImageUtilities.createDisabledIcon(getIcon()));
    }

    public ToolBarButton(String iconPath, String text) {
        this(new ImageIcon(iconPath), null);
        setDisabledIcon(ImageUtilities.createDisabledIcon(getIcon()));
        setText(text);
    }

    public void ToolBarButtonPom(Icon normalIcon, int width) {

        // aby to nebylo tak obrovske
        this.setMargin(MARGINS);
        // vypnout 3D buttony
        this.setBorderPainted(false);
        this.setBorder(null);
        this.setContentAreaFilled(false);

        // Text set by the constructor that takes a text is placed centred below the icon.
        this.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.setHorizontalTextPosition(SwingConstants.CENTER);

        // nastav pevnou velikost
        Dimension size = new Dimension(width, 22);
        // Equal minimum, maximum and preferred sizes keep layout managers from stretching or
        // shrinking the button.
        this.setMinimumSize(size);
        this.setMaximumSize(size);
        this.setPreferredSize(size);
    }
    
}
