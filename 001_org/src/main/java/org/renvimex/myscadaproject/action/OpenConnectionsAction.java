/*
 * Brings the project's connections editor to the front, or creates one when none is open. Opened
 * components are scanned in every mode, and a ConnectionsTopComponent whose getProject is the same
 * object as the context's project is reused. Otherwise a new one is built, loaded with
 * showConnections, opened and activated.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.connection.ConnectionsTopComponent;
import org.renvimex.myscadaproject.cookie.OpenConnectionsCookie;

/**
 * Opens the PLC connections editor of the project (one per project).
 */
public final class OpenConnectionsAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final OpenConnectionsCookie context;

    public OpenConnectionsAction(OpenConnectionsCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("OPEN-CONNECTIONS"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                // The test uses identity (==), so another project object with an equal name is not
                // reused.
                if (tc instanceof ConnectionsTopComponent && ((ConnectionsTopComponent) tc).getProject() == context.project) {
                    // open is called on an already opened component as well; requestActive then
                    // gives it focus.
                    tc.open();
                    tc.requestActive();
                    return;
                }
            }
        }
        // Unlike the alarms editor, this component has no project in its constructor;
        // showConnections supplies the project.
        ConnectionsTopComponent tc = new ConnectionsTopComponent();
        // showConnections runs before open, so the window is loaded with this project's
        // connections when it first appears.
        tc.showConnections(context.project);
        tc.open();
        tc.requestActive();
    }
}
