package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the OpenPython action, handed out by the project tree nodes.
 */
public final class OpenPythonCookie implements Node.Cookie {
    public final Project project;
    public final String part;
    public final String name;

    /**
     * Part and name are stored as given; neither is checked here.
     */
    public OpenPythonCookie(Project project, String part, String name) {
        this.project = project;
        this.part = part;
        this.name = name;
    }
}
