/*
 * Fills a category node with one Element per entry. For most categories the entries come from the
 * matching list in the project's data; for Reports they come from files on disk, and for Scripts
 * from four fixed folders. The first expansion and later refreshes run the same code, and each
 * CategoryNode refresh calls it again.
 */
package org.renvimex.myscadaproject.node;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.datamodule.trends.trendAdv;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * The elements of one category, read from the project's data (views, layouts, data-logs ...) or,
 * for Reports and Scripts, from the project folder.
 */
public class ElementChildren extends EntryChildren<Element> {

    private static final String ICON = CategoryChildren.ICON;
    private final Category category;

    public ElementChildren(Category category) {
        this.category = category;
    }

    /**
     * Initial load and later refreshes share one path.
     */
    @Override
    protected void addNotify() {
        refreshEntries();
    }

    /** Re-reads the elements, e.g. after one was added, copied or deleted. */
    @SuppressWarnings("unchecked")
    @Override
    public void refreshEntries() {
        List<Element> list = new ArrayList<Element>();
        try {
            ProjectData pd = category.getProjectData();
            // Dispatch is by exact category name as set in CategoryChildren; a name that matches
            // no branch, such as the leaf categories, yields no children.
            String name = category.getName();
            if (name.equals("Views")) {
                for (ProjectData.obrazovka o : pd.obrazovky) {
                    list.add(new Element(category, o.name, ICON + "view.png", true));
                }
            } else if (name.equals("Layouts")) {
                for (Layout o : (List<Layout>) (List) pd.layouts.list) {
                    list.add(new Element(category, o.name, ICON + "layout.png", true));
                }
                // Layout Views is an extra non-leaf folder, added only when layoutObr has entries.
                if (!pd.layoutObr.isEmpty()) {
                    list.add(new Element(category, "Layout Views", ICON + "layoutview.png", false));
                }
            } else if (name.equals("Datalogs")) {
                for (ProjectData.datalog o : pd.datalogs.datalogs) {
                    list.add(new Element(category, o.name, ICON + "disk.png", true));
                }
            } else if (name.equals("Aggregate")) {
                for (ProjectData.aggregate o : pd.aggregates.data) {
                    list.add(new Element(category, o.name, ICON + "disk.png", true));
                }
            } else if (name.equals("AdvancedTrends")) {
                for (trendAdv o : pd.trendyAdv) {
                    list.add(new Element(category, o.name, ICON + "trend.png", true));
                }
            } else if (name.equals("Recipes")) {
                for (ProjectData.recipe o : pd.recipes) {
                    list.add(new Element(category, o.name, ICON + "recipes.png", true));
                }
            } else if (name.equals("Timeline")) {
                for (ProjectData.Timeline o : pd.timeline) {
                    list.add(new Element(category, o.name, ICON + "timeline.png", true));
                }
            } else if (name.equals("Runninghours")) {
                for (ProjectData.Runninghours o : pd.runninghours) {
                    list.add(new Element(category, o.name, ICON + "timeline.png", true));
                }
            } else if (name.equals("Documents")) {
                for (ProjectData.document o : pd.documents) {
                    list.add(new Element(category, o.name, ICON + "importFile.png", true));
                }
            } else if (name.equals("Sounds")) {
                for (ProjectData.sound o : pd.sounds) {
                    list.add(new Element(category, o.name, ICON + "directory.png", true));
                }
            } else if (name.equals("Reports")) {
                // Reports are the files in <project path>/Scripts/UserFiles. listFiles returns
                // null when that folder is missing or is not a directory, and then the category
                // stays empty.
                File[] files = new File(category.getProject().getPathProj(), "Scripts" + File.separator + "UserFiles").listFiles();
                if (files != null) {
                    for (File f : files) {
                        // The suffix test is case-sensitive and the name keeps its .mrt extension.
                        // Order follows listFiles, which guarantees none.
                        if (f.isFile() && f.getName().endsWith(".mrt")) {
                            list.add(new Element(category, f.getName(), ICON + "editor.png", true));
                        }
                    }
                }
            } else if (name.equals("Scripts")) {
                // These four folders are always listed, whatever is on disk.
                list.add(new Element(category, "Timed", ICON + "directory.png", false));
                list.add(new Element(category, "UserFiles", ICON + "directory.png", false));
                list.add(new Element(category, "Python", ICON + "directory.png", false));
                list.add(new Element(category, "Script Variables Tables", ICON + "scriptVariable.png", false));
            }
        } catch (Exception e) {
            // A failure midway still sets the entries gathered so far, so a category can show a
            // partial list.
            data.printStackTrace(e);
        }
        setKeys(list);
    }

    @Override
    protected Node[] createNodes(Element key) {
        ElementNode node = new ElementNode(key);
        // A refresh of this node simply reloads it.
        return new Node[]{refreshable(node, node::refreshMe)};
    }
}
