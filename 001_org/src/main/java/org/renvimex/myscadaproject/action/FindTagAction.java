/*
 * Menu action that opens ShowTagDBReferenceJDialog for the context's project, where the search for
 * tag uses is done.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.FindTagCookie;
import org.renvimex.myscadaproject.tagsdatabase.ShowTagDBReferenceJDialog;

/**
 * Finds where tags of the tag database are used.
 */
public final class FindTagAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final FindTagCookie context;

    public FindTagAction(FindTagCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("FIND-TAG"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the project is passed, so any choice of which tag to look for is made inside the
        // dialog.
        ShowTagDBReferenceJDialog dialog = new ShowTagDBReferenceJDialog(WindowManager.getDefault().getMainWindow(), true, context.project);
        // The dialog is centred on the project window when it exists; a null lookup leaves its
        // default position.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
