/*
 * Copies sound files the user picks into the project's "sounds" folder, then calls readSounds and
 * shows the Sounds element. Each file is copied separately, so a failed copy shows a message and
 * the rest still go on. The reread and the show run whatever the copy results were.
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
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FileUtils;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.ImportSoundCookie;

/**
 * Imports sound files into the project's sounds folder, where readSounds lists them.
 */
public final class ImportSoundAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final ImportSoundCookie context;

    public ImportSoundAction(ImportSoundCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("IMPORT-SOUND"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser(data.getDocDir());
        chooser.setDialogTitle(bundle.getString("IMPORT-SOUND"));
        chooser.setMultiSelectionEnabled(true);
        // The filter only preselects mp3 files; the all-files choice stays in the chooser, so
        // other types can still be copied.
        chooser.setFileFilter(new FileNameExtensionFilter(bundle.getString("SOUND-FILE"), "mp3"));
        if (chooser.showOpenDialog(WindowManager.getDefault().getMainWindow()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // The folder name is lower-case "sounds" on disk, while the element shown below is
        // "Sounds".
        File target = new File(context.project.getPathProj(), "sounds");
        // This creates the folder on first import; its result is ignored, so a failure here
        // surfaces as copy errors.
        target.mkdirs();
        for (File f : chooser.getSelectedFiles()) {
            try {
                // A file of the same name already in sounds is overwritten.
                FileUtils.copyFile(f, new File(target, f.getName()));
            } catch (IOException ex) {
                data.printStackTrace(ex);
                new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("IMPORT-FILE-FAILED-S"), f.getName()), bundle.getString("IMPORT-SOUND"), JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            }
        }
        // readSounds runs after all copies so the project data includes the new files before the
        // tree shows them.
        context.project.getData().readSounds();
        new Utility().showElement(context.project, "Sounds");
    }
}
