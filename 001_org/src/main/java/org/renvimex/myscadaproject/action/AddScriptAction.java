/*
 * Opens the add-script dialog for a folder described by the context. It picks the element group
 * and builds a relative path from up to three path pieces, then passes both to the dialog.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.AddScriptCookie;
import org.renvimex.myscadaproject.dialogs.AddScriptDialog;

/**
 * Adds a script file or folder in the chosen script folder (its dialog).
 */
public final class AddScriptAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddScriptCookie context;

    public AddScriptAction(AddScriptCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("ADD-SCRIPT"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the exact value "UserFiles" is kept; every other value, including a differently
        // cased one, becomes "Timed". element must not be null.
        String element = context.element.equals("UserFiles") ? "UserFiles" : "Timed";
        String scriptPath = "";
        // Each non-empty piece is prefixed with File.separator. So part "a", subpart "" and more
        // "b" give "/a/b" on Unix-like systems, and all-empty pieces give "". A null piece would
        // throw NullPointerException.
        for (String piece : new String[]{context.part, context.subpart, context.more}) {
            if (!piece.isEmpty()) {
                scriptPath += File.separator + piece;
            }
        }
        AddScriptDialog dialog = new AddScriptDialog(WindowManager.getDefault().getMainWindow(), true, context.project, element, context.typeLoc, scriptPath);
        // If "ProjectTopComponent" is not found, the dialog keeps its default position.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
