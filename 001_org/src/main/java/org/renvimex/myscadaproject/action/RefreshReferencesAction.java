/*
 * Recounts how many times each tag is used in the cookie's project, writes the tag database back,
 * and tells the open tag database windows to rebuild. The order matters: counts are refreshed
 * first, then saved, then the windows are notified, so they read the updated data.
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

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.cookie.AddTagsDbCookie;

/**
 * Recounts how many times each tag of the tag database is used in the project.
 */
public final class RefreshReferencesAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddTagsDbCookie context;

    public RefreshReferencesAction(AddTagsDbCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("REFRESH-REFERENCES"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // refreshTagDBRead updates the counts of the project's tag data, and writeTagDb on the
        // next line saves that state.
        new Utility().refreshTagDBRead(context.project);
        context.project.getData().writeTagDb();
        // Open tags windows rebuild, so that their usage-count column shows the new counts.
        for (Mode m : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(m)) {
                // Windows are matched by class-name suffix rather than by type, and every match is
                // notified, not only the window for this project.
                if (tc.getClass().getName().endsWith("TagsDatabaseTopComponent")) {
                    // The old value true and new value false differ; JComponent fires no event
                    // when the two are equal.
                    tc.firePropertyChange("TagsDatabaseTopComponentSwitchTree", true, false);
                }
            }
        }
    }
}
