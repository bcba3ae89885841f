/*
 * A check box that draws its own box on the left and a "..." button on the right. Each paint
 * records the button's rectangle in screen coordinates. When a click lands inside that rectangle,
 * the action listener flips the selection back, so pressing the button leaves the check state as
 * it was. isCustomArea lets callers ask whether the pointer is over the button. Until the first
 * paint the rectangle is null, so no position counts as the button.
 */
package org.renvimex.datamodule.controls;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CustomCheckBox extends JCheckBox {

    private Rectangle rectangle;
    private Rectangle rectangleCustom = null;

    public CustomCheckBox(Boolean isSelected) {
        super("", isSelected);

        addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {

                // The test uses where the pointer is when the event fires, not where the event
                // came from. JCheckBox has already toggled the selection by then, so setting the
                // opposite value undoes it.
                if (isEnabled() == true) {
                    Point p = MouseInfo.getPointerInfo().getLocation();
                    if (rectangleCustom != null && rectangleCustom.contains(p)) {
                        setSelected(!isSelected());
                    }
                }
            }
        });
    }

    public boolean isCustomArea() {
        Point p = MouseInfo.getPointerInfo().getLocation();
        if (rectangleCustom != null && rectangleCustom.contains(p)) {
            return true;
        }
        return false;
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        rectangle = getBounds();
        // The square's side is the height minus 4. For a height of 20 the side is 16, the box sits
        // at (4,2) and is 16x16, and the button starts at width-17 and is 15 wide.
        int prostokatButton = rectangle.height - 4;

        //Draw CheckBox
        g2.setColor(Color.BLACK);
        g2.setStroke(new BasicStroke(0.7f));
        g2.drawRect(4, 2, prostokatButton, prostokatButton);
        if (isSelected() == true) {
            // For a side of 16 the tick runs from (6,10) to (10,14) and then up to (18,6).
            g2.drawLine(6, 2 + prostokatButton / 2, 4 + (prostokatButton * 2) / 5, 2 + (prostokatButton * 4) / 5);
            g2.drawLine(4 + (prostokatButton * 2) / 5, 2 + (prostokatButton * 4) / 5, prostokatButton + 2, (prostokatButton * 2) / 5);
        }

        //Draw Button
        g2.setStroke(new BasicStroke(1));
        g2.setColor(new Color(230, 230, 230));
        g2.fillRect((int) rectangle.getWidth() - prostokatButton - 1, 2, prostokatButton - 1, prostokatButton);
        g2.setColor(new Color(170, 170, 170));
        g2.drawRect((int) rectangle.getWidth() - prostokatButton - 1, 2, prostokatButton - 1, prostokatButton);
        g2.setColor(new Color(0, 0, 0));

        //Draw Letters
        g2.drawString("...", (int) rectangle.getWidth() - prostokatButton + 1, rectangle.height - 5);

        //Set CustomArea rectangle
        rectangleCustom = new Rectangle(getLocationOnScreen());
        rectangleCustom.setSize(prostokatButton - 1, prostokatButton);
        rectangleCustom.setLocation((int) rectangleCustom.getX() + (int) rectangle.getWidth() - prostokatButton - 1, (int) rectangleCustom.getY() + 2);

    }
}
