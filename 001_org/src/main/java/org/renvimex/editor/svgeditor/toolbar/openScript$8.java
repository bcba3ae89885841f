/*
 * Shows the script help window so that a click replaces an earlier help window rather than adding
 * another. The earlier window is disposed first. A new one is created over the main window,
 * centred on ProjectTopComponent if that exists, and shown.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

final class openScript$8 implements ActionListener {
    private openScript$1 parent;

    openScript$8(openScript$1 parent) {
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) { //open JS Help JDialog
        Window[] ar = Window.getWindows();
        // The loop stops at the first match, so at most one earlier window is disposed per click;
        // the prefix test also matches class names such as ScriptHelpJDialog$1.
        for (Window w1 : ar) {
            if (w1.getClass().getName().startsWith("org.renvimex.editor.svgeditor.toolbar.ScriptHelpJDialog")) {
                w1.dispose();
                break;
            }
        }
        ScriptHelpJDialog scripthelpD = new ScriptHelpJDialog(WindowManager.getDefault().getMainWindow(), false); 

        // Position is set before setVisible; with no ProjectTopComponent the default placement is
        // kept.
        TopComponent t = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (t != null) {
            JComponent root = t.getRootPane();
            scripthelpD.setLocationRelativeTo(root);
        }


        scripthelpD.setVisible(true);
    }

}
