package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the OpenLayoutView action, handed out by the project tree nodes.
 */
public final class OpenLayoutViewCookie implements Node.Cookie {
    public final Project project;
    public final String name;

    /**
     * The name is stored as given; it is not checked here.
     */
    public OpenLayoutViewCookie(Project project, String name) {
        this.project = project;
        this.name = name;
    }
}
