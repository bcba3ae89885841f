/*
 * Resets the window layout and the project tree after the startup delay that ProjectTopComponent$5
 * and $6 set up. It closes every opened window except the project, start page, property, overview
 * and tag-drag views. It then opens or closes the start page according to data.loadStartup(),
 * stops the variable-display timer and warns about a renvimex.js file in the home directory. When
 * no projects exist it offers a new-project dialog, and last it rebuilds the explorer manager's
 * root node and selects it.
 */
package org.renvimex.myscadaproject;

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

final class ProjectTopComponent$7 implements Runnable {
    
    private ProjectTopComponent$6 parent;
    
    ProjectTopComponent$7(final ProjectTopComponent$6 parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void run() {
        for (Mode mode : WindowManager.getDefault().getModes()) {
            TopComponent[] openedTopComponents = WindowManager.getDefault().getOpenedTopComponents(mode);
            for (int length2 = openedTopComponents.length, j = 0; j < length2; ++j) {
                TopComponent topComponent = openedTopComponents[j];
                // Class.toString gives "class " plus the full name, so the checks below match on
                // name endings; a class named, for example, XProjectTopComponent would also stay
                // open.
                final String name = topComponent.getClass().toString();
                if (!name.endsWith("ProjectTopComponent") && !name.endsWith("StartPageTopComponent") && !name.endsWith("mypropTopComponent") && !name.endsWith("overviewTopComponent")  && !name.endsWith("tagDragTopComponent")) {
                    if (name.endsWith("webBrowserEditReport")) {
                        ((webBrowserEditReport)topComponent).closeEditor();
                    }
                    topComponent.close();
                }
            }
        }
        // Looked up before the startup check, so a start page that is already open is reused
        // rather than opened twice.
        TopComponent topComponent = WindowManager.getDefault().findTopComponent("StartPageTopComponent");
        if (data.loadStartup()) {
            if (topComponent == null) {
                topComponent = new StartPageTopComponent();
            }
            topComponent.open();
            topComponent.requestActive();
        }
        else if (topComponent != null) {
            topComponent.close();
        }
        this.parent.owner.parent.stopTimerShowVariables();
        String renvimexJS = data.getHomeDir() + File.separator + "renvimex.js";
        File file = new File(renvimexJS);
        // When renvimex.js exists in the home directory, the user is warned with its full path; a
        // failure to set it readable is ignored.
        if (file.exists()){
            try {
                file.setReadable(true);
            } catch(Exception e) {
            }
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(parent.owner.parent.bundle.getString("RENVIMEX-JS-FROM-FILE"), renvimexJS), parent.owner.parent.bundle.getString("DESIGNER-WARNING"), 1, new OptionPaneDialogs().getIcon("info100"));
        }
        if (data.projects.length == 0) {
            // The root node below is built only after this step, so its children come from the
            // project list as it stands when setVisible returns.
            final NewProjectDialog newProjectDialog = new NewProjectDialog(WindowManager.getDefault().getMainWindow(), true, null);
            final TopComponent findTopComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (findTopComponent != null) {
                newProjectDialog.setLocationRelativeTo(findTopComponent.getRootPane());
            }
            newProjectDialog.setVisible(true);
        }
        final RootNode rootContext = new RootNode(new ProjectChildren());
        // Replacing the root context drops the old tree; the new root is then selected, and a
        // vetoed selection is only logged.
        parent.owner.parent.mgr.setRootContext((Node)rootContext);
        try {
            parent.owner.parent.mgr.setSelectedNodes(new Node[] { rootContext });
        }
        catch (PropertyVetoException ex) {
            data.printStackTrace(ex);
        }
    }
}
