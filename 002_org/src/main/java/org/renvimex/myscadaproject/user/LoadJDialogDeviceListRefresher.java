package org.renvimex.myscadaproject.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer action of LoadJDialogBonjourListener: rebuilds the device list once the Bonjour events
 * have settled.
 */
final class LoadJDialogDeviceListRefresher implements ActionListener {

    private final LoadJDialogBonjourListener listener;

    LoadJDialogDeviceListRefresher(LoadJDialogBonjourListener listener) {
        this.listener = listener;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog is read through the listener on each tick, so this follows whichever dialog
        // the listener holds at that moment.
        listener.dialog.loadDevices();
    }
}
