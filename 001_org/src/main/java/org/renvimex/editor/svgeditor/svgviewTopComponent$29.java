/*
 * A single right click shows the snap popup at an offset from BtnSmartGuide, initialises the
 * popup's panel and passes the popup's centre to Utility.moveMouse. Half a second later, a
 * one-shot Timer calls the owner's checkSnapPopup with the popup's top-left corner. The Timer is
 * kept in the owner's BtnSnapTimer field; every other mouse event does nothing.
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

final class svgviewTopComponent$29 implements MouseListener {

    final svgviewTopComponent owner;

    svgviewTopComponent$29(svgviewTopComponent component) {
        this.owner = component;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e) && e.getClickCount() == 1) {
            this.owner.BtnIntSnapPopup.show(this.owner.BtnSmartGuide, 1, -100);
            this.owner.BtnIntSnapPopupPanel.init();
            final Point locationOnScreen = this.owner.BtnIntSnapPopup.getLocationOnScreen();
            final Dimension size = this.owner.BtnIntSnapPopup.getSize();
            // point and point2 are the same Point object as locationOnScreen, so these additions
            // move it to the popup centre: a popup at (200,300) with size 120x80 gives (260,340).
            final Point point = locationOnScreen;
            point.x += size.width / 2;
            final Point point2 = locationOnScreen;
            point2.y += size.height / 2;
            new Utility().moveMouse(locationOnScreen);
            // Read again because the additions above changed only the earlier Point, not the
            // popup; this top-left corner is what the timer later checks.
            final Point location = this.owner.BtnIntSnapPopup.getLocationOnScreen();
            (this.owner.BtnSnapTimer = new Timer(500, new ActionListener() {
                @Override
                public final void actionPerformed(ActionEvent evt) {
                    owner.checkSnapPopup(location.x, location.y);
                }
            })).setRepeats(false);
            this.owner.BtnSnapTimer.start();
        }
    }

    @Override
    public final void mousePressed(MouseEvent e) {
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    }
}
