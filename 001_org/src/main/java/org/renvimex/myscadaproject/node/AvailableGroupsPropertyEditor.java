package org.renvimex.myscadaproject.node;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.user.EditGroupsJDialog;
import org.openide.windows.WindowManager;

/**
 * The user groups of the project; the chosen group is edited in the groups dialog.
 */
public class AvailableGroupsPropertyEditor extends NodePropertyEditor {

    @Override
    protected Component createEditor(final Project project) {
        List<String> names = new ArrayList<String>();
        for (Object g : (List<?>) project.getData().groups.data) {
            names.add(((ProjectData.groupOne) g).name);
        }
        final JList<String> list = new JList<String>(names.toArray(new String[names.size()]));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        final JButton edit = new JButton(bundle.getString("AvailableGroups"));
        edit.addActionListener(e -> {
            EditGroupsJDialog dialog = new EditGroupsJDialog(WindowManager.getDefault().getMainWindow(), true, project, list.getSelectedIndex());
            dialog.setLocationRelativeTo(edit);
            dialog.setVisible(true);
        });
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(edit, BorderLayout.SOUTH);
        return panel;
    }
}
