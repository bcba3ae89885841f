/*
 * Toolbar action that opens the reportData dialog over the main window.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.editor.svgeditor.scriptDialogs.reportData;
import org.openide.windows.WindowManager;

final class openScript$4 implements ActionListener {

    /**
     * The owner is accepted but not stored, because this action needs no state from it.
     */
    openScript$4(openScript$1 owner) {
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        new reportData(WindowManager.getDefault()
                .getMainWindow(), true);
    }

}
