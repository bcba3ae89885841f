package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the AddDbTag action, handed out by the project tree nodes.
 */
public final class AddDbTagCookie implements Node.Cookie {
    /**
     * Final, unlike connection below, which can be assigned after the cookie exists.
     */
    public final Project project;
    /** Alias of the connection the new tag is for, set by the tags database's connection node. */
    public String connection;

    /**
     * Leaves connection null, so readers must allow for no connection being set.
     */
    public AddDbTagCookie(Project project) {
        this.project = project;
    }
}
