/*
 * Moves the cookie's project one position down in the project tree by asking the utility class to
 * shift it by +1; ProjectUpAction does the same with -1.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.cookie.ProjectDownCookie;

/**
 * Moves the project one place down in the project tree.
 */
public final class ProjectDownAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final ProjectDownCookie context;

    public ProjectDownAction(ProjectDownCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("PROJECT-DOWN"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // No bounds check is made here, so the case of a project that is already last is left
        // entirely to moveProject.
        new Utility().moveProject(context.project, 1);
    }
}
