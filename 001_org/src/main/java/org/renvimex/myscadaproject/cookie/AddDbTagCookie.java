package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the AddDbTag action, handed out by the project tree nodes.
 */
public final class AddDbTagCookie implements Node.Cookie {
    public final Project project;

    public AddDbTagCookie(Project project) {
        this.project = project;
    }
}
