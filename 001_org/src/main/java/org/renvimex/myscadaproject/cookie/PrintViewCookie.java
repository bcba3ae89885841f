package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the PrintView action, handed out by the project tree nodes.
 */
public final class PrintViewCookie implements Node.Cookie {
    public final Project project;
    public final String name;

    /**
     * The name is stored as given; it is not checked here.
     */
    public PrintViewCookie(Project project, String name) {
        this.project = project;
        this.name = name;
    }
}
