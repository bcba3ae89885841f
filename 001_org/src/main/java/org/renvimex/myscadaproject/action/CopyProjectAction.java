/*
 * Menu action that copies the project under a name the user types. A click asks for the name,
 * trims it and lets Utility.checkProjectName reject it. It then calls Utility.copyProject, and a
 * null result from that call is reported as a failed copy. Each rejection shows a message and ends
 * the action before anything else runs.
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
import org.renvimex.myscadaproject.cookie.CopyProjectCookie;

/**
 * Copies the project folder beside it under a new name and opens the copy.
 */
public final class CopyProjectAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final CopyProjectCookie context;

    public CopyProjectAction(CopyProjectCookie context) {
        this.context = context;
        putValue(Action.NAME, String.format(bundle.getString("COPY-PROJECT-S"), context.project.getName()));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Utility utility = new Utility();
        // The last argument is the preset answer, so project "Plant" offers "Plant_copy".
        String newName = (String) new OptionPaneDialogs().InputDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("ENTER-NEW-NAME"), String.format(bundle.getString("COPY-PROJECT-S"), context.project.getName()), JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("info100"), null, context.project.getName() + "_copy");
        // A null answer ends the action with nothing checked or copied.
        if (newName == null) {
            return;
        }
        // Trimming comes before the check, so " Plant2 " is checked and copied as "Plant2".
        newName = newName.trim();
        // checkProjectName gives null for an accepted name, or else the message text that the
        // error dialog shows.
        String error = utility.checkProjectName(context.project, newName);
        if (error != null) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), error, bundle.getString("PROJECT-WARNING"), JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return;
        }
        // The error dialog names the trimmed new name; a non-null result gets no message here.
        if (utility.copyProject(context.project, newName) == null) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("COPY-PROJECT-FAILED-S"), newName), bundle.getString("PROJECT-WARNING"), JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
        }
    }
}
