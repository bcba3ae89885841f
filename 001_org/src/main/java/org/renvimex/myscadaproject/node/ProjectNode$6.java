/*
 * Runnable queued after views are reordered; it selects the moved element's node under Views in
 * its project, passing ProjectData.TypeProject.
 */
package org.renvimex.myscadaproject.node;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;

final class ProjectNode$6 implements Runnable {
	private Project project;
	private Element element;
	private ProjectNode$5 pasteType;

	ProjectNode$6(ProjectNode$5 pasteType,
			Project project, Element element) {
		this.project = project;
		this.element = element;
		this.pasteType = pasteType;
	}

	public final void run() {
		(new Utility()).selectNode(project, "Views",
				element.getName(), null, null, ProjectData.TypeProject);
	}
}
