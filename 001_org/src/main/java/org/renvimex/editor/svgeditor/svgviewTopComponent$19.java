/*
 * On each action, asks the owner's current SVG handle to announce its selection again to the
 * selection's listeners.
 */
package org.renvimex.editor.svgeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class svgviewTopComponent$19 implements ActionListener {

    final svgviewTopComponent owner;

    svgviewTopComponent$19(svgviewTopComponent component) {
        this.owner = component;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Deferred with invokeLater, so the notification runs after the current event has
        // finished, and the handle is looked up only at that point.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public final void run() {
                if (owner.svgHandle != null && owner.svgHandle.getSelection() != null) {
                    owner.svgHandle.getSelection().notifySelectionChanged();
                }
            }
        });
    }
}
