/*
 * Creates a report in the project's Scripts/UserFiles folder. Names already there, with a trailing
 * .mrt removed, are collected as taken. askName offers a numbered default and turns down blank or
 * taken names. The report editor is then opened on name.mrt, and after it closes the Reports
 * element is shown.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.NewReportCookie;
import org.renvimex.myscadaproject.dialogs.EditReportJDialog;

/**
 * Creates a report (an .mrt file in Scripts/UserFiles) and opens it in the report editor.
 */
public final class NewReportAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final NewReportCookie context;

    public NewReportAction(NewReportCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("NEW-REPORT"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        File dir = new File(context.project.getPathProj(), "Scripts" + File.separator + "UserFiles");
        List<String> taken = new ArrayList<String>();
        // list() gives null when the folder does not exist yet, which leaves the taken list empty.
        String[] files = dir.list();
        if (files != null) {
            for (String f : files) {
                // Only the .mrt suffix is stripped, and case is ignored for it. "Report1.mrt" adds
                // "Report1", while "data.csv" is added whole.
                taken.add(f.toLowerCase().endsWith(".mrt") ? f.substring(0, f.length() - 4) : f);
            }
        }
        // The default number is the entry count plus one, so three entries give the REPORT text
        // followed by 4. Every entry counts, and the default is checked only in askName.
        String name = askName(bundle.getString("NEW-REPORT"), bundle.getString("REPORT") + (taken.size() + 1), taken);
        if (name == null) {
            return;
        }
        // The folder is made only after a name is accepted; this action passes the file path to
        // the editor but does not create the file itself.
        dir.mkdirs();
        // The editor gets a new, never-shown JFrame as its owner rather than the main window.
        EditReportJDialog reportDialog = new EditReportJDialog(new JFrame(), true, context.project, new File(dir, name + ".mrt"));
        reportDialog.setVisible(true);
        new Utility().showElement(context.project, "Reports");
    }

    /** Asks for the name of the new item; returns null when cancelled or the name is taken. */
    private String askName(String title, String defName, List<String> taken) {
        String name = (String) new OptionPaneDialogs().InputDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("ENTER-NEW-NAME"), title, JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("info100"), null, defName);
        // A blank answer is treated like a cancel and returns null without a message.
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        name = new Utility().removeDoubleSpace(name.trim());
        // The match is exact and case-sensitive on the trimmed name after removeDoubleSpace, while
        // taken names keep the case they have on disk.
        if (taken.contains(name)) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("NAME-S-EXISTS"), name), title, JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return null;
        }
        return name;
    }
}
