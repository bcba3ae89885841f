/*
 * Reacts only to show events; the other ComponentListener callbacks keep ComponentAdapter's empty
 * bodies.
 */
package org.renvimex.myscadaproject.alarm;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

// requests focus for the shown component once it has become visible
final class CASAlarmsTopComponent$40 extends ComponentAdapter
{

    private CASAlarmsTopComponent topComponent;

    CASAlarmsTopComponent$40(CASAlarmsTopComponent component)
    {
        super();
        topComponent = component;
    }

    @Override
    public final void componentShown(ComponentEvent evt) {
        // The source is the component this listener was added to; the cast throws
        // ClassCastException if it is not a JComponent.
        final JComponent component = (JComponent) evt.getSource();
        // Queued on the event dispatch thread, so the focus request runs after the current show
        // event has been handled.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public final void run() {
                component.requestFocus();
            }
        });
    }

}
