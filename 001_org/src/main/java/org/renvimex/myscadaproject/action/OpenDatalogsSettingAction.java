/*
 * Shows a modal dialog for the data-log size settings of the cookie's project. The dialog's owner
 * is the main window. When a top component with the id ProjectTopComponent is found, the dialog is
 * centred over that component's root pane; otherwise it keeps its default position. Because the
 * dialog is modal, setVisible blocks until the user closes it.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.OpenDatalogsSettingCookie;
import org.renvimex.myscadaproject.node.MaxSizeDialog;

/**
 * Opens the setting of the data-log sizes (total size of data-logs and histories on the device).
 */
public final class OpenDatalogsSettingAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final OpenDatalogsSettingCookie context;

    public OpenDatalogsSettingAction(OpenDatalogsSettingCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("DATALOGS-SETTING"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The second argument true makes the dialog modal; the project comes from the cookie
        // captured in the constructor.
        MaxSizeDialog dialog = new MaxSizeDialog(WindowManager.getDefault().getMainWindow(), true, context.project, "");
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
