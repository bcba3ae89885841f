/*
 * Builds the top level of the tags tree, with one ConnectionNode for each child of the shared root
 * TreeNode. Each node is paired with the project connection bean that getSpoj returns for that
 * child's name. createKeys uses the built nodes themselves as keys, and createNodesForKey then
 * builds a fresh ConnectionNode from each key's tree node and bean. removeNode only edits the
 * root's child list, so the view changes only after refresh runs createKeys again.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.List;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.TreeNode;
import org.netbeans.swing.outline.Outline;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

public class ConnectionChildFactory extends ChildFactory<Node> {

    private final Project project;
    private final Outline outline;
    private final TagsDatabaseTopComponent topComponent;
    private final boolean showTags;
    private final TreeNode<String> rootNode;

    public ConnectionChildFactory(final Outline outline, final Project project,
            final TreeNode<String> rootNode, boolean showTags, final TagsDatabaseTopComponent topComponent) {

        this.project = project;
        this.outline = outline;
        this.rootNode = rootNode;
        this.showTags = showTags;
        this.topComponent = topComponent;
    }

    public void refresh() {
        // Passing true asks ChildFactory to recompute the keys immediately instead of lazily.
        refresh(true);
    }

    public void removeNode(TreeNode deleteNode) {
        rootNode.getChildren().remove(deleteNode);
    }

    @Override
    protected boolean createKeys(List<Node> values) {
        try {
            if (rootNode.getChildCount() > 0) {
                for (TreeNode conNode : rootNode.getChildren()) {
                    values.add(new ConnectionNode(this, conNode, project.getData().getSpoj(conNode.getName()), showTags, outline, project, topComponent));
                }
            }
        } catch (IntrospectionException ex) {
            data.printStackTrace(ex);
        }
        // Returning true tells ChildFactory the key list is complete, so createKeys is not called
        // again for further keys.
        return true;
    }

    @Override
    protected Node[] createNodesForKey(Node node) {
        List<ConnectionNode> nodes = new ArrayList<>();
        ConnectionNode newNode = null;
        try {
            ConnectionNode cNode = (ConnectionNode) node;
            // The key node is not shown itself; a new node is built from its tree node and bean.
            newNode = new ConnectionNode(this, cNode.getTreeNode(), cNode.getBean(), showTags, outline, project, topComponent);
        } catch (IntrospectionException e) {
            data.printStackTrace(e);
        }
        nodes.add(newNode);

        return nodes.toArray(new Node[nodes.size()]);
    }

}
