package org.renvimex.editor.svgeditor.animations;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Children of the node for several selected elements. The node only carries their common
 * property sets, so it has no child nodes.
 */
public class MyAnimSelectionChildren extends Children.Keys<Object> {

    @Override
    protected Node[] createNodes(Object key) {
        // Every key yields an empty array, so the node stays a leaf.
        return new Node[0];
    }
}
