/*
 * Action listener that defers the selection-changed notification for the view's svgHandle to a
 * later pass of the Swing event queue through svgviewTopComponent$23.
 */
package org.renvimex.editor.svgeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class svgviewTopComponent$22 implements ActionListener {
    final svgviewTopComponent outer;

    svgviewTopComponent$22(svgviewTopComponent component) {
        outer = component;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // invokeLater returns at once; the notification runs only after the current event has
        // finished.
        SwingUtilities.invokeLater(new svgviewTopComponent$23(this));
    }
}
