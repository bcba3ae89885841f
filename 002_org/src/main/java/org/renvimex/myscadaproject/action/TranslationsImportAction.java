/*
 * Builds a Swing action that opens an ExportImportDialog over the main window for the cookie's
 * project, only while ProjectData.TranslationExportImport is set; otherwise firing it does
 * nothing.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.cookie.TranslationsCookie;
import org.renvimex.myscadaproject.xls.ExportImportDialog;
import org.openide.windows.WindowManager;

public final class TranslationsImportAction extends AbstractAction implements ActionListener {

    private final TranslationsCookie context;

    public TranslationsImportAction(TranslationsCookie context) {
        this.context = context;
        ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle"); //NOI18N
        putValue(NAME, bundle.getString("TRANSLATIONS_IMPORT_XLS"));
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The flag is read on every click, not at construction, so changing it later takes effect
        // without recreating the action.
        if (ProjectData.TranslationExportImport) {
            ExportImportDialog dlg = new ExportImportDialog(WindowManager.getDefault().getMainWindow(), true, 7, false, context.project, "", false);
            dlg.setVisible(true);  
        }       
    }
}
