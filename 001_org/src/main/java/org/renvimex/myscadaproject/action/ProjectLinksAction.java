/*
 * Lists every open-command link in the project's views by delegating to UseInAnimationsAction with
 * the type ":".
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.myscadaproject.cookie.ProjectLinksCookie;
import org.renvimex.myscadaproject.cookie.UseInAnimationsCookie;

/**
 * Shows all links (open animations) of the project's views.
 */
public final class ProjectLinksAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final ProjectLinksCookie context;

    public ProjectLinksAction(ProjectLinksCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("PROJECT-LINKS"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // ":" equals a node bundle text plus colon only when that text is empty, so
        // findOpenCommands normally keeps no type filter and collects every open command; the
        // event is passed on unchanged.
        new UseInAnimationsAction(new UseInAnimationsCookie(context.project, ":", 10)).actionPerformed(e);
    }
}
