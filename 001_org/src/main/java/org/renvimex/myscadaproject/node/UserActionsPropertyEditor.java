/*
 * Shows the logUserActions setting as a labelled check box, starting from its stored value; each
 * click stores the box state and saves the settings at once.
 */
package org.renvimex.myscadaproject.node;

import java.awt.Component;

import javax.swing.JCheckBox;

import org.renvimex.datamodule.project.Project;

/**
 * Whether the runtime logs the actions of its users.
 */
public class UserActionsPropertyEditor extends NodePropertyEditor {

    @Override
    protected Component createEditor(final Project project) {
        final JCheckBox box = new JCheckBox(bundle.getString("USERACTIONS-SETTING"), project.getData().settings.logUserActions);
        box.addActionListener(e -> {
            project.getData().settings.logUserActions = box.isSelected();
            project.getData().writeSettings();
        });
        return box;
    }
}
