/*
 * Menu action that opens ImportFromOpcJDialog for the context's project. The server connection and
 * the tag import itself are left to that dialog.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.ImportOpc2TagDBCookie;
import org.renvimex.myscadaproject.tagsdatabase.ImportFromOpcJDialog;

/**
 * Imports tags from an OPC UA server into the tag database.
 */
public final class ImportOpc2TagDBAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final ImportOpc2TagDBCookie context;

    public ImportOpc2TagDBAction(ImportOpc2TagDBCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("IMPORT-OPC-TAGDB"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the project is passed; this action itself neither reads tags nor changes anything.
        ImportFromOpcJDialog dialog = new ImportFromOpcJDialog(WindowManager.getDefault().getMainWindow(), true, context.project);
        // The dialog is placed over the project window when it is open; a null lookup leaves the
        // default place.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
