/*
 * Toolbar action that opens the historicalDatalogData dialog over the main window. It passes the
 * owner's target and a flag that tells whether the script is Python.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.editor.svgeditor.scriptDialogs.historicalDatalogData;
import org.openide.windows.WindowManager;

final class openScript$14 implements ActionListener {

    private openScript$1 owner;

    openScript$14(openScript$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        Boolean isPy = false;
        // The check is case-sensitive. "calc.py" gives true, while "calc.PY" and every JavaScript
        // file give false.
        if (owner.file.getName().endsWith(".py")) {
            isPy = true;
        }

        new historicalDatalogData(WindowManager.getDefault()
                .getMainWindow(), true, owner.target, isPy);
    }

}
