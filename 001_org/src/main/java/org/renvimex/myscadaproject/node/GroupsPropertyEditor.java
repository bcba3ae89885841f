/*
 * Lists every user group of the project by name in a multi-select list and preselects the groups
 * whose positions are in the subclass's list. When a selection change is complete, it rewrites
 * that list with the selected positions as text and writes the settings. Subclasses choose only
 * which group list is edited, so the same editor serves each right.
 */
package org.renvimex.myscadaproject.node;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * Chooses the user groups (their positions in groups.data, kept as text) that hold a right. The
 * chosen groups replace the list at once and setting.json is written.
 */
public abstract class GroupsPropertyEditor extends NodePropertyEditor {

    /** The group list of the project that this editor changes. */
    protected abstract LinkedList<String> groups(ProjectData pd);

    @Override
    protected Component createEditor(final Project project) {
        final ProjectData pd = project.getData();
        List<String> names = new ArrayList<String>();
        for (Object g : (List<?>) pd.groups.data) {
            names.add(((ProjectData.groupOne) g).name);
        }
        final JList<String> list = new JList<String>(names.toArray(new String[names.size()]));
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        List<Integer> selected = new ArrayList<Integer>();
        // Each entry must be decimal text, or Integer.valueOf throws. setSelectedIndices ignores
        // positions at or past the number of groups.
        for (String id : groups(pd)) {
            selected.add(Integer.valueOf(id));
        }
        int[] indices = new int[selected.size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = selected.get(i);
        }
        list.setSelectedIndices(indices);
        // The listener is added after the initial selection, so preselecting the groups writes
        // nothing.
        list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events of a drag or shift-click are skipped, so the settings are
                // written once per gesture.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                // The list is cleared and refilled in place. For example, selecting the first and
                // third group leaves "0" and "2".
                LinkedList<String> target = groups(pd);
                target.clear();
                for (int i : list.getSelectedIndices()) {
                    target.add(String.valueOf(i));
                }
                pd.writeSettings();
            }
        });
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Groups")));
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        return panel;
    }
}
