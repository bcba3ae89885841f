package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the AddRecipe action, handed out by the project tree nodes.
 */
public final class AddRecipeCookie implements Node.Cookie {
    /**
     * Fixed at construction; this cookie carries only the project for the action.
     */
    public final Project project;

    public AddRecipeCookie(Project project) {
        this.project = project;
    }
}
