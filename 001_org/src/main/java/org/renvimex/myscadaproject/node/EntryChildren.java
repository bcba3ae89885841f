package org.renvimex.myscadaproject.node;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Children of a node of the project tree that can be read again from the project (after an
 * entry was added, renamed, moved or deleted). The tree's nodes also carry two node values:
 * "project" (the project of a project node) and "refreshMe" (a Runnable that rebuilds the node's
 * label and property sheet).
 */
public abstract class EntryChildren<T> extends Children.Keys<T> {

    /** Reads the entries again. */
    public abstract void refreshEntries();

    /** Lets the node be refreshed through its "refreshMe" value. */
    static Node refreshable(Node node, Runnable refresh) {
        // Replaces any earlier "refreshMe" value. The same node is returned so createNodes can use
        // this inline.
        node.setValue("refreshMe", refresh);
        return node;
    }
}
