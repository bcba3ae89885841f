package org.renvimex.datamodule.tagdb;

import java.util.Map;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;

import org.renvimex.datamodule.project.Project;

/**
 * Tree of the project's tag database for choosing a tag: one node per connection, under it the
 * tags as "tag@conn  [*alias]" (or "*alias  [tag@conn]" when aliases are shown), with
 * "  (type)" added when types are shown (the form Utility.getTagFromTagAlias reads back).
 */
public class generateTreeForTagDB {

    private final DefaultMutableTreeNode rootTag;

    /**
     * @param onlyConn only the tags of this connection; all when null or empty
     */
    public generateTreeForTagDB(Project project, String onlyConn, boolean showAlias, boolean showType) {
        rootTag = new DefaultMutableTreeNode(project == null ? "" : project.getName());
        if (project == null || project.getData() == null) {
            return;
        }
        // Connections and labels are sorted ignoring case. Labels that differ only in case fall
        // together into one node.
        Map<String, TreeMap<String, String>> byConn = new TreeMap<String, TreeMap<String, String>>(String.CASE_INSENSITIVE_ORDER);
        for (TagUnitNew u : project.getData().db.getDbAlias().values()) {
            String tag = u.getTag();
            // The connection is the text after the first "@", so "t@a@b" gives "a@b". A tag
            // without "@" goes under a node named "".
            String conn = tag.contains("@") ? tag.substring(tag.indexOf('@') + 1) : "";
            // onlyConn is compared with case, unlike the ordering of the nodes.
            if (onlyConn != null && !onlyConn.isEmpty() && !onlyConn.equals(conn)) {
                continue;
            }
            String label = showAlias ? "*" + u.getAlias() + "  [" + tag + "]" : tag + "  [*" + u.getAlias() + "]";
            if (showType) {
                label += "  (" + new TreeTagUnit(u).getTypeStr() + ")";
            }
            TreeMap<String, String> tags = byConn.get(conn);
            if (tags == null) {
                tags = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                byConn.put(conn, tags);
            }
            tags.put(label, label);
        }
        for (Map.Entry<String, TreeMap<String, String>> e : byConn.entrySet()) {
            DefaultMutableTreeNode connNode = new DefaultMutableTreeNode(e.getKey());
            for (String label : e.getValue().keySet()) {
                connNode.add(new DefaultMutableTreeNode(label));
            }
            rootTag.add(connNode);
        }
    }

    public DefaultMutableTreeNode getRootTag() {
        return rootTag;
    }
}
