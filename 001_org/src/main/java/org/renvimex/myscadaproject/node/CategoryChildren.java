/*
 * Builds the fixed, ordered set of top-level categories shown under a project node, one Category
 * key each, and a CategoryNode per key. refreshEntries rebuilds the keys through addNotify. Each
 * node is wrapped so a refresh updates its count in the name before reloading its children.
 */
package org.renvimex.myscadaproject.node;

import java.util.ArrayList;
import java.util.List;

import org.renvimex.datamodule.project.Project;
import org.openide.nodes.Node;

/**
 * The categories of one project. CASAlarms, Tags Database, Connections and Users are leaves that
 * open their editor; the other categories list their elements.
 */
public class CategoryChildren extends EntryChildren<Category> {

    /**
     * Classpath prefix of the tree icons; ElementChildren reuses it.
     */
    static final String ICON = "org/renvimex/myscadaproject/icon/";
    private final Project project;

    public CategoryChildren(Project project) {
        this.project = project;
    }

    /** Re-reads the entries, e.g. after one was added, renamed or deleted. */
    @Override
    public void refreshEntries() {
        // Rebuilds the same sixteen keys; the node set is fixed, so this only re-triggers key
        // handling.
        addNotify();
    }

    @Override
    protected void addNotify() {
        // Order here is the tree order. Names must match exactly the strings ElementChildren and
        // callers such as the trend paste compare against. Four categories are leaves: Tags
        // Database, Connections, CASAlarms and Users.
        List<Category> list = new ArrayList<Category>();
        list.add(new Category(project, "Views", ICON + "view.png", false));
        list.add(new Category(project, "Layouts", ICON + "layout.png", false));
        list.add(new Category(project, "Tags Database", ICON + "database.png", true));
        list.add(new Category(project, "Connections", ICON + "connect.png", true));
        list.add(new Category(project, "CASAlarms", ICON + "warning24.png", true));
        list.add(new Category(project, "Datalogs", ICON + "disk.png", false));
        list.add(new Category(project, "Aggregate", ICON + "disk.png", false));
        list.add(new Category(project, "AdvancedTrends", ICON + "trend.png", false));
        list.add(new Category(project, "Recipes", ICON + "recipes.png", false));
        list.add(new Category(project, "Timeline", ICON + "timeline.png", false));
        list.add(new Category(project, "Runninghours", ICON + "timeline.png", false));
        list.add(new Category(project, "Documents", ICON + "importFile.png", false));
        list.add(new Category(project, "Reports", ICON + "editor.png", false));
        list.add(new Category(project, "Sounds", ICON + "directory.png", false));
        list.add(new Category(project, "Scripts", ICON + "editor.png", false));
        list.add(new Category(project, "Users", ICON + "users.png", true));
        setKeys(list);
    }

    @Override
    protected Node[] createNodes(Category key) {
        CategoryNode node = new CategoryNode(key);
        // On refresh the displayed count is updated first, then the node reloads.
        return new Node[]{refreshable(node, () -> {
            node.setDisplayNameCount();
            node.refreshMe();
        })};
    }
}
