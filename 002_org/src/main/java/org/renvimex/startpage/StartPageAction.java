package org.renvimex.startpage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Opens the start page, reusing the window with the same preferred ID if one exists so that only
 * one start page is opened.
 */
public final class StartPageAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        WindowManager wm = WindowManager.getDefault();
        // The ID must match preferredID in StartPageTopComponent's @Description, or a new instance
        // would be created each time.
        TopComponent win = wm.findTopComponent("StartPageTopComponent");
        if (null == win) {
            win = new StartPageTopComponent();
        }
        win.open();
        win.requestActive();
    }
}
