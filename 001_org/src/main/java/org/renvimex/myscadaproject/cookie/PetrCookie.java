package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the Petr action, handed out by the project tree nodes.
 */
public final class PetrCookie implements Node.Cookie {
    /**
     * Fixed at construction; the cookie carries no other state.
     */
    public final Project project;

    public PetrCookie(Project project) {
        this.project = project;
    }
}
