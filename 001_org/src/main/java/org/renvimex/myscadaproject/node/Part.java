/*
 * Holds one part of an element as a tree key: the owning element, a name that can be changed, an
 * icon path and whether the part is a leaf. The project, the project data and the category and
 * element names are all read through the element.
 */
package org.renvimex.myscadaproject.node;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * One part of an element: a layout view of a layout, a script file or folder of a script folder ...
 */
public class Part {

    private final Element element;
    private String name;
    private final String icon;
    private final Boolean isLeaf;

    public Part(Element element, String name, String icon, boolean isLeaf) {
        this.element = element;
        this.name = name;
        this.icon = icon;
        this.isLeaf = isLeaf;
    }

    public Element getElement() {
        return element;
    }

    public Project getProject() {
        return element.getProject();
    }

    public ProjectData getProjectData() {
        return element.getProjectData();
    }

    public String getCategoryName() {
        return element.getCategoryName();
    }

    public String getElementName() {
        return element.getName();
    }

    public String getName() {
        return name;
    }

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
