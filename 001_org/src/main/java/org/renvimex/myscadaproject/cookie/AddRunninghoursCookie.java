package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the AddRunninghours action, handed out by the project tree nodes.
 */
public final class AddRunninghoursCookie implements Node.Cookie {
    /**
     * Fixed at construction; this cookie carries only the project for the action.
     */
    public final Project project;

    public AddRunninghoursCookie(Project project) {
        this.project = project;
    }
}
