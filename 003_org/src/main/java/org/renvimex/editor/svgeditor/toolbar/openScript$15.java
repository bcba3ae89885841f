/*
 * Toolbar action that opens setAlarmsDialog over the main window. It passes the owner's file, the
 * owner's target and whether the file is a Python script.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.editor.svgeditor.scriptDialogs.setAlarmsDialog;
import org.openide.windows.WindowManager;

final class openScript$15 implements ActionListener {

    private openScript$1 owner;

    openScript$15(openScript$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        Boolean isPy = false;
        // The suffix test is case-sensitive, so only names ending exactly in ".py" set the flag.
        if (owner.file.getName().endsWith(".py")) {
            isPy = true;
        }

        new setAlarmsDialog(WindowManager.getDefault().getMainWindow(), true,
                owner.file, owner.target, isPy);
    }

}
