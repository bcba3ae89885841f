/*
 * Opens the modal upload dialog for the cookie's project. Its owner is the main window, and it is
 * centred over the ProjectTopComponent root pane when that component is found.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.UploadCookie;
import org.renvimex.myscadaproject.dialogs.UploadDialog;

/**
 * Reads a project from a device (upload dialog).
 */
public final class UploadAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final UploadCookie context;

    public UploadAction(UploadCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("UPLOAD"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UploadDialog dialog = new UploadDialog(WindowManager.getDefault().getMainWindow(), true, context.project);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        // The dialog is modal, so this call blocks until the user closes it.
        dialog.setVisible(true);
    }
}
