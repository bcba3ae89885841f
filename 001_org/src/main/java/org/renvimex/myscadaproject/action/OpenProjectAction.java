/*
 * Adds an existing project folder to the project tree after the user picks it in a directory
 * chooser that starts at the data document directory. A null result means no folder was chosen,
 * and the action ends without a message. A folder is accepted only if it contains a regular file
 * named setting.json. Otherwise an error dialog shows the folder's absolute path and nothing is
 * added.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.OpenProjectCookie;

/**
 * Opens an existing project folder (one holding setting.json) and adds it to the project tree.
 */
public final class OpenProjectAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final OpenProjectCookie context;

    public OpenProjectAction(OpenProjectCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("OPEN-PROJECT"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        File dir = new Utility().vyberCestu(bundle.getString("SELECT-PROJECT-DIRECTORY"), true, data.getDocDir(), null);
        if (dir == null) {
            return;
        }
        // isFile() rejects both a missing entry and a directory that happens to be named
        // setting.json.
        if (!new File(dir, "setting.json").isFile()) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("NOT-A-PROJECT-S"), dir.getAbsolutePath()), bundle.getString("PROJECT-WARNING"), JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return;
        }
        // The project is built from the absolute path and the project type constant, then handed
        // to addProject with null as the second argument.
        new Utility().addProject(new Project(dir.getAbsolutePath(), ProjectData.TypeProject), null);
    }
}
