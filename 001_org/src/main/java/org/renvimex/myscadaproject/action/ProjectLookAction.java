/*
 * Opens the project's colour stylesheet, colors.css in the project folder, in the editor. If the
 * file is missing, it is first written from the default colour definitions. The static helper
 * openInEditor is also used by PythonSettingAction. It builds a tab key from the project name, the
 * fixed segment /sss/ and the file name. It then scans all modes for an open editor with that key
 * to reuse it. Otherwise it creates a new editor, sets its file and key, and opens and activates
 * it.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.css.Colors;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.newEditor.newEditorTopComponent;
import org.renvimex.myscadaproject.cookie.ProjectLookCookie;

/**
 * Edits the look of the project: its colour definitions (colors.css) in the editor.
 */
public final class ProjectLookAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final ProjectLookCookie context;

    public ProjectLookAction(ProjectLookCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("PROJECT-LOOK"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        File css = new File(context.project.getPathProj(), "colors.css");
        // Only a missing file is seeded, so an existing stylesheet is never replaced here.
        if (!css.exists()) {
            new org.renvimex.datamodule.Utility().setFileText(css.getAbsolutePath(), new Colors().getColors("colors.css"));
        }
        openInEditor(context.project, css);
    }

    /** Opens a text file of the project in the script editor (one tab per file). */
    static void openInEditor(Project project, File file) {
        // For example, project Plant and file colors.css give the key Plant/sss/colors.css; only
        // the file name enters the key, not its folder.
        String tcName = project.getName() + "/sss/" + file.getName();
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                // The match depends only on the key string held in tcName, not on which file the
                // editor actually shows.
                if (tc instanceof newEditorTopComponent && tcName.equals(((newEditorTopComponent) tc).tcName)) {
                    tc.open();
                    tc.requestActive();
                    return;
                }
            }
        }
        newEditorTopComponent tc = new newEditorTopComponent();
        tc.setParameters(file.getAbsolutePath(), false, false, true, false, false);
        // The key is stored before open(), so a later scan of the opened editors finds this tab.
        tc.tcName = tcName;
        tc.open();
        tc.requestActive();
    }
}
