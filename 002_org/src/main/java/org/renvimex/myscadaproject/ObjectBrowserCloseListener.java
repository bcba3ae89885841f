/*
 * Runs one fixed startup sequence on the ProjectTopComponent reached through its UiReadyRunnable,
 * which supplies the bundle, the timer stop, the placement of the new project dialog and the
 * explorer manager. The steps run in order: close the open windows in every mode, then open or
 * close the start page, then stop the timer, then check the home folder for the file, then show
 * the new project dialog, and last set the project tree root. The root is set after the dialog
 * step has returned, so the tree is built from the project data as it stands at that point.
 */
package org.renvimex.myscadaproject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.dialogs.NewProjectDialog;
import org.renvimex.myscadaproject.node.ProjectChildren;
import org.renvimex.myscadaproject.node.RootNode;
import org.renvimex.property.wwwfxbrowser.webBrowserEditReport;
import org.renvimex.startpage.StartPageTopComponent;
import org.openide.nodes.Node;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * The startup step run 500 ms after the UI is ready: closes the windows left from the last
 * session (editors and the object browser), shows the start page, warns about a renvimex.js in
 * the home folder, starts the new project wizard when there is no project and installs the root
 * of the project tree.
 */
final class ObjectBrowserCloseListener implements ActionListener {

    /**
     * Gives access to the ProjectTopComponent through its owner field, read on each action.
     */
    private final UiReadyRunnable owner;

    ObjectBrowserCloseListener(UiReadyRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ProjectTopComponent ptc = owner.owner;
        // Goes over every window mode and every component opened in it, so windows docked anywhere
        // are included.
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                // Class.toString gives "class " plus the full name, so endsWith matches the simple
                // class name, and also any longer name ending the same way.
                String name = tc.getClass().toString();
                // Windows whose class name ends with one of these five suffixes stay open; every
                // other window is closed.
                if (!name.endsWith("ProjectTopComponent") && !name.endsWith("StartPageTopComponent") && !name.endsWith("mypropTopComponent") && !name.endsWith("overviewTopComponent") && !name.endsWith("tagDragTopComponent")) {
                    // An edit report browser is given closeEditor before the general close call.
                    if (name.endsWith("webBrowserEditReport")) {
                        ((webBrowserEditReport) tc).closeEditor();
                    }
                    tc.close();
                }
            }
        }
        // findTopComponent returns null when there is no start page yet, so one is created only
        // when the startup setting asks for it.
        TopComponent startPage = WindowManager.getDefault().findTopComponent("StartPageTopComponent");
        if (data.loadStartup()) {
            if (startPage == null) {
                startPage = new StartPageTopComponent();
            }
            startPage.open();
            startPage.requestActive();
        } else if (startPage != null) {
            startPage.close();
        }
        ptc.stopTimerShowVariables();
        // The file is looked for directly in the home folder and is not read here.
        File renvimexJS = new File(data.getHomeDir(), "renvimex.js");
        if (renvimexJS.exists()) {
            renvimexJS.setReadable(true);
            // The bundle text is a format pattern, and the file's absolute path is put into its
            // placeholder.
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(ptc.bundle.getString("RENVIMEX-JS-FROM-FILE"), renvimexJS.getAbsolutePath()), ptc.bundle.getString("DESIGNER-WARNING"), 1, new OptionPaneDialogs().getIcon("info100"));
        }
        // The dialog is shown only when the project list is empty, and it is centred on the
        // project window.
        if (data.projects.length == 0) {
            NewProjectDialog newProjectDialog = new NewProjectDialog(WindowManager.getDefault().getMainWindow(), true, null);
            newProjectDialog.setLocationRelativeTo(ptc.getRootPane());
            newProjectDialog.setVisible(true);
        }
        // A new root node replaces any earlier root context each time this runs.
        RootNode rootNode = new RootNode(new ProjectChildren());
        ptc.getExplorerManager().setRootContext(rootNode);
        try {
            ptc.getExplorerManager().setSelectedNodes(new Node[]{rootNode});
        } catch (PropertyVetoException ex) {
            data.printStackTrace(ex);
        }
    }
}
