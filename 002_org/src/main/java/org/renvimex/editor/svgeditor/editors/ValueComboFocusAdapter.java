/*
 * When the component it listens to is shown, this queues a focus request for it on the Swing event
 * thread with SwingUtilities.invokeLater, so the request runs after the current show event has
 * finished. VariablesEditorJSPanel attaches it to the type combo that edits column 3 of the input
 * and output tables.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class ValueComboFocusAdapter extends ComponentAdapter {

    private VariablesEditorJSPanel panel;

    ValueComboFocusAdapter(VariablesEditorJSPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void componentShown(ComponentEvent evt) {
        // A source that is not a JComponent throws ClassCastException here.
        final JComponent source = (JComponent) evt.getSource();
        SwingUtilities.invokeLater(new Runnable() {
            private JComponent component;
            private ValueComboFocusAdapter owner;

            {
                owner = ValueComboFocusAdapter.this;
                this.component = source;
            }

            @Override
            public final void run() {
                component.requestFocus();
            }
        });
    }

}
