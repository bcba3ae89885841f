/*
 * Pairs a project with a name and four location strings for the CopyScript action. All six fields
 * are final and assigned once in the constructor, in the same order as its parameters.
 */
package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the CopyScript action, handed out by the project tree nodes.
 */
public final class CopyScriptCookie implements Node.Cookie {
    public final Project project;
    public final String element;
    public final String part;
    public final String subpart;
    public final String more;
    public final String name;

    public CopyScriptCookie(Project project, String element, String part, String subpart, String more, String name) {
        this.project = project;
        this.element = element;
        this.part = part;
        this.subpart = subpart;
        this.more = more;
        this.name = name;
    }
}
