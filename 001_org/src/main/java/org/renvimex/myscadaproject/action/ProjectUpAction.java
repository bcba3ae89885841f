/*
 * Moves the cookie's project one position up in the project tree through the utility class with
 * step -1; ProjectDownAction is the mirror case with +1.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.cookie.ProjectUpCookie;

/**
 * Moves the project one place up in the project tree.
 */
public final class ProjectUpAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final ProjectUpCookie context;

    public ProjectUpAction(ProjectUpCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("PROJECT-UP"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // No bounds check is made here; what happens to the first project is decided inside
        // moveProject.
        new Utility().moveProject(context.project, -1);
    }
}
