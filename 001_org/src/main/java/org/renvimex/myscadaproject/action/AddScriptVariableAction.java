/*
 * Opens the script-variable dialog for the project, placed over the project window when that
 * window can be found.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.AddScriptVariableCookie;
import org.renvimex.myscadaproject.dialogs.AddScriptVariableDialog;

/**
 * Adds a script variables table (its dialog).
 */
public final class AddScriptVariableAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddScriptVariableCookie context;

    public AddScriptVariableAction(AddScriptVariableCookie context) {
        // The label is read from the bundle once, when the action is built.
        this.context = context;
        putValue(Action.NAME, bundle.getString("ADD-SCRIPT-VARIABLE"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AddScriptVariableDialog dialog = new AddScriptVariableDialog(WindowManager.getDefault().getMainWindow(), true, context.project);
        // The window is looked up by the ID "ProjectTopComponent"; if it is absent, the dialog
        // keeps its default position.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        // Shown only after its position is set.
        dialog.setVisible(true);
    }
}
