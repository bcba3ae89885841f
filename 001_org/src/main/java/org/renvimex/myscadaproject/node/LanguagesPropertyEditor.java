/*
 * Supplies the button label and the dialog for editing the project's languages: a modal project
 * languages dialog over the main window, opened for the given project.
 */
package org.renvimex.myscadaproject.node;

import java.awt.Dialog;

import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.dialogs.ProjectLanguagesJDialog;
import org.openide.windows.WindowManager;

/**
 * The languages of the project, edited in the project languages dialog.
 */
public class LanguagesPropertyEditor extends DialogPropertyEditor {

    @Override
    protected Dialog createDialog(Project project) {
        return new ProjectLanguagesJDialog(WindowManager.getDefault().getMainWindow(), true, project, false);
    }

    @Override
    protected String buttonText() {
        return bundle.getString("LANGUAGES-SETTING");
    }
}
