/*
 * Opens the modal Excel import dialog for the tag database of the cookie's project. The dialog is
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
import org.renvimex.myscadaproject.cookie.TagDbDocCookie;
import org.renvimex.myscadaproject.xls.ExportImportDialog;

/**
 * Imports the tag database from an Excel file.
 */
public final class TagDbImportAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final TagDbDocCookie context;

    public TagDbImportAction(TagDbDocCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("TAGDB-IMPORT-XLS"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // false in the fourth position selects import; TagDbExportAction passes true there with
        // otherwise identical arguments.
        ExportImportDialog dialog = new ExportImportDialog(WindowManager.getDefault().getMainWindow(), true, ExportImportDialog.Type_TagDB, false, context.project, "", false);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
