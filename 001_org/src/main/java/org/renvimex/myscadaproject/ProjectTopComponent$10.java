/*
 * Runs once, five seconds after ProjectTopComponent$9 starts its timer, to show pending startup
 * messages over the main window. If the IsAMIT flag is on and ProjectData.isUpdate holds text,
 * that text is shown as an update notice. After that, a non-blank startNoProject warning on the
 * ProjectTopComponent is shown and then cleared.
 */
package org.renvimex.myscadaproject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.windows.WindowManager;

final class ProjectTopComponent$10 implements ActionListener {
    
    private ProjectTopComponent$9 parent;
    
    ProjectTopComponent$10(final ProjectTopComponent$9 parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final ResourceBundle bundle;
        if (ProjectDataVersion.IsAMIT && !ProjectData.isUpdate.isBlank()) {
            bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), ProjectData.isUpdate, bundle.getString("CTL_UpdateAction"), 1, new OptionPaneDialogs().getIcon("info100"));
        }
        if (!parent.parent.startNoProject.isBlank()){
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), parent.parent.startNoProject, parent.parent.bundle.getString("PROJECT-WARNING"), 1, new OptionPaneDialogs().getIcon("info100"));
            // Cleared after display, so the same warning is not shown again on a later run.
            parent.parent.startNoProject = "";
        }
    }
}
