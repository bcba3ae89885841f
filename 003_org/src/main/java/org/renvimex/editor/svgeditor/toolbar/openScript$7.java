/*
 * Toolbar action that shows the script help dialog. If such a window already exists it is reused;
 * otherwise a new one is created.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

final class openScript$7 implements ActionListener {

    openScript$7(openScript$1 owner) {
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        boolean wasOpen = false;
        // The class name is matched by prefix, so the dialog class and also nested classes named
        // after it, such as ScriptHelpJDialog$1, count as already open.
        for (final Window window : Window.getWindows()) {
            if (window.getClass().getName().startsWith("org.renvimex.editor.svgeditor.toolbar.ScriptHelpJDialog")) {
                wasOpen = true;
                // A hidden dialog is shown again rather than replaced, so at most one new dialog
                // is created per click.
                if (window.isVisible() == false) {
                    window.setVisible(true);
                }
                window.requestFocus();
                // Only the first matching window is brought forward.
                break;

            }
        }
        if (wasOpen == false) {
            // This branch runs only when no matching window exists. The new dialog is placed near
            // the project window when that window is found.
            final ScriptHelpJDialog dialog = new ScriptHelpJDialog(WindowManager
                    .getDefault().getMainWindow(), false);

            final TopComponent tc2 = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (tc2 != null) {
                dialog.setLocationRelativeTo(tc2.getRootPane());
            }

            dialog.setVisible(true);
        }

    }

}
