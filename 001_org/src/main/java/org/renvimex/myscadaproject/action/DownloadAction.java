/*
 * Menu action that opens DownloadDialog for the context. The project window is looked up first
 * because the dialog receives it as an argument, and the same lookup is then used for placement.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.ProjectTopComponent;
import org.renvimex.myscadaproject.cookie.DownloadCookie;
import org.renvimex.myscadaproject.dialogs.DownloadDialog;

/**
 * Downloads the project to the devices (download dialog).
 */
public final class DownloadAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final DownloadCookie context;

    public DownloadAction(DownloadCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("DOWNLOAD"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast expects the component registered as "ProjectTopComponent" to be a
        // ProjectTopComponent. A null result passes the cast and is handed to the dialog as null.
        ProjectTopComponent ptc = (ProjectTopComponent) WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        // The two trailing flags are passed as true and false; their effect lies inside
        // DownloadDialog.
        DownloadDialog dialog = new DownloadDialog(WindowManager.getDefault().getMainWindow(), true, context, ptc, true, false);
        if (ptc != null) {
            dialog.setLocationRelativeTo(ptc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
