package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the ImportOpc2TagDB action, handed out by the project tree nodes.
 */
public final class ImportOpc2TagDBCookie implements Node.Cookie {
    /**
     * Fixed at construction; this cookie carries only the project for the action.
     */
    public final Project project;

    public ImportOpc2TagDBCookie(Project project) {
        this.project = project;
    }
}
