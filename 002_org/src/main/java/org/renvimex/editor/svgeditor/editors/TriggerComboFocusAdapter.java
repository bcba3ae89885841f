/*
 * When the component it listens to is shown, this queues a focus request for it on the Swing event
 * thread with SwingUtilities.invokeLater, so the request runs after the current show event has
 * finished. VariablesEditorJSPanel attaches it to the trigger combo that edits output column 4.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class TriggerComboFocusAdapter extends ComponentAdapter {

    private VariablesEditorJSPanel panel;

    TriggerComboFocusAdapter(VariablesEditorJSPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void componentShown(ComponentEvent evt) {
        // A source that is not a JComponent throws ClassCastException here.
        final JComponent source = (JComponent) evt.getSource();
        SwingUtilities.invokeLater(new Runnable() {
            private JComponent component;
            private TriggerComboFocusAdapter owner;

            {
                owner = TriggerComboFocusAdapter.this;
                this.component = source;
            }

            @Override
            public final void run() {
                component.requestFocus();
            }
        });
    }

}
