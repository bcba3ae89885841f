/*
 * Copies the runtime's Python library, read as a stream from RenvimexPython, to Python/renvimex.py
 * under the project folder. After that it reveals the Scripts/Python part of the project tree. Any
 * exception from opening, copying or revealing is logged and reported in an error dialog that
 * names the target file.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.RenvimexPython;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.PythonCookie;

/**
 * Writes the Python library of the runtime (renvimex.py) into the project's Python folder.
 */
public final class PythonGenerateAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final PythonCookie context;

    public PythonGenerateAction(PythonCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("PYTHON-GENERATE"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        File target = new File(context.project.getPathProj(), "Python" + File.separator + "renvimex.py");
        // try-with-resources closes the stream even when the copy throws.
        try (InputStream in = new RenvimexPython().getRenvimexStream()) {
            // Commons IO creates missing parent folders and overwrites an existing renvimex.py, so
            // any local edits to that file are replaced.
            FileUtils.copyInputStreamToFile(in, target);
            // The tree part is shown only after the copy has succeeded.
            new Utility().showPart(context.project, "Scripts", "Python");
        } catch (Exception ex) {
            data.printStackTrace(ex);
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("IMPORT-FILE-FAILED-S"), target.getName()), bundle.getString("PYTHON-GENERATE"), JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
        }
    }
}
