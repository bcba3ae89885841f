/*
 * Walks the DOM subtree under a root node in depth-first pre-order, visiting each node before its
 * children. hasNext() does the work: it moves the cursor to the next node and reports whether it
 * could. next() only returns the cursor. Callers must therefore call hasNext() exactly once before
 * each next(). The root itself is never returned after a hasNext() call.
 */
package org.renvimex.datamodule;

import java.util.Iterator;

import org.w3c.dom.Node;

public class NodeIterator implements Iterator<Node>
{
    private final Node root;
    /**
     * Cursor shared by hasNext() and next(); it starts at the root and ends at the root or null
     * once the walk is done.
     */
    private Node current;
    private boolean moved = false;

    public NodeIterator( Node root )
    {
        this.root = root;
        this.current = root;
    }

    @Override
    public boolean hasNext()
    {
        if (root != null)
        {
            // Order of preference: first child, then next sibling, then the next sibling of the
            // nearest ancestor below the root. A root without children makes the first call return
            // false.
            if (current != null && current.hasChildNodes())
            {
                this.current = current.getFirstChild();
                moved = true;
            }
            else if (current != null && current != root && current.getNextSibling() != null)
            {
                this.current = current.getNextSibling();
                moved = true;
            }
            else if (current != null)
            {
                // Climbs until it reaches an ancestor that has a following sibling, stopping at
                // the root so the walk never leaves the subtree.
                while (current != null && current != root && current.getNextSibling() == null)
                {
                    current = current.getParentNode();
                }
                if (current != null && current != root)
                {
                    current = current.getNextSibling();
                    moved = true;
                } else moved = false;
            }
            else moved = false;
        }
        else
            moved = false;
        return moved;
    }

    @Override
    public Node next()
    {
        // Does not advance; calling it twice returns the same node.
        return this.current;
    }

    @Override
    public void remove()
    {
    }
}
