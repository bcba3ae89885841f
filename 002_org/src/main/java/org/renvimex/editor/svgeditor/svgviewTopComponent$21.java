/*
 * Right-click handler for the rotation button. A single right click shows the rotation popup above
 * the button and passes its center to Utility.moveMouse. After a half-second one-shot timer, it
 * calls clickMenuItemBtnRotPopup with the popup's screen origin.
 */
package org.renvimex.editor.svgeditor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.renvimex.datamodule.Utility;

final class svgviewTopComponent$21 implements MouseListener {
    private final svgviewTopComponent owner;

    svgviewTopComponent$21(svgviewTopComponent owner) {
        this.owner = owner;
    }

    
  public void mouseClicked(MouseEvent e)
  {
        if (SwingUtilities.isRightMouseButton(e)) {
            // Only a click count of exactly 1 acts, so double right clicks are ignored.
            if (e.getClickCount() == 1) {
                owner.BtnRotPopup.show (owner.BtnRot, 1, -100);
            Point location = owner.BtnRotPopup.getLocationOnScreen();
            Dimension dim = owner.BtnRotPopup.getSize();
            // Example: a popup at (300, 50) sized 60x120 yields the center (330, 110).
            location.x += dim.width/2;
            location.y += dim.height/2;
            Utility util = new Utility();
            util.moveMouse(location);

            final Point popupLocation = owner.BtnRotPopup.getLocationOnScreen();

            // The 500 ms timer fires once because setRepeats(false) is set below. It passes the
            // popup's top-left corner rather than the centered point, and BtnRotTimer is
            // overwritten on each right click.
            owner.BtnRotTimer = new Timer(500, new ActionListener() {

                private Point location;
                private svgviewTopComponent$21 owner;
                {
                    owner = svgviewTopComponent$21.this;
                    location = popupLocation;
                }

                public void actionPerformed(ActionEvent e) {
                  owner.owner.clickMenuItemBtnRotPopup(location.x, location.y);
                }
            });

            owner.BtnRotTimer.setRepeats(false);
            owner.BtnRotTimer.start();            
            }
        }        
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {

    }

    public void mouseEntered(MouseEvent e)
    {

    }

    public void mouseExited(MouseEvent e)
    {

    }
}
