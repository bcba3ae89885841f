package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.datamodule.project.Project;

/**
 * Context of the PrepareDebug action, handed out by the project tree nodes.
 */
public final class PrepareDebugCookie implements Node.Cookie {
    public final Project project;
    public final String typeLoc;

    /**
     * Unlike the script cookies, this one carries typeLoc but no location fields.
     */
    public PrepareDebugCookie(Project project, String typeLoc) {
        this.project = project;
        this.typeLoc = typeLoc;
    }
}
