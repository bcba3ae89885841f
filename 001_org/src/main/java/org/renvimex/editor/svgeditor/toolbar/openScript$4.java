/*
 * Constructs the report dialog owned by the main window with true as its second argument. The
 * instance is not stored and nothing here calls setVisible on it.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.editor.svgeditor.scriptDialogs.reportData;
import org.openide.windows.WindowManager;

final class openScript$4 implements ActionListener {
    private openScript$1 parent;

    openScript$4(openScript$1 parent) {
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        new reportData(WindowManager.getDefault().getMainWindow(), true);
    }

}
