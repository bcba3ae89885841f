/*
 * Component listener that, when the component it is attached to becomes visible, queues a focus
 * request for that component on the event thread.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Focuses given component when showed.
 */
final class FocusOnShowAdapter extends ComponentAdapter
{
    @Override
    public final void componentShown( final ComponentEvent e )
    {
    // The event source is cast to JComponent, so this adapter only works on Swing components.
    final JComponent comp = (JComponent)e.getSource();
    SwingUtilities.invokeLater(new Runnable()
        {
        @Override public final void run()
            {
            comp.requestFocus();
            }
    });
    }

    // <editor-fold defaultstate="collapsed" desc=" Local Members ">
    private AnimOpenConnectionJDialog dlg;
    // </editor-fold>

    FocusOnShowAdapter(AnimOpenConnectionJDialog dlg) {
        this.dlg = dlg;
    }

}
