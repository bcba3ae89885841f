/*
 * Runs on the Swing event thread after a view has been moved: it first expands the Views node of
 * the project and then selects the moved view there by its name.
 */
package org.renvimex.myscadaproject.node;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;

final class ElementNode$6 implements Runnable {
    private Project project;
    private Element element;
    private ElementNode$5 pasteType;

    ElementNode$6(ElementNode$5 pasteType, Project project, Element element) {
        this.project = project;
        this.element = element;
        this.pasteType = pasteType;
    }
    
    @Override
    public void run() {
        new Utility().showElement(project, "Views");//open node with views
        new Utility().selectNode(project, "Views", element.getName(), null, null, ProjectData.TypeProject);//select the moved view
    }        
}
