/*
 * Closes a project after a yes/no confirmation. It then saves the project's open editors, closes
 * its windows and removes it from the tree, in that order.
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
import org.renvimex.myscadaproject.cookie.CloseProjectCookie;

/**
 * Closes the project: saves and closes its windows and removes it from the project tree. Its folder stays on disk.
 */
public final class CloseProjectAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final CloseProjectCookie context;

    public CloseProjectAction(CloseProjectCookie context) {
        this.context = context;
        // The label embeds the project name read once, here in the constructor; it is not updated
        // later by this class.
        putValue(Action.NAME, String.format(bundle.getString("CLOSE-PROJECT-S"), context.project.getName()));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int ret = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("CLOSE-PROJECT-S-ARE-YOU-SURE"), context.project.getName()), bundle.getString("CLOSE-PROJECT"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("faq100"));
        // Only YES proceeds; NO or closing the dialog returns before anything is saved or closed.
        if (ret != JOptionPane.YES_OPTION) {
            return;
        }
        Utility utility = new Utility();
        // Saving comes first, so the editors' contents are written before closeAllWindow closes
        // their windows and closeProject removes the project.
        utility.saveAllEditors(context.project);
        utility.closeAllWindow(context.project, true);
        utility.closeProject(context.project);
    }
}
