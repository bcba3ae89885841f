package org.renvimex.myscadaproject.cookie;

import org.openide.nodes.Node;

/**
 * Context of the OpenProject action, handed out by the project tree nodes.
 */
public final class OpenProjectCookie implements Node.Cookie {

    /**
     * Carries no data; only the cookie's type tells the action it applies.
     */
    public OpenProjectCookie() {
    }
}
