/*
 * Ties the script editor's editability to focus. On gain it writes the file path to
 * ProjectData.VariablesTopComponentFiles and shows one of two JS help views in the overview
 * window, chosen by flag. It then makes the editor pane editable with a visible caret. On loss the
 * pane turns read-only again.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import org.renvimex.datamodule.ProjectData;

final class openScript$7 implements FocusListener {
    private File file;
    private Boolean flag;
    private openScript$1 parent;

    openScript$7(openScript$1 parent, File file, Boolean flag) {
        this.file = file;
        this.flag = flag;
        this.parent = parent;
    }

    public final void focusGained(FocusEvent focusEvent) {
        ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();

        // True selects the "showjshelpview" property, false the "showjshelpsss" one.
        if (flag) {
            openScript.showOverviewJsHelp();
        } else {
            openScript.showOverviewJsHelpSss();
        }

        // An exception while reaching the pane is ignored and leaves its editability as it was.
        try {
            parent.this$0.editor.getEditorPane().setEditable(true);
            parent.this$0.editor.getEditorPane().getCaret().setVisible(true);
        } catch (Exception exEd2) {
        }
    }

    public final void focusLost(FocusEvent focusEvent) {
        try {
            parent.this$0.editor.getEditorPane().setEditable(false);
        } catch (Exception exEd3) {
        }
    }

}
