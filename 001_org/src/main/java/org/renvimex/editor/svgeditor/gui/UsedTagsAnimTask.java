/*
 * Runnable that swaps the used-tags dialog for the modal UsedAnimDialog, reusing the dialog's
 * project and connection. It places the new dialog relative to the ProjectTopComponent window when
 * that window is found, and disposes the old dialog before showing the new one.
 */
package org.renvimex.editor.svgeditor.gui;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

final class UsedTagsAnimTask implements Runnable {

    private UsedTagsDialog dialog;

    UsedTagsAnimTask(UsedTagsDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        // show more detailed dialog
        UsedAnimDialog dlg2 = new UsedAnimDialog(WindowManager.getDefault().getMainWindow(), true, dialog.project, dialog.connection, null);
        TopComponent tc = WindowManager.getDefault()
                .findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dlg2.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.dispose();
        dlg2.setVisible(true);
    }
}
