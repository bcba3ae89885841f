/*
 * Tree key for one entry under a category, carrying its name, icon and leaf flag. Project and
 * project data are always reached through the owning category.
 */
package org.renvimex.myscadaproject.node;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * One element of a category: a view, a layout, a data-log, a script folder ...
 */
public class Element {

    /**
     * Fixed at construction; only the name can change.
     */
    private final Category category;
    private String name;
    private final String icon;
    private final Boolean isLeaf;

    public Element(Category category, String name, String icon, boolean isLeaf) {
        this.category = category;
        this.name = name;
        this.icon = icon;
        this.isLeaf = isLeaf;
    }

    public Category getCategory() {
        return category;
    }

    public Project getProject() {
        return category.getProject();
    }

    public ProjectData getProjectData() {
        return category.getProjectData();
    }

    public String getCategoryName() {
        return category.getName();
    }

    public String getName() {
        return name;
    }

    /**
     * Lets a rename update the key in place without building a new element.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public Boolean getIsLeaf() {
        return isLeaf;
    }
}
