/*
 * Builds the children of a connection or folder in the tags outline. createKeys puts the folder's
 * sub-folders first and then the tags that pass the window's acceptTag filter. createNodeForKey
 * turns each key into a StringNode, which recurses, or a TagNode. Each node gets this factory, and
 * getParentFactory gives the one above, so a refresh can be started at any level.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.beans.IntrospectionException;
import java.util.List;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.TreeNode;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.netbeans.swing.outline.Outline;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

/**
 * Children of a connection or folder in the tags tree: one StringNode per sub-folder, then one
 * TagNode per tag that passes the window's filter.
 */
public class StringChildFactory extends ChildFactory<Object> {

    private final ChildFactory parentFactory;
    private final TreeNode<String> treeNode;
    private final boolean alias;
    private final Outline outline;
    private final Project project;
    private final TagsDatabaseTopComponent topComponent;

    public StringChildFactory(ChildFactory parentFactory, TreeNode<String> treeNode, boolean alias, Outline outline, Project project, TagsDatabaseTopComponent topComponent) {
        this.parentFactory = parentFactory;
        this.treeNode = treeNode;
        this.alias = alias;
        this.outline = outline;
        this.project = project;
        this.topComponent = topComponent;
    }

    public void refresh() {
        // Passing true recomputes the keys at once rather than in the background, so a changed
        // filter or tree shows immediately.
        refresh(true);
    }

    public ChildFactory getParentFactory() {
        return parentFactory;
    }

    @Override
    protected boolean createKeys(List<Object> keys) {
        // A null tree node yields no children; returning true marks the key list as complete.
        if (treeNode == null) {
            return true;
        }
        // Folders are added before tags, so sub-folders appear above the tags of the same level.
        for (TreeNode<String> child : treeNode.getChildren()) {
            keys.add(child);
        }
        for (TreeTagUnit unit : treeNode.getTags()) {
            if (topComponent.acceptTag(unit)) {
                keys.add(unit);
            }
        }
        return true;
    }

    @Override
    protected Node createNodeForKey(Object key) {
        if (key instanceof TreeTagUnit) {
            try {
                // The TagNode gets this factory so it can refresh its level. An
                // IntrospectionException is logged and null is returned for that key.
                return new TagNode(this, (TreeTagUnit) key, alias, outline, project);
            } catch (IntrospectionException ex) {
                data.printStackTrace(ex);
                return null;
            }
        }
        // Any key that is not a tag is a folder, since createKeys adds only these two kinds.
        TreeNode<String> child = (TreeNode<String>) key;
        return new StringNode(this, child, child.getName(), alias, outline, project, topComponent);
    }
}
