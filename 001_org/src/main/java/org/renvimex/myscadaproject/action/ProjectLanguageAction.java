/*
 * Menu action labelled from the action bundle. When it is fired, it opens a
 * ProjectLanguagesJDialog over the main window for the cookie's project, passing true and false as
 * the remaining flags. The cookie is kept as the only state.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.myscadaproject.cookie.ProjectLanguageCookie;
import org.renvimex.myscadaproject.dialogs.ProjectLanguagesJDialog;
import org.openide.windows.WindowManager;

public final class ProjectLanguageAction extends AbstractAction implements ActionListener {

	private final ProjectLanguageCookie context;

    public ProjectLanguageAction(ProjectLanguageCookie context) {
		this.context = context;
		this.putValue(Action.NAME, java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("CTL_ProjectLanguageAction"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
		ProjectLanguagesJDialog jd = new ProjectLanguagesJDialog(WindowManager.getDefault().getMainWindow(), true, context.project,false);
        jd.setVisible(true);
    }
}
