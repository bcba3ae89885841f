/*
 * Collects the tags used in the cookie's project and shows them in a modal selection dialog,
 * centred over the ProjectTopComponent root pane when that component is found. getProjectTags is
 * called with all six trailing arguments set to null. Its rows go to the dialog unchanged,
 * together with an empty string argument.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.editor.svgeditor.gui.UsedTagsSelDialog;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.cookie.UsedTagsCookie;

/**
 * Lists the tags used in the project's views, with their connections.
 */
public final class UsedTagsAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final UsedTagsCookie context;

    public UsedTagsAction(UsedTagsCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("USED-TAGS"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The tag table is built before the dialog exists, so all of its cost is paid before
        // anything appears.
        Object[][] tags = new Utility().getProjectTags(context.project, null, null, null, null, null, null);
        UsedTagsSelDialog dialog = new UsedTagsSelDialog(WindowManager.getDefault().getMainWindow(), true, context.project, "", tags);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
