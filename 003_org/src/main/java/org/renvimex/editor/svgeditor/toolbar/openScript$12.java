/*
 * Toolbar action that stores the owner's file path in the static
 * ProjectData.VariablesTopComponentFiles and then shows the CronMakerWidget screen.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.ProjectData;

final class openScript$12 implements ActionListener {

    private openScript$1 owner;

    openScript$12(openScript$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        // The path is written before showScreen runs, so the screen finds it already in place.
        ProjectData.VariablesTopComponentFiles = owner.file.getAbsolutePath();
        CronMakerWidget.showScreen(null);
    }

}
