/*
 * Focus listener for the script editor. On focus it records the file as the current one, shows one
 * of two help views and unlocks editing; on blur it locks editing again.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import org.renvimex.datamodule.ProjectData;

final class openScript$6 implements FocusListener {

    private openScript$1 owner;

    openScript$6(openScript$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void focusGained(final FocusEvent e) {
        ProjectData.VariablesTopComponentFiles = owner.file.getAbsolutePath();

        // The owner's flag chooses the help view: true shows the main help, false shows the
        // alternate help.
        if (owner.flag) {
            openScript.showHelpView();
        } else {
            openScript.showAltHelpView();
        }

        // Errors here, such as a missing editor, are swallowed, so focus handling never throws.
        try {
            owner.script.editor.getEditorPane().setEditable(true);
            owner.script.editor.getEditorPane().getCaret().setVisible(true);
        } catch (Exception ex) {

        }
    }

    @Override
    public final void focusLost(final FocusEvent e) {

        // Editing is turned off on blur and turned on again in focusGained, so the pane is
        // editable only while it has focus.
        try {
            owner.script.editor.getEditorPane().setEditable(false);
        } catch (Exception ex) {

        }

    }

}
