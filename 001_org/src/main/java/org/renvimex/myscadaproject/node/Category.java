package org.renvimex.myscadaproject.node;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * One category of a project in the project tree (Views, Layouts, Tags Database, Scripts ...).
 * Leaf categories (CASAlarms, Tags Database, Connections, Users) open their editor on double click.
 */
public class Category {

    private final Project project;
    private final String name;
    private final String icon;
    /**
     * Boxed, but always set from the primitive constructor argument, so never null.
     */
    private final Boolean isLeaf;

    /**
     * icon is a resource path, for example CategoryChildren.ICON + "view.png".
     */
    public Category(Project project, String name, String icon, boolean isLeaf) {
        this.project = project;
        this.name = name;
        this.icon = icon;
        this.isLeaf = isLeaf;
    }

    public Project getProject() {
        return project;
    }

    public ProjectData getProjectData() {
        return project.getData();
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public Boolean getIsLeaf() {
        return isLeaf;
    }
}
