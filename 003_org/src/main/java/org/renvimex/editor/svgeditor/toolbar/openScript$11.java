/*
 * Toolbar action that opens the active-recipe dialog over the main window for the owner's project.
 * When the dialog reports a confirmed choice, it pastes the generated JavaScript into the editor.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.editor.svgeditor.scriptDialogs.ActiveRecipeJDialog;
import org.openide.windows.WindowManager;

final class openScript$11 implements ActionListener {

    private openScript$1 owner;

    openScript$11(openScript$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {

        final ActiveRecipeJDialog dialogActiveRecipes = new ActiveRecipeJDialog(WindowManager
                .getDefault().getMainWindow(), true, owner.script.project, null);

        dialogActiveRecipes.setVisible(true);

        // Nothing is pasted if the dialog was not confirmed, or if it returned null or an empty
        // string.
        if (dialogActiveRecipes.set) {
            final String jsCode = dialogActiveRecipes.getOptions();
            if ((jsCode != null) && (jsCode.isEmpty() == false)) {

                CronMakerWidget.pasteTextIntoJSEditor(jsCode);
            }
        }

    }

}
