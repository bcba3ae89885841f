/*
 * Mouse listener on the smart-guide button. On a single right-click it shows the snap popup above
 * the button, initialises the popup's panel, moves the pointer to the popup's centre, and 500 ms
 * later passes the popup's screen position to trackSnapPopup through svgviewTopComponent$36.
 * Press, release, enter and exit events are ignored.
 */
package org.renvimex.editor.svgeditor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.renvimex.datamodule.Utility;

final class svgviewTopComponent$35 implements MouseListener {
    final svgviewTopComponent outer;

    svgviewTopComponent$35(svgviewTopComponent component) {
        outer = component;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            // Double clicks and other counts are ignored.
            if (e.getClickCount() == 1) {
                // Shown at offset (1, -100) relative to BtnSmartGuide, which places its top 100
                // pixels above the button's top edge.
                outer.BtnIntSnapPopup.show(outer.BtnSmartGuide, 1, -100);
                // The panel is initialised only after the popup has been shown.
                outer.BtnIntSnapPopupPanel.init();
                // move the mouse pointer to the centre of the popup
                Point p = outer.BtnIntSnapPopup.getLocationOnScreen();
                Dimension d = outer.BtnIntSnapPopup.getSize();
                // For example, a popup at (400, 300) of size 120 by 80 sends the pointer to (460,
                // 340).
                p.x += d.width / 2;
                p.y += d.height / 2;
                Utility u = new Utility();
                u.moveMouse(p);
                // Read again after the pointer move; this is the popup's top-left corner, not the
                // centre computed above.
                Point point = outer.BtnIntSnapPopup.getLocationOnScreen();
                // The new timer replaces the view's BtnSnapTimer and runs the tracking once, 500
                // ms from now.
                outer.BtnSnapTimer = new Timer(500, new svgviewTopComponent$36(this,
                        point));
                outer.BtnSnapTimer.setRepeats(false);
                outer.BtnSnapTimer.start();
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
