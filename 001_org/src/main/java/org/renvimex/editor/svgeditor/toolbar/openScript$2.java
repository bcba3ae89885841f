/*
 * Opens the timer dialog over the main window, passing the stored flag and an empty string. The
 * dialog is centred on ProjectTopComponent when that window exists, and only then made visible.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

final class openScript$2 implements ActionListener {
    private Boolean flag;
    private openScript$1 parent;

    openScript$2(openScript$1 parent, Boolean flag) {
        this.flag = flag;
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) { //open the timer dialog
        setTimerDialog stdialog = new setTimerDialog(WindowManager.getDefault().getMainWindow(), true, flag, "");

        // The dialog is positioned before setVisible, so it appears in place; without a
        // ProjectTopComponent it keeps its default position.
        TopComponent t = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (t != null) {
            JComponent root = t.getRootPane();
            stdialog.setLocationRelativeTo(root);
        }

        stdialog.setVisible(true);
    }

}
