package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the AddTrendAdv action, handed out by the project tree nodes.
 */
public final class AddTrendAdvCookie implements Node.Cookie {
    public final Project project;
    /**
     * Passed in by the creator; the cookie supplies no default for it.
     */
    public final boolean showDialog;

    public AddTrendAdvCookie(Project project, boolean showDialog) {
        this.project = project;
        this.showDialog = showDialog;
    }
}
