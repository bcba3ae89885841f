/*
 * Shows the start page when an action fires, reusing the window the window manager already knows
 * if present.
 */
package org.renvimex.startpage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class StartPgAction implements ActionListener {

    @Override
    public final void actionPerformed(ActionEvent e) {
        TopComponent win = WindowManager.getDefault().findTopComponent("StartPageTopComponent");
        // With nothing registered under that ID, a new instance is built so the action still shows
        // a page.
        if (win == null) {
            win = new StartPageTopComponent();
        }
        win.open();
        win.requestActive();
    }
}
