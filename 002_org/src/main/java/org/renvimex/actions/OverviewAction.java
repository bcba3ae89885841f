/*
 * Toggles the window registered as overviewTopComponent open or closed, then stores the choice in
 * GlobalData.showOverview, which also serves as this action's current state, and writes GlobalData
 * out.
 */
package org.renvimex.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.renvimex.datamodule.GlobalData;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class OverviewAction
    extends AbstractAction
    implements ActionListener {

    public final void actionPerformed(final ActionEvent e) {
        setBooleanState(!getBooleanState());
    }

    public final String getName() {
        // The label is looked up in the bundle of GUIResourcesAction, not of this class.
        return NbBundle.getMessage(GUIResourcesAction.class,
                "CTL_OverviewAction");
    }

    public final void setBooleanState(final boolean newValue) {
        try {
            final TopComponent win = WindowManager.getDefault()
                    .findTopComponent("overviewTopComponent");
            // If no such window exists, the flag is still set and written.
            if (win != null) {
                if (newValue) {
                    win.open();
                } else {
                    win.close();
                }
            }

            // Runs only if opening or closing did not throw, because any exception jumps straight
            // to the catch.
            GlobalData.showOverview = newValue;
            GlobalData.writeData();
        } catch (final Exception x) {
            // failures are ignored
        }
    }

    public final boolean getBooleanState() {
        return GlobalData.showOverview;
    }

}
