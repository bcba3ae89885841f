package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the UseInAnimations action, handed out by the project tree nodes.
 */
public final class UseInAnimationsCookie implements Node.Cookie {
    public final Project project;
    public final String type;
    public final int openType;

    /**
     * Type and openType are stored as given; no range is checked here.
     */
    public UseInAnimationsCookie(Project project, String type, int openType) {
        this.project = project;
        this.type = type;
        this.openType = openType;
    }
}
