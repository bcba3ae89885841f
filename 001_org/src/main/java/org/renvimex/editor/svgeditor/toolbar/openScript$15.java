/*
 * Opens the historical datalog dialog over the main window. It passes true, the stored flag and
 * whether the script is a Python file; the dialog instance is not kept.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.renvimex.editor.svgeditor.scriptDialogs.historicalDatalogData;
import org.openide.windows.WindowManager;

final class openScript$15 implements ActionListener {
    private File file;
    private Boolean flag;
    private openScript$1 parent;

    openScript$15(openScript$1 parent, File file, Boolean flag) {
        this.file = file;
        this.flag = flag;
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        Boolean createPy = false;
        // Only a lowercase ".py" ending counts: "calc.py" sets createPy, while "calc.PY" and
        // "calc.js" leave it false.
        if (file.getName().endsWith(".py")) {
            createPy = true;
        }

        new historicalDatalogData(WindowManager.getDefault().getMainWindow(), true, flag, createPy);
    }

}
