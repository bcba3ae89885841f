/*
 * Component listener that, each time its component is shown, asks for keyboard focus on it in a
 * later event-thread task, after the showing finishes.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;

final class FocusOnShowAdapter extends ComponentAdapter {

    
     @Override
    public void componentShown(ComponentEvent evt) {
        final JComponent component = (JComponent) evt.getSource();
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                component.requestFocus();
            }
        });
    }
}
