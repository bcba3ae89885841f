/*
 * Holds one file or folder entry of a part: its own name, icon path and leaf flag, with the
 * project, project data, category and element names read through the part on each call.
 */
package org.renvimex.myscadaproject.node;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * One entry inside a part (a file in a script sub-folder ...).
 */
public class SubPart {

    private final Part part;
    private final String name;
    private final String icon;
    /**
     * Boxed from the constructor's boolean, so it is never null; a file gets true and a folder
     * false.
     */
    private final Boolean isLeaf;

    public SubPart(Part part, String name, String icon, boolean isLeaf) {
        this.part = part;
        this.name = name;
        this.icon = icon;
        this.isLeaf = isLeaf;
    }

    public Part getPart() {
        return part;
    }

    public Project getProject() {
        return part.getProject();
    }

    public ProjectData getProjectData() {
        return part.getProjectData();
    }

    public String getCategoryName() {
        return part.getCategoryName();
    }

    public String getElementName() {
        return part.getElementName();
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
