/*
 * Offers a button that opens the export path dialog for the sheet's project node, using that
 * node's obj, and then reports the obj's export path as the property's new value.
 */
package org.renvimex.myscadaproject.node;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JButton;

import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.dialogs.ExportPathJDialog;
import org.openide.windows.WindowManager;

/**
 * The folder where the project is exported (.mep); edited in the export path dialog.
 */
public class ExportPathPropertyEditor extends NodePropertyEditor {

    @Override
    protected Component createEditor(final Project project) {
        JButton button = new JButton(bundle.getString("EXPORT-PATH"));
        button.addActionListener(e -> {
            Frame main = WindowManager.getDefault().getMainWindow();
            ExportPathJDialog dialog = new ExportPathJDialog(main, true, ((ProjectNode) node).obj);
            dialog.setLocationRelativeTo(button);
            dialog.setVisible(true);
            // The dialog is modal, so this line runs only after the dialog has been closed.
            setValue(((ProjectNode) node).obj.getExportPath());
        });
        return button;
    }
}
