/*
 * Toolbar action that opens the getSetTagsGroup dialog over the main window. It passes the owner's
 * file and whether that file is a Python script.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.editor.svgeditor.scriptDialogs.getSetTagsGroup;
import org.openide.windows.WindowManager;

final class openScript$3 implements ActionListener {

    private openScript$1 owner;

    openScript$3(openScript$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        Boolean isPy = false;
        // The flag is set only for names ending exactly in ".py". Any other script, including
        // ".PY", gets false.
        if (owner.file.getName().endsWith(".py")) {
            isPy = true;
        }

        new getSetTagsGroup(WindowManager.getDefault()
                .getMainWindow(), true, owner.file, isPy, false);
    }

}
