/*
 * Toolbar action that opens the timer dialog, passing it the owner's flag. When the project window
 * exists, the dialog is placed relative to it.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

final class openScript$2 implements ActionListener {

    private openScript$1 owner;

    openScript$2(openScript$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {

        final setTimerDialog dialogTimer = new setTimerDialog(WindowManager
                .getDefault().getMainWindow(), true, owner.flag);

        // If no "ProjectTopComponent" is open, the dialog keeps its default position.
        final TopComponent tc2 = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc2 != null) {
            dialogTimer.setLocationRelativeTo(tc2.getRootPane());
        }

        // Nothing is read from the dialog after it is shown; this listener only displays it.
        dialogTimer.setVisible(true);
    }

}
