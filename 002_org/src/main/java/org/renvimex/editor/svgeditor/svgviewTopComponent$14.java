/*
 * Right-click handler for the smart-guide button. A single right click shows the snapping popup
 * above the button, initializes its panel and passes the popup's center to Utility.moveMouse.
 * After a half-second one-shot timer, it calls the owner's clickBtnSmartGuide_Intelig with the
 * popup's screen origin.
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

final class svgviewTopComponent$14 implements MouseListener {
    private final svgviewTopComponent owner;

    svgviewTopComponent$14(svgviewTopComponent owner) {
        this.owner = owner;
    }

    
  public void mouseClicked(MouseEvent e)
  {
        if (SwingUtilities.isRightMouseButton(e)) {
            // Only a click count of exactly 1 acts, so a double right click does nothing here.
            if (e.getClickCount() == 1) {
                owner.BtnIntSnapPopup.show (owner.BtnSmartGuide, 1, -100);

            owner.BtnIntSnapPopupPanel.init();
            // getLocationOnScreen requires the popup to be showing, so this call must follow
            // show().
            Point location = owner.BtnIntSnapPopup.getLocationOnScreen();
            Dimension dim = owner.BtnIntSnapPopup.getSize();
            // Centering example: a popup at (100, 200) sized 80x40 gives (140, 220).
            location.x += dim.width/2;
            location.y += dim.height/2;
            Utility util = new Utility();
            util.moveMouse(location);

            final Point popupLocation = owner.BtnIntSnapPopup.getLocationOnScreen();

            // The listener captures popupLocation, the top-left corner, not the centered point,
            // and BtnSnapTimer is overwritten on each right click.
            owner.BtnSnapTimer = new Timer(500, new ActionListener() {

                private Point location;
                private svgviewTopComponent$14 owner;
                {
                    owner = svgviewTopComponent$14.this;
                    location = popupLocation;
                }

                public void actionPerformed(ActionEvent e) {
                    owner.owner.clickBtnSmartGuide_Intelig(location.x, location.y);
                }
            });

            owner.BtnSnapTimer.setRepeats(false);
            owner.BtnSnapTimer.start();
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
