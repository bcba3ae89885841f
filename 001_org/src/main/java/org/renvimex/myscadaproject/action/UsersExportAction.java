/*
 * Opens the modal Excel export dialog for the users of the cookie's project. The dialog is centred
 * over the ProjectTopComponent root pane when that component is found.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.OpenUsersCookie;
import org.renvimex.myscadaproject.xls.ExportImportDialog;

/**
 * Exports the users to an Excel file.
 */
public final class UsersExportAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final OpenUsersCookie context;

    public UsersExportAction(OpenUsersCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("USERS-EXPORT-XLS"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Type_Users with true in the fourth position selects user export; UsersImportAction
        // differs only by passing false there.
        ExportImportDialog dialog = new ExportImportDialog(WindowManager.getDefault().getMainWindow(), true, ExportImportDialog.Type_Users, true, context.project, "", false);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
