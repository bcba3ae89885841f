/*
 * Menu action that opens the modal DeleteUnusedImagesJDialog for the context's project and leaves
 * all selection and deletion to that dialog.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.DeleteUnusedImagesCookie;
import org.renvimex.myscadaproject.dialogs.DeleteUnusedImagesJDialog;

/**
 * Deletes the images that no view uses.
 */
public final class DeleteUnusedImagesAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final DeleteUnusedImagesCookie context;

    public DeleteUnusedImagesAction(DeleteUnusedImagesCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("DELETE-UNUSED-IMAGES"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DeleteUnusedImagesJDialog dialog = new DeleteUnusedImagesJDialog(WindowManager.getDefault().getMainWindow(), true, context.project);
        // When the project window is open the dialog is centred on its root pane. When
        // findTopComponent finds nothing it returns null, and the dialog keeps its default
        // position.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        // All removal work happens inside the dialog once it is shown; this method does nothing
        // after it.
        dialog.setVisible(true);
    }
}
