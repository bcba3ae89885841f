package org.renvimex.myscadaproject.alarm;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class CASAlarmsTopComponent$39 extends ComponentAdapter {

    private CASAlarmsTopComponent topComponent;

    CASAlarmsTopComponent$39(CASAlarmsTopComponent component) {
        topComponent = component;
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        // Attaching this listener to anything other than a JComponent makes this cast throw.
        final JComponent source = (JComponent) e.getSource();
        // Focus is requested once the pending show processing has run, so the source keeps focus
        // after becoming visible.
        SwingUtilities.invokeLater(new Runnable() {

            private JComponent component;
            private CASAlarmsTopComponent$39 owner;

            @Override
            public final void run() {
                component.requestFocus();
            }

             {
                owner = CASAlarmsTopComponent$39.this;
                component = source;
            }
        }
        );
    }
}
