/*
 * One-shot timer action that passes the rotation popup's recorded top-left screen point to the
 * view's trackRotPopup.
 */
package org.renvimex.editor.svgeditor;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class svgviewTopComponent$8 implements ActionListener {
    private Point point;
    private svgviewTopComponent$7 owner;

    svgviewTopComponent$8(svgviewTopComponent$7 parent, Point point) {
        owner = parent;
        this.point = point;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Uses the point captured when the popup was shown, not where the popup is now.
        owner.outer.trackRotPopup(point.x, point.y);
    }
}
