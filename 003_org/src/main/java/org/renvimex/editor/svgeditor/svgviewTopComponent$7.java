/*
 * Mouse listener on the rotation button. On a single right-click it shows the rotation popup above
 * the button, moves the pointer to the popup's centre, and 500 ms later passes the popup's screen
 * position to trackRotPopup through svgviewTopComponent$8. Press, release, enter and exit events
 * are ignored.
 */
package org.renvimex.editor.svgeditor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.renvimex.datamodule.Utility;

final class svgviewTopComponent$7 implements MouseListener {
    final svgviewTopComponent outer;

    svgviewTopComponent$7(svgviewTopComponent component) {
        outer = component;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            if (e.getClickCount() == 1) {
                // Shown at offset (1, -100) relative to BtnRot, which places its top 100 pixels
                // above the button's top edge.
                outer.BtnRotPopup.show(outer.BtnRot, 1, -100);
                // move the mouse pointer to the centre of the popup
                Point p = outer.BtnRotPopup.getLocationOnScreen();
                Dimension d = outer.BtnRotPopup.getSize();
                p.x += d.width / 2;
                // For example, a popup at (200, 150) of size 100 by 60 sends the pointer to (250,
                // 180).
                p.y += d.height / 2;
                Utility u = new Utility();
                u.moveMouse(p);
                // Read again after the pointer move; this is the popup's top-left corner, not the
                // centre computed above.
                Point point = outer.BtnRotPopup.getLocationOnScreen();
                // The new timer replaces the view's BtnRotTimer and runs the tracking once, 500 ms
                // from now.
                outer.BtnRotTimer = new Timer(500, new svgviewTopComponent$8(this, point));
                outer.BtnRotTimer.setRepeats(false);
                outer.BtnRotTimer.start();
            }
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
