/*
 * A text field that paints an icon just inside its left border and widens its left margin so the
 * text starts after the icon. The default icon is a search image loaded from the classpath.
 */
package org.renvimex.datamodule.controls;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class JIconTextField extends JTextField {

    private Icon icon = null;
    private final Insets dummyInsets;

    public JIconTextField() {
        icon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/search.png"));
        Border border = UIManager.getBorder("TextField.border");
        // The insets come from a fresh JTextField with the look-and-feel border, so the icon's
        // position does not depend on this field's own border.
        dummyInsets = border.getBorderInsets(new JTextField());
    }

    public void setIcon(final Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        final int textHeight = getHeight();
        int leftMargin = 2;

        if (icon != null) {
            final int iw = icon.getIconWidth();
            final int ih = icon.getIconHeight();

            final int x = dummyInsets.left + 5;
            // Centres the icon vertically; a field 24 high with a 16-high icon gives y = 4.
            final int y = (textHeight - ih) / 2;
            icon.paintIcon(this, g, x, y);
            leftMargin = x + iw + 2;
        }
        // With a left inset of 3 and a 16-wide icon, x is 8 and the margin is 26. With no icon the
        // margin stays 2.
        setMargin(new Insets(2, leftMargin, 2, 2));
    }

}
