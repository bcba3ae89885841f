/*
 * Writes the script's absolute path into ProjectData.VariablesTopComponentFiles, then constructs a
 * dialog owned by the main window with false, false, null and null as its other arguments. The
 * instance is not kept and nothing here calls setVisible on it.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.renvimex.datamodule.PowerBIDialog;
import org.renvimex.datamodule.ProjectData;
import org.openide.windows.WindowManager;

final class openScript$14 implements ActionListener {
    private File file;
    private openScript$1 parent;

    openScript$14(openScript$1 parent, File file) {
        this.file = file;
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();
        new PowerBIDialog(WindowManager.getDefault().getMainWindow(), false, false, null, null);
    }

}
