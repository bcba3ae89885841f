/*
 * Toolbar action that opens the scriptOthers dialog over the main window. It passes the owner's
 * file and whether the file is a Python script.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.editor.svgeditor.scriptDialogs.scriptOthers;
import org.openide.windows.WindowManager;

final class openScript$5 implements ActionListener {

    private openScript$1 owner;

    openScript$5(openScript$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        Boolean isPy = false;
        // The test is case-sensitive, so "x.py" gives true and "x.PY" gives false.
        if (owner.file.getName().endsWith(".py")) {
            isPy = true;
        }

        new scriptOthers(WindowManager.getDefault()
                .getMainWindow(), true, owner.file, isPy);
    }

}
