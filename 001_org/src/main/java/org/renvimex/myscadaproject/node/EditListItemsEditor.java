package org.renvimex.myscadaproject.node;

import java.awt.Dialog;

import org.renvimex.datamodule.dialog.ComboListJDialog;
import org.renvimex.datamodule.project.Project;
import org.openide.windows.WindowManager;

/**
 * The named value lists of the project (list boxes), edited in the combo list dialog.
 */
public class EditListItemsEditor extends DialogPropertyEditor {

    @Override
    protected Dialog createDialog(Project project) {
        // A new dialog for this project, owned by the main window, is made on each press.
        return new ComboListJDialog(WindowManager.getDefault().getMainWindow(), true, project);
    }

    @Override
    protected String buttonText() {
        return bundle.getString("ListBox");
    }
}
