/*
 * Writes the script's absolute path into the shared static ProjectData.VariablesTopComponentFiles
 * and then calls CronMakerWidget.showScreen with null. The path is set before the call, so the
 * field already names this script when showScreen runs.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.renvimex.datamodule.ProjectData;

final class openScript$13 implements ActionListener {
    private File file;
    private openScript$1 parent;

    openScript$13(openScript$1 parent, File file) {
        this.file = file;
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();
        CronMakerWidget.showScreen(null);
    }

}
