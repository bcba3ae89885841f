/*
 * Opens the other-scripts dialog over the main window with the script file and whether it is
 * Python. The instance is not kept and nothing here shows it.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.renvimex.editor.svgeditor.scriptDialogs.scriptOthers;
import org.openide.windows.WindowManager;

final class openScript$6 implements ActionListener {
    private File file;
    private openScript$1 parent;

    openScript$6(openScript$1 parent, File file) {
        this.file = file;
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        Boolean createPy = false;
        // Only a lowercase ".py" suffix sets createPy; "run.PY" stays false.
        if (file.getName().endsWith(".py")) {
            createPy = true;
        }
        new scriptOthers(WindowManager.getDefault().getMainWindow(), true, file, createPy);
    }

}
