/*
 * Opens Python/requirements.txt of the project through ProjectLookAction.openInEditor, so each
 * file gets a single reused tab. When the file does not exist, the folder and an empty file are
 * created first.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.myscadaproject.cookie.PythonCookie;

/**
 * Edits the Python packages the project's scripts need (Python/requirements.txt).
 */
public final class PythonSettingAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final PythonCookie context;

    public PythonSettingAction(PythonCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("PYTHON-SETTING"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        File req = new File(context.project.getPathProj(), "Python" + File.separator + "requirements.txt");
        if (!req.exists()) {
            // The Python folder is created first so that the empty file can be written into it.
            req.getParentFile().mkdirs();
            new org.renvimex.datamodule.Utility().setFileText(req.getAbsolutePath(), "");
        }
        // The editor always receives an existing file, because a missing one was created just
        // above.
        ProjectLookAction.openInEditor(context.project, req);
    }
}
