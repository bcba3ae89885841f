package org.renvimex.myscadaproject.treeObjects;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.node.Element;

/**
 * The properties of one element of the project tree (a view, a recipe, a timeline ...) shown in
 * the property sheet of its node.
 */
public class elementObj {

    public final Element element;

    public elementObj(Element element) {
        this.element = element;
    }

    public String getName() {
        return element.getName();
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
}
