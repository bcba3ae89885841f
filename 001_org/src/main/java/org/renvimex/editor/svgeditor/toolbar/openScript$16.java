/*
 * Opens the alarms dialog over the main window, passing the script file, the stored flag and
 * whether the script is Python. The instance is discarded and nothing here shows it.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.renvimex.editor.svgeditor.scriptDialogs.setAlarmsDialog;
import org.openide.windows.WindowManager;

final class openScript$16 implements ActionListener {
    private File file;
    private Boolean flag;
    private openScript$1 parent;

    openScript$16(openScript$1 parent, File file, Boolean flag) {
        this.file = file;
        this.flag = flag;
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        Boolean createPy = false;
        // The test is case-sensitive, so "alarm.py" gives true and "alarm.PY" gives false.
        if (file.getName().endsWith(".py")) {
            createPy = true;
        }
        new setAlarmsDialog(WindowManager.getDefault().getMainWindow(), true, file, flag, createPy);
    }

}
