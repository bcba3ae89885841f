/*
 * Turns discovery events into one delayed device-list refresh for the dialog.
 */
package org.renvimex.myscadaproject.user;

import org.renvimex.datamodule.bonjour.BonjourEvent;
import org.renvimex.datamodule.bonjour.BonjourEventListener;

final class LoadJDialogBonjourListener implements BonjourEventListener {

    final LoadJDialog dialog;

    LoadJDialogBonjourListener(LoadJDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void BonjourEventListener(BonjourEvent anEvent) {
        // Starts a one-shot 500 ms timer only when none is pending, so a burst of events causes
        // one refresh.
        if ((dialog.timer == null) || (!dialog.timer.isRunning())) {
            dialog.timer = new javax.swing.Timer(500, new LoadJDialogDeviceListRefresher(this));
            dialog.timer.setRepeats(false);
            dialog.timer.start();
        }
    }
}
