/*
 * Menu action that closes the open editor windows of one project. The constructor puts the project
 * name into the label pattern, and each click passes the same project to a new Utility's
 * closeAllWindow.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.cookie.CloseProjectCookie;

/**
 * Closes the editor windows of the project.
 */
public final class CloseProjectEditorsAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final CloseProjectCookie context;

    public CloseProjectEditorsAction(CloseProjectCookie context) {
        this.context = context;
        // NAME is the text Swing shows on menus and buttons bound to this action, for example the
        // bundle pattern filled with "Plant".
        putValue(Action.NAME, String.format(bundle.getString("CLOSE-PROJECT-EDITORS-S"), context.project.getName()));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new Utility().closeAllWindow(context.project, true);
    }
}
