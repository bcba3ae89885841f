package org.renvimex.myscadaproject.alarm;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class CASAlarmsTopComponent$35 extends ComponentAdapter {
    private CASAlarmsTopComponent topComponent;

    CASAlarmsTopComponent$35(CASAlarmsTopComponent component) {
        topComponent = component;
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        // This listener must only be attached to JComponents, or this cast throws.
        final JComponent source = (JComponent) e.getSource();
        // Focus is requested after the show event completes, so the request is not lost to focus
        // changes made while showing.
        SwingUtilities.invokeLater(new Runnable() {

            private JComponent component;
            private CASAlarmsTopComponent$35 owner;

            @Override
            public final void run() {
                component.requestFocus();
            }

             {
                owner = CASAlarmsTopComponent$35.this;
                component = source;
            }
        }
        );
    }

}
