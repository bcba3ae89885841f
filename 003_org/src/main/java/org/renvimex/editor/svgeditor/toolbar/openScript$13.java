/*
 * Toolbar action that records the owner's file path in shared project state and then constructs a
 * PowerBIDialog over the main window.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.PowerBIDialog;
import org.renvimex.datamodule.ProjectData;
import org.openide.windows.WindowManager;

final class openScript$13 implements ActionListener {

    private openScript$1 owner;

    openScript$13(openScript$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {

        // The shared path is set first, so it holds this file when the dialog is constructed.
        ProjectData.VariablesTopComponentFiles = owner.file.getAbsolutePath();
        // The new dialog is not stored; this listener keeps no reference to it.
        new PowerBIDialog(WindowManager.getDefault().getMainWindow(), false, false, null, null);
    }

}
