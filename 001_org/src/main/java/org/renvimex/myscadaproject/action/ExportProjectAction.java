/*
 * Exports the project to a .mep file the user picks. The start path comes from the saved export
 * folder, and the chosen name is completed with .mep. An existing file needs a yes before it is
 * replaced. Open editors are saved, then ImportProjectMakeDialog writes the file. The file's
 * folder becomes the project's stored export path only when the dialog's ret is true, and either
 * outcome is reported in a message.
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
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.ExportProjectCookie;
import org.renvimex.myscadaproject.dialogs.ImportProjectMakeDialog;

/**
 * Exports the project folder into a .mep file (a zip of the folder); the folder of the file becomes the project's export path.
 */
public final class ExportProjectAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final ExportProjectCookie context;

    public ExportProjectAction(ExportProjectCookie context) {
        this.context = context;
        putValue(Action.NAME, String.format(bundle.getString("EXPORT-PROJECT-S"), context.project.getName()));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String exportPath = context.project.getData().settings.exportPath;
        // The saved path is used only when it is non-blank and still a directory; otherwise the
        // documents folder is used. For example, a blank path and project "Plant" give the
        // documents folder + separator + "Plant.mep".
        String init = (exportPath.isBlank() || !new File(exportPath).isDirectory() ? data.getDocDir() : exportPath) + File.separator + context.project.getName() + ".mep";
        List<FileFilter> filters = new ArrayList<FileFilter>();
        filters.add(new FileNameExtensionFilter(bundle.getString("MEP-FILE"), "mep"));
        // A null file means no choice was made, and nothing is written.
        File file = new Utility().vyberFile(bundle.getString("SELECT-EXPORT-FILE"), init, null, true, filters, context.project.getName() + ".mep", JFileChooser.FILES_ONLY, false);
        if (file == null) {
            return;
        }
        // The test ignores case, so "Plant.MEP" stays as it is while "Plant" becomes "Plant.mep"
        // in the same folder.
        if (!file.getName().toLowerCase().endsWith(".mep")) {
            file = new File(file.getParentFile(), file.getName() + ".mep");
        }
        // The overwrite test runs after the suffix is added, so it checks the name that will
        // really be written.
        if (file.exists()) {
            int ret = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("FILE-S-EXISTS-OVERWRITE"), file.getAbsolutePath()), bundle.getString("EXPORT-PROJECT"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("faq100"));
            // Any answer other than YES ends the export with the file untouched.
            if (ret != JOptionPane.YES_OPTION) {
                return;
            }
        }
        // Editors are saved before the dialog builds the file, so unsaved changes are included in
        // the export.
        new Utility().saveAllEditors(context.project);
        ImportProjectMakeDialog dialog = new ImportProjectMakeDialog(WindowManager.getDefault().getMainWindow(), true, context.project, null, file, true);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
        // ret is read after the dialog closes. On failure the stored export path keeps its old
        // value and writeSettings is not called.
        if (dialog.ret) {
            context.project.getData().settings.exportPath = file.getParent();
            context.project.getData().writeSettings();
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("EXPORT-PROJECT-DONE-S"), file.getAbsolutePath()), bundle.getString("EXPORT-PROJECT"), JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("info100"));
        } else {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("EXPORT-PROJECT-FAILED-S"), file.getAbsolutePath()), bundle.getString("EXPORT-PROJECT"), JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
        }
    }
}
