package org.renvimex.myscadaproject.node;

import java.util.Arrays;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * The opened projects (data.projects) under the root of the project tree, in their saved order.
 */
public class ProjectChildren extends Children.Keys<Project> {

    @Override
    protected void addNotify() {
        refreshProjects();
    }

    /** Re-reads data.projects, e.g. after a project was opened, closed or moved. */
    public void refreshProjects() {
        setKeys(data.projects == null ? new Project[0] : Arrays.copyOf(data.projects, data.projects.length));
    }

    @Override
    protected Node[] createNodes(Project key) {
        return new Node[]{new ProjectNode(key)};
    }
}
