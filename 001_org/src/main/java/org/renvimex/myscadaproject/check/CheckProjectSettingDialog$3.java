package org.renvimex.myscadaproject.check;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Map;

import org.renvimex.hmi.svgeditor.Editor;

/**
 * Shows the modal result dialog centred on the point where the settings dialog was.
 */
final class CheckProjectSettingDialog$3 implements Runnable {
    private Map result;
    private Point location;
    private CheckProjectSettingDialog$2 checkTask;
    
    CheckProjectSettingDialog$3(final CheckProjectSettingDialog$2 checkTask,final Map result,final Point location) {
        this.result = result;
        this.location = location;
        this.checkTask = checkTask;
    }
    
    public final void run() {
        final CheckProjectResultDialog dialog = new CheckProjectResultDialog(Editor.getParent(), true,checkTask.dialog.project,result,checkTask.dialog.fromTopComponent);
        final Dimension dimension = dialog.getPreferredSize();
        // Centres the dialog on the point: for a 400x300 dialog at (500,400) the corner goes at
        // (300,250).
        dialog.setLocation(location.x - dimension.width / 2, location.y - dimension.height / 2);
        // The dialog is modal, so this call blocks this thread until the user closes it.
        dialog.setVisible(true);
    }
}
