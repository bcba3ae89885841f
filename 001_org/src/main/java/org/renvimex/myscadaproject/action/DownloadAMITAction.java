/*
 * Menu action that opens DownloadEasyJDialog. It hands over the whole download context rather than
 * only the project, so the dialog reads everything it needs from that object.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.DownloadCookie;
import org.renvimex.myscadaproject.downloadEasy.DownloadEasyJDialog;

/**
 * Downloads the project to a folder, by FTP or WebDAV (easy download).
 */
public final class DownloadAMITAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final DownloadCookie context;

    public DownloadAMITAction(DownloadCookie context) {
        this.context = context;
        // The label uses the same "DOWNLOAD" key as DownloadAction, so both actions show the same
        // text.
        putValue(Action.NAME, bundle.getString("DOWNLOAD"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DownloadEasyJDialog dialog = new DownloadEasyJDialog(WindowManager.getDefault().getMainWindow(), true, context);
        // The dialog is centred on the project window only when findTopComponent finds it;
        // otherwise it keeps its default place.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
