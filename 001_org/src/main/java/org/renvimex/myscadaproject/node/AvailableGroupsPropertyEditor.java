/*
 * Shows the project's user group names in a single-selection list inside a scroll pane. Nothing
 * writes a selection back, so the property is view-only here.
 */
package org.renvimex.myscadaproject.node;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * The user groups of the project, listed read-only; they are edited in the groups table of the
 * Users window.
 */
public class AvailableGroupsPropertyEditor extends NodePropertyEditor {

    @Override
    protected Component createEditor(final Project project) {
        List<String> names = new ArrayList<String>();
        // Each entry of groups.data is cast to groupOne; any other entry type would throw. The
        // names keep the list's order.
        for (Object g : (List<?>) project.getData().groups.data) {
            names.add(((ProjectData.groupOne) g).name);
        }
        final JList<String> list = new JList<String>(names.toArray(new String[names.size()]));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        return panel;
    }
}
