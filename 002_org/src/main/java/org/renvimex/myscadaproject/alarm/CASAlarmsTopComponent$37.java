package org.renvimex.myscadaproject.alarm;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class CASAlarmsTopComponent$37 extends ComponentAdapter {
    private CASAlarmsTopComponent topComponent;

    CASAlarmsTopComponent$37(CASAlarmsTopComponent component) {
        topComponent = component;
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        // The cast throws if the listener sits on a non-JComponent source.
        final JComponent source = (JComponent) e.getSource();
        // Deferring with invokeLater lets the showing finish before the source takes focus; an
        // immediate request can be overridden.
        SwingUtilities.invokeLater(new Runnable() {

            private JComponent component;
            private CASAlarmsTopComponent$37 owner;

            @Override
            public final void run() {
                component.requestFocus();
            }

             {
                owner = CASAlarmsTopComponent$37.this;
                component = source;
            }
        }
        );
    }

}
