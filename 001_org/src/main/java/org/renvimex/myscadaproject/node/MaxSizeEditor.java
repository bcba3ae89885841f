/*
 * Gives the alarm history's storage property a custom editor, chosen by olderThen. One kind is a
 * day spinner that writes the kept days into the settings on every change. The other is a button
 * that opens the size dialog with the alarm row preselected. After either edit, the editor's value
 * is read again from the category object, so the sheet shows the stored result.
 */
package org.renvimex.myscadaproject.node;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.treeObjects.categoryObj;
import org.openide.windows.WindowManager;

/**
 * Editor of the alarm history's storage: its share of the device's history storage (set in the
 * size dialog) or, with olderThen, how many days old alarms are kept.
 */
public class MaxSizeEditor extends PropertyEditorSupport {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
    private final categoryObj obj;
    private final Project project;
    private final boolean olderThen;

    public MaxSizeEditor(categoryObj obj, Project project, boolean olderThen) {
        this.obj = obj;
        this.project = project;
        this.olderThen = olderThen;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public Component getCustomEditor() {
        if (olderThen) {
            // The spinner runs from 0 to 36500 days in steps of 1, and the stored day count is
            // cast to int for the model.
            final JSpinner spinner = new JSpinner(new SpinnerNumberModel((int) project.getData().settings.olderThenAlarms, 0, 36500, 1));
            spinner.addChangeListener(e -> {
                project.getData().settings.olderThenAlarms = (Integer) spinner.getValue();
                project.getData().writeSettings();
                setValue(obj.getCASAlarmsOlderThen());
            });
            return spinner;
        }
        final JButton button = new JButton(bundle.getString("MAX-SIZE"));
        button.addActionListener(e -> {
            MaxSizeDialog dialog = new MaxSizeDialog(WindowManager.getDefault().getMainWindow(), true, project, bundle.getString("CATEGORY-CASAlarms"));
            dialog.setLocationRelativeTo(button);
            dialog.setVisible(true);
            // The dialog is modal, so the share is read only after it closes, whether it was set
            // or cancelled.
            setValue(obj.getCASAlarmsMaxSize());
        });
        return button;
    }
}
