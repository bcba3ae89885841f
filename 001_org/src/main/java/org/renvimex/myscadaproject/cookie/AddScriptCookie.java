/*
 * Bundles a project with five location strings for the AddScript action. Every field is final and
 * set only by the constructor, so a different location needs a new cookie.
 */
package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the AddScript action, handed out by the project tree nodes.
 */
public final class AddScriptCookie implements Node.Cookie {
    public final Project project;
    public final String element;
    public final String part;
    public final String subpart;
    public final String more;
    public final String typeLoc;

    public AddScriptCookie(Project project, String element, String part, String subpart, String more, String typeLoc) {
        this.project = project;
        this.element = element;
        this.part = part;
        this.subpart = subpart;
        this.more = more;
        this.typeLoc = typeLoc;
    }
}
