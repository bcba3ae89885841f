/*
 * Menu action that opens ImportProjectDialog for the context's project, which runs the whole
 * import wizard.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.ImportProjectCookie;
import org.renvimex.myscadaproject.dialogs.ImportProjectDialog;

/**
 * Imports a project from a .mep file (the import wizard).
 */
public final class ImportProjectAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final ImportProjectCookie context;

    public ImportProjectAction(ImportProjectCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("IMPORT-PROJECT"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog receives the current project from the context.
        ImportProjectDialog dialog = new ImportProjectDialog(WindowManager.getDefault().getMainWindow(), true, context.project);
        // When the project window is found the dialog is centred on it; otherwise it keeps its
        // default position.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
