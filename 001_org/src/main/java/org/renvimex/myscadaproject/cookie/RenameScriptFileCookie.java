/*
 * Carries the context of renaming a script file from a tree node to its action: the project
 * together with the part, sub-part, more and name values, all fixed at construction and read as
 * public final fields.
 */
package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.node.More;
import org.renvimex.myscadaproject.node.Part;
import org.renvimex.myscadaproject.node.SubPart;

/**
 * Context of the RenameScriptFile action, handed out by the project tree nodes.
 */
public final class RenameScriptFileCookie implements Node.Cookie {
    public final Project project;
    public final Part part;
    public final SubPart subPart;
    public final More more;
    public final String name;

    public RenameScriptFileCookie(Project project, Part part, SubPart subPart, More more, String name) {
        this.project = project;
        this.part = part;
        this.subPart = subPart;
        this.more = more;
        this.name = name;
    }
}
