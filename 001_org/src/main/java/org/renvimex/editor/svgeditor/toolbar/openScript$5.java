/*
 * Constructs the translations dialog over the main window for the project reached through
 * parent.this$0. The instance is dropped and this code never calls setVisible.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.editor.svgeditor.scriptDialogs.translationsJDialog;
import org.openide.windows.WindowManager;

final class openScript$5 implements ActionListener {
    private openScript$1 parent;

    openScript$5(openScript$1 parent) {
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        new translationsJDialog(WindowManager.getDefault().getMainWindow(), true, parent.this$0.project);
    }

}
