/*
 * Opens the modal check-settings dialog for the cookie's project. The dialog's owner is the main
 * window, and it is centred over the ProjectTopComponent root pane when that component is found.
 * Both trailing boolean arguments are passed as false.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.check.CheckProjectSettingDialog;
import org.renvimex.myscadaproject.cookie.CheckProjectCookie;

/**
 * Checks the project (settings of the check, then the check and its result).
 */
public final class ProjectCheckAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final CheckProjectCookie context;

    public ProjectCheckAction(CheckProjectCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("CHECK-PROJECT"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CheckProjectSettingDialog dialog = new CheckProjectSettingDialog(WindowManager.getDefault().getMainWindow(), true, context.project, false, false);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        // The dialog is modal, so this call returns, and actionPerformed with it, only after the
        // user closes the dialog.
        dialog.setVisible(true);
    }
}
