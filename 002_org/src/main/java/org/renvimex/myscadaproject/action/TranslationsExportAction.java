/*
 * Builds a Swing action that, when fired, opens a translations export dialog over the main window
 * for the project held by the given cookie, but only while ProjectData.TranslationExportImport is
 * set; otherwise firing it does nothing.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.cookie.TranslationsCookie;
import org.renvimex.myscadaproject.xls.TranslationsExportJDialog;
import org.openide.windows.WindowManager;

public final class TranslationsExportAction extends AbstractAction implements ActionListener {

    private final TranslationsCookie context;

    public TranslationsExportAction(TranslationsCookie context) {
        this.context = context;
        ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle"); //NOI18N
        // The label is read from the bundle key, and a missing key makes getString throw, so
        // construction fails.
        putValue(NAME, bundle.getString("TRANSLATIONS_EXPORT_XLS"));
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (ProjectData.TranslationExportImport) {
            TranslationsExportJDialog impExp = new TranslationsExportJDialog(WindowManager.getDefault().getMainWindow(), true, context.project);
            impExp.setVisible(true);
        }     
    }
}
