/*
 * Moves keyboard focus to a component once it is shown, by queueing requestFocus on the event
 * thread; the gradient dialog attaches it to its variable combo box.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class ComponentFocusAdapter extends ComponentAdapter {
    private AnimComponentReplaceFillColorInGradient dialog;

    ComponentFocusAdapter(AnimComponentReplaceFillColorInGradient jDialogRotate) {
        this.dialog = jDialogRotate;
    }

    public final void componentShown(ComponentEvent componentEvent) {                        
        // The cast means the adapter works only on Swing components. The request is queued, so it
        // runs after the shown event has been handled.
        final JComponent jcomp = (JComponent) componentEvent.getSource();
        SwingUtilities.invokeLater(new Runnable() {
            private JComponent component;
            private ComponentFocusAdapter outer;
            public void run() {
                component.requestFocus();
            }
            {
                // The instance initializer copies the adapter and the shown component into fields
                // before run can execute.
                this.outer = ComponentFocusAdapter.this;
                component = jcomp;
            }
        });
    }
}
