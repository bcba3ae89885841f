package org.renvimex.hmi.svgeditor;

import org.w3c.dom.Node;

/**
 * Walks the descendants of a node depth-first in document order (the editor's name for the
 * project's iterator).
 */
public class NodeIterator extends org.renvimex.datamodule.NodeIterator {

	/**
	 * Only passes the root on; the walk itself is done by the superclass.
	 */
	public NodeIterator(Node root) {
		super(root);
	}
}
