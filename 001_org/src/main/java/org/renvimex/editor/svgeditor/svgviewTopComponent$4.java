/*
 * A single right click shows BtnRotPopup at an offset from BtnRot and passes the popup's centre to
 * Utility.moveMouse. A one-shot 500 ms Timer, kept in the owner's BtnRotTimer, later calls
 * checkRotPopup with the popup's top-left corner. Every other mouse event does nothing.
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

final class svgviewTopComponent$4 implements MouseListener {

    final svgviewTopComponent owner;

    svgviewTopComponent$4(svgviewTopComponent component) {
        this.owner = component;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e) && e.getClickCount() == 1) {
            // The offset (1, -100) is relative to BtnRot. The popup must be shown first, because
            // getLocationOnScreen needs a component that is showing.
            this.owner.BtnRotPopup.show(this.owner.BtnRot, 1, -100);
            final Point locationOnScreen = this.owner.BtnRotPopup.getLocationOnScreen();
            final Dimension size = this.owner.BtnRotPopup.getSize();
            final Point point = locationOnScreen;
            point.x += size.width / 2;
            final Point point2 = locationOnScreen;
            point2.y += size.height / 2;
            new Utility().moveMouse(locationOnScreen);
            final Point location = this.owner.BtnRotPopup.getLocationOnScreen();
            (this.owner.BtnRotTimer = new Timer(500, new ActionListener() {
                @Override
                public final void actionPerformed(ActionEvent evt) {
                    owner.checkRotPopup(location.x, location.y);
                }
            })).setRepeats(false);
            this.owner.BtnRotTimer.start();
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
