package org.renvimex.myscadaproject.node;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.JButton;

import org.renvimex.datamodule.project.Project;

/**
 * A "..." editor whose custom editor is a button that opens the project's own dialog for the value.
 */
public abstract class DialogPropertyEditor extends NodePropertyEditor {

    /**
     * Called on every button press, so each press gets a new dialog.
     */
    protected abstract Dialog createDialog(Project project);

    protected abstract String buttonText();

    @Override
    protected Component createEditor(final Project project) {
        final JButton button = new JButton(buttonText());
        // The dialog is placed over the button before it is shown.
        button.addActionListener(e -> {
            Dialog dialog = createDialog(project);
            dialog.setLocationRelativeTo(button);
            dialog.setVisible(true);
        });
        return button;
    }
}
