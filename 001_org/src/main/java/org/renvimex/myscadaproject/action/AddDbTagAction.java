package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.AddDbTagCookie;
import org.renvimex.myscadaproject.tagsdatabase.TagsDatabaseTopComponent;

/**
 * Opens the tag database editor of the project, where tags are added.
 */
public final class AddDbTagAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddDbTagCookie context;

    public AddDbTagAction(AddDbTagCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("ADD-DB-TAG"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc instanceof TagsDatabaseTopComponent && ((TagsDatabaseTopComponent) tc).getProject() == context.project) {
                    tc.open();
                    tc.requestActive();
                    return;
                }
            }
        }
        TagsDatabaseTopComponent tc = new TagsDatabaseTopComponent(context.project);
        tc.open();
        tc.requestActive();
    }
}
