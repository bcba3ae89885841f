/*
 * Copies files the user picks into a script folder chosen by the context's element, part, subpart
 * and more values, then shows the matching node in the project view. scriptDir builds the folder
 * path and the loop copies each file, reporting failures one at a time and going on. The node to
 * show is picked by how deep the context points.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.ImportScriptCookie;

/**
 * Imports files into the chosen script folder (Scripts/, Scripts/UserFiles/ or a folder below them).
 */
public final class ImportScriptAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final ImportScriptCookie context;

    public ImportScriptAction(ImportScriptCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("IMPORT-SCRIPT"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser(data.getDocDir());
        chooser.setDialogTitle(bundle.getString("IMPORT-SCRIPT"));
        chooser.setMultiSelectionEnabled(true);
        // No file filter is set, so files of any type can be imported.
        if (chooser.showOpenDialog(WindowManager.getDefault().getMainWindow()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File target = scriptDir();
        // A missing folder chain is created first; its result is ignored, so a path that cannot be
        // made shows up as copy errors.
        target.mkdirs();
        for (File f : chooser.getSelectedFiles()) {
            try {
                // A file of the same name in the target folder is overwritten.
                FileUtils.copyFile(f, new File(target, f.getName()));
            } catch (IOException ex) {
                data.printStackTrace(ex);
                new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("IMPORT-FILE-FAILED-S"), f.getName()), bundle.getString("IMPORT-SCRIPT"), JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            }
        }
        Utility utility = new Utility();
        // Any element other than "UserFiles" maps to the "Timed" node.
        String element = context.element.equals("UserFiles") ? "UserFiles" : "Timed";
        // With no part the element node is shown, and with a part but no subpart that part is
        // shown. Otherwise the three pieces are joined, so part "A", subpart "B" and more "C" give
        // "A/B/C".
        if (context.part.isEmpty()) {
            utility.showPart(context.project, "Scripts", element);
        } else if (context.subpart.isEmpty()) {
            utility.showSubPart(context.project, "Scripts", element, context.part);
        } else {
            utility.showMore(context.project, "Scripts", element, context.part + "/" + context.subpart + "/" + context.more);
        }
    }

    /** Scripts/[UserFiles/]part/subpart/more. */
    private File scriptDir() {
        // Empty pieces are skipped one by one. For example, element "UserFiles", part "Pumps" and
        // an empty subpart and more give Scripts/UserFiles/Pumps under the project path, and a
        // non-empty more is added even when subpart is empty.
        File dir = new File(context.project.getPathProj(), "Scripts");
        if (context.element.equals("UserFiles")) {
            dir = new File(dir, "UserFiles");
        }
        for (String piece : new String[]{context.part, context.subpart, context.more}) {
            if (!piece.isEmpty()) {
                dir = new File(dir, piece);
            }
        }
        return dir;
    }
}
