package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the ProjectUp action, handed out by the project tree nodes.
 */
public final class ProjectUpCookie implements Node.Cookie {
    /**
     * Fixed at construction; this cookie carries only the project for the action.
     */
    public final Project project;

    public ProjectUpCookie(Project project) {
        this.project = project;
    }
}
