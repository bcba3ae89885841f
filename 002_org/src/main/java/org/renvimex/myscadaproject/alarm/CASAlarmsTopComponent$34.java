package org.renvimex.myscadaproject.alarm;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class CASAlarmsTopComponent$34 extends ComponentAdapter {

    private CASAlarmsTopComponent topComponent;

    CASAlarmsTopComponent$34(CASAlarmsTopComponent component) {
        topComponent = component;
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        // The cast fails if this listener is added to a component that is not a JComponent.
        final JComponent source = (JComponent) e.getSource();
        // Focus is requested later on the event thread, after the show event finishes, so layout
        // and other focus changes from showing do not override it.
        SwingUtilities.invokeLater(new Runnable() {

            private JComponent component;
            private CASAlarmsTopComponent$34 owner;

            @Override
            public final void run() {
                component.requestFocus();
            }

             {
                owner = CASAlarmsTopComponent$34.this;
                component = source;
            }
        }
        );
    }
}
