/*
 * Brings the project's alarms editor to the front, or creates one when none is open. The window
 * manager's opened components are scanned mode by mode. A CASAlarmsTopComponent whose getProject
 * is the same object as the context's project is reused; otherwise a new one is built for the
 * project, opened and activated.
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
import org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent;
import org.renvimex.myscadaproject.cookie.OpenCASAlarmsCookie;

/**
 * Opens the alarms editor of the project (one per project).
 */
public final class OpenCASAlarmsAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final OpenCASAlarmsCookie context;

    public OpenCASAlarmsAction(OpenCASAlarmsCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("OPEN-CAS-ALARMS"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                // The test uses identity (==), so a different project object that has the same
                // name does not match.
                if (tc instanceof CASAlarmsTopComponent && ((CASAlarmsTopComponent) tc).getProject() == context.project) {
                    // open is called on an already opened component as well; requestActive then
                    // gives it focus.
                    tc.open();
                    tc.requestActive();
                    return;
                }
            }
        }
        // This is reached only after every mode has been checked without a match.
        CASAlarmsTopComponent tc = new CASAlarmsTopComponent(context.project);
        tc.open();
        tc.requestActive();
    }
}
