package org.renvimex.myscadaproject.node;

import java.util.Arrays;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.openide.nodes.Node;

/**
 * The opened projects (data.projects) under the root of the project tree, in their saved order.
 */
public class ProjectChildren extends EntryChildren<Project> {

    @Override
    protected void addNotify() {
        refreshEntries();
    }

    @Override
    public void refreshEntries() {
        setProjects(data.projects);
    }

    /** Shows these projects (data.projects after a project was opened, closed or moved). */
    public void setProjects(Project[] projects) {
        setKeys(projects == null ? new Project[0] : Arrays.copyOf(projects, projects.length));
        // first and last may have changed: the nodes give their up/down cookies anew
        for (Node n : getNodes()) {
            if (n instanceof ProjectNode) ((ProjectNode) n).projectListChanged();
        }
    }

    @Override
    protected Node[] createNodes(Project key) {
        final ProjectNode node = new ProjectNode(key);
        node.setValue("project", key);
        return new Node[]{refreshable(node, () -> node.setDisplayName(node.getDisplayNameCount()))};
    }
}
