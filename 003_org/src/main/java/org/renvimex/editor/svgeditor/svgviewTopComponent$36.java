/*
 * One-shot timer action that passes the snap popup's recorded top-left screen point to the view's
 * trackSnapPopup.
 */
package org.renvimex.editor.svgeditor;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class svgviewTopComponent$36 implements ActionListener {
    private Point point;
    private svgviewTopComponent$35 owner;

    svgviewTopComponent$36(svgviewTopComponent$35 parent, Point point) {
        owner = parent;
        this.point = point;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Uses the point captured when the popup was shown, not where the popup is now.
        owner.outer.trackSnapPopup(point.x, point.y);
    }
}
