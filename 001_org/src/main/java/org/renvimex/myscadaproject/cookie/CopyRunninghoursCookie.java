package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;
import org.renvimex.myscadaproject.treeObjects.elementObj;

/**
 * Context of the CopyRunninghours action, handed out by the project tree nodes.
 */
public final class CopyRunninghoursCookie implements Node.Cookie {
    /**
     * Holds a tree element rather than a project, unlike most cookies here.
     */
    public final elementObj element;

    public CopyRunninghoursCookie(elementObj element) {
        this.element = element;
    }
}
