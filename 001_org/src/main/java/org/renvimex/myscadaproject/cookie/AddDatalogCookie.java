package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the AddDatalog action, handed out by the project tree nodes.
 */
public final class AddDatalogCookie implements Node.Cookie {
    /**
     * The project is set once and stays the same for this cookie's whole life.
     */
    public final Project project;
    /**
     * Passed in by the creator; the cookie supplies no default for it.
     */
    public final boolean showDialog;

    public AddDatalogCookie(Project project, boolean showDialog) {
        this.project = project;
        this.showDialog = showDialog;
    }
}
