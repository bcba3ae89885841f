/*
 * Menu action that opens AddTagsDbDialog for the context's project, with the final flag that
 * switches the shared tag dialog to removing unused tags.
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
 * Deletes the tags that no view uses from the tag database (the clean mode of the tag dialog).
 */
public final class DeleteUnusedTagsDbAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddTagsDbCookie context;

    public DeleteUnusedTagsDbAction(AddTagsDbCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("DELETE-UNUSED-TAGS-DB"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The fourth argument true selects that mode. The same dialog class is built with the
        // project alone plus this flag, and no tag list is passed in here.
        AddTagsDbDialog dialog = new AddTagsDbDialog(WindowManager.getDefault().getMainWindow(), true, context.project, true);
        // The dialog is placed over the project window when one is found; a null result leaves the
        // default placement.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
