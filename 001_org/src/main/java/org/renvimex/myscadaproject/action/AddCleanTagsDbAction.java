/*
 * Opens the tag-database dialog for the project, placed over the project window when that window
 * can be found. It differs from AddTagsDbAction only in the last constructor argument, which is
 * true here and false there.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.AddTagsDbCookie;
import org.renvimex.myscadaproject.dialogs.AddTagsDbDialog;

/**
 * Rebuilds the tag database from the tags used in the project's views.
 */
public final class AddCleanTagsDbAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddTagsDbCookie context;

    public AddCleanTagsDbAction(AddTagsDbCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("ADD-CLEAN-TAGS-DB"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AddTagsDbDialog dialog = new AddTagsDbDialog(WindowManager.getDefault().getMainWindow(), true, context.project, true);
        // The window is looked up by the ID "ProjectTopComponent"; when no such window exists, the
        // dialog keeps its default position.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        // Shown last, so its position is already set before it appears.
        dialog.setVisible(true);
    }
}
