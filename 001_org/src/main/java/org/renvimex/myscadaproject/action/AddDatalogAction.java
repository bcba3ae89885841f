/*
 * Creates a datalog under a name the user chooses, saves the datalog list and applies a default
 * size through the datamodule Utility. It then reveals the new node in the project tree and opens
 * an editor window for it. Empty and duplicate names are rejected by askName before any data
 * changes.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.AddDatalogCookie;
import org.renvimex.myscadaproject.datalog.DatalogTopComponent;

/**
 * Adds a data-log to the project and opens it.
 */
public final class AddDatalogAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddDatalogCookie context;

    public AddDatalogAction(AddDatalogCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("ADD-DATALOG"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ProjectData pd = context.project.getData();
        List<String> taken = new ArrayList<String>();
        // Existing datalog names feed both the duplicate check and the default. For example, three
        // datalogs give the DATALOG text followed by 4.
        for (ProjectData.datalog d : pd.datalogs.datalogs) {
            taken.add(d.name);
        }
        String name = askName(bundle.getString("ADD-DATALOG"), bundle.getString("DATALOG") + (taken.size() + 1), taken);
        if (name == null) {
            return;
        }
        // The entry is appended in memory and written by writeDatalogs before the default size is
        // applied below.
        pd.datalogs.datalogs.add(new ProjectData.datalog(true, 1, name));
        pd.writeDatalogs();
        // This is the datamodule Utility, a different class from the Utility used on the next
        // lines; it receives the project and the new datalog's name.
        new org.renvimex.datamodule.Utility().setDefSizeDatalogAdd(context.project, name);
        Utility utility = new Utility();
        utility.showElement(context.project, "Datalogs");
        utility.selectNode(context.project, "Datalogs", name, null, null, ProjectData.TypeProject);
        // A new editor window is built on each call; open shows it and requestActive gives it
        // focus.
        DatalogTopComponent tc = new DatalogTopComponent(context.project, name);
        tc.open();
        tc.requestActive();
    }

    /** Asks for the name of the new item; returns null when cancelled or the name is taken. */
    private String askName(String title, String defName, List<String> taken) {
        // The cast result is null when the dialog is cancelled; blank input is handled the same
        // way below.
        String name = (String) new OptionPaneDialogs().InputDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("ENTER-NEW-NAME"), title, JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("info100"), null, defName);
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        name = new Utility().removeDoubleSpace(name.trim());
        // The duplicate check runs on the trimmed, removeDoubleSpace-processed name, and the
        // comparison is case-sensitive.
        if (taken.contains(name)) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("NAME-S-EXISTS"), name), title, JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return null;
        }
        return name;
    }
}
