package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the OpenScript action, handed out by the project tree nodes.
 */
public final class OpenScriptCookie implements Node.Cookie {
    public final Project project;
    public final String name;
    public final String element;
    public final String part;

    /**
     * Argument order is name, element, part, unlike the other script cookies.
     */
    public OpenScriptCookie(Project project, String name, String element, String part) {
        this.project = project;
        this.name = name;
        this.element = element;
        this.part = part;
    }
}
