/*
 * Opens the shared export/import dialog in CAS-alarm import mode for the project, placed over the
 * project window when that window can be found.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.cookie.CASAlarmsDocCookie;
import org.renvimex.myscadaproject.xls.ExportImportDialog;

/**
 * Imports the alarms from an Excel file.
 */
public final class CASAlarmImportAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final CASAlarmsDocCookie context;

    public CASAlarmImportAction(CASAlarmsDocCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("CAS-ALARMS-IMPORT-XLS"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The fourth argument, false, selects import; CASAlarmExportAction passes true and
        // otherwise the same arguments.
        ExportImportDialog dialog = new ExportImportDialog(WindowManager.getDefault().getMainWindow(), true, ExportImportDialog.Type_CASAlarm, false, context.project, "", false);
        // If no window has the ID "ProjectTopComponent", the dialog keeps its default position.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        // Shown only after its position is set.
        dialog.setVisible(true);
    }
}
