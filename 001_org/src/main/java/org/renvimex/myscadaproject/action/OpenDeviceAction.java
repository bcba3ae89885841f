/*
 * Lets the user add a device through a modal dialog, then saves the shared device list if the
 * dialog reports a change. Unlike the project actions, it takes no cookie and works on the global
 * data.devices collection.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.dialogs.AddDeviceDialog;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Opens the devices of a device project: adds a device (address, passwords) to the known devices.
 */
public final class OpenDeviceAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");

    public OpenDeviceAction() {
        putValue(Action.NAME, bundle.getString("OPEN-DEVICE"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AddDeviceDialog dialog = new AddDeviceDialog(WindowManager.getDefault().getMainWindow(), true, -1, data.devices);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
        // setVisible returns only after the modal dialog closes, so these flags already hold the
        // final outcome; when neither is set, nothing is written.
        if (dialog.isAdd || dialog.isEdit) {
            data.saveDevices();
        }
        // The repaint runs whether or not anything was saved.
        new Utility().repaintStrom();
    }
}
