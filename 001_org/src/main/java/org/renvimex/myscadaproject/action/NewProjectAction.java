/*
 * Menu action that opens NewProjectDialog with the context's project. Both choices, an empty
 * project or a .mep import, are handled inside that dialog.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.NewProjectCookie;
import org.renvimex.myscadaproject.dialogs.NewProjectDialog;

/**
 * Starts the new project wizard (empty project or import of a .mep file).
 */
public final class NewProjectAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final NewProjectCookie context;

    public NewProjectAction(NewProjectCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("NEW-PROJECT"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The current project is passed along; this action creates nothing itself.
        NewProjectDialog dialog = new NewProjectDialog(WindowManager.getDefault().getMainWindow(), true, context.project);
        // The dialog is centred on the project window if it is open; a null lookup leaves its
        // default place.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
