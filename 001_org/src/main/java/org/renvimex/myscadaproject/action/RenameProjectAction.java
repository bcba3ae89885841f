/*
 * Renames the cookie's project after asking for a new name in an input dialog prefilled with the
 * current one. The entry is trimmed and validated by checkProjectName, which returns an error text
 * or null. Only a name that passes is handed to renameProject, and a false result from it becomes
 * a rename-failed message. At most one error dialog is shown.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.RenameProjectCookie;

/**
 * Renames the project folder.
 */
public final class RenameProjectAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final RenameProjectCookie context;

    public RenameProjectAction(RenameProjectCookie context) {
        this.context = context;
        // The menu label carries the project name as it is when the action is constructed.
        putValue(Action.NAME, String.format(bundle.getString("RENAME-PROJECT-S"), context.project.getName()));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Utility utility = new Utility();
        String newName = (String) new OptionPaneDialogs().InputDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("ENTER-NEW-NAME"), String.format(bundle.getString("RENAME-PROJECT-S"), context.project.getName()), JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("info100"), null, context.project.getName());
        // Cancel (null) or an unchanged name ends the action before any check; for example, "
        // Plant " for project Plant returns here.
        if (newName == null || newName.trim().equals(context.project.getName())) {
            return;
        }
        newName = newName.trim();
        String error = utility.checkProjectName(context.project, newName);
        // && short-circuits, so renameProject is never called when validation has already produced
        // an error.
        if (error == null && !utility.renameProject(context.project, newName)) {
            error = String.format(bundle.getString("RENAME-PROJECT-FAILED-S"), newName);
        }
        if (error != null) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), error, bundle.getString("PROJECT-WARNING"), JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
        }
    }
}
