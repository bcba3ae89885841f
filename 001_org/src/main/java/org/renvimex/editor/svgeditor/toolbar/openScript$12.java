/*
 * Opens the recipe dialog for the project reached through parent.this$0 over the main window. Once
 * setVisible returns with set true, the options text the dialog built is pasted into the JS
 * editor.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.editor.svgeditor.scriptDialogs.ActiveRecipeJDialog;
import org.openide.windows.WindowManager;

final class openScript$12 implements ActionListener {
    private openScript$1 parent;

    openScript$12(openScript$1 parent) {
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        //recipes window
        ActiveRecipeJDialog ard = new ActiveRecipeJDialog(WindowManager.getDefault().getMainWindow(), true, parent.this$0.project, null);
        ard.setVisible(true);

        if (ard.set) {
            String aret = ard.getOptions();

            // A null or empty options string pastes nothing.
            if ((aret != null) && (!aret.isEmpty())) {
                CronMakerWidget.pasteTextIntoJSEditor(aret);
            }
        }
    }

}
