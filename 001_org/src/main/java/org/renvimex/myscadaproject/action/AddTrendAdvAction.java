/*
 * Opens the advanced-trend dialog for the project, placed over the project window when that window
 * can be found.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.AddTrendAdvCookie;
import org.renvimex.myscadaproject.dialogs.AddTrendAdvDialog;

/**
 * Adds an advanced trend (its dialog).
 */
public final class AddTrendAdvAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddTrendAdvCookie context;

    public AddTrendAdvAction(AddTrendAdvCookie context) {
        // The label is read from the bundle once, when the action is built.
        this.context = context;
        putValue(Action.NAME, bundle.getString("ADD-TRENDADV"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AddTrendAdvDialog dialog = new AddTrendAdvDialog(WindowManager.getDefault().getMainWindow(), true, context.project);
        // If no window has the ID "ProjectTopComponent", the dialog keeps its default position.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        // Shown only after its position is set.
        dialog.setVisible(true);
    }
}
