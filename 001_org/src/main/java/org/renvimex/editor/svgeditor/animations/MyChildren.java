package org.renvimex.editor.svgeditor.animations;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Children of an animation node. The node only carries the property sets of the selected element,
 * so it has no child nodes.
 */
public class MyChildren extends Children.Keys<Object> {

    @Override
    protected Node[] createNodes(Object key) {
        // Every key yields an empty array, so the node stays a leaf.
        return new Node[0];
    }
}
