package org.renvimex.myscadaproject.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;

/**
 * Runs once after a burst of Bonjour events and refreshes the device list of the dialog.
 */
final class UploadNewDialogBonjourTimerAction implements ActionListener {

    final UploadNewDialogBonjourListener listener;

    UploadNewDialogBonjourTimerAction(UploadNewDialogBonjourListener listener) {
        this.listener = listener;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Exceptions are only logged, so none escape from the Swing timer callback.
        try {
            // The timer has fired; clearing the field leaves closeDialog nothing to stop.
            listener.dialog.timer = null;
            listener.dialog.refreshDeviceList();
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }
}
