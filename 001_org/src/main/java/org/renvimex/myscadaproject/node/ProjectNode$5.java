/*
 * Moves a pasted view within a project's views list (ProjectData.obrazovky) so that it lands next
 * to a target view, then saves the list, shows the views and reselects the moved view. The
 * target's name comes from GlobalData.getElementMove for this project with index 0. Nothing
 * happens unless the lowest bit of flags is set and the element is not the target itself.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.SwingUtilities;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.openide.util.datatransfer.PasteType;

final class ProjectNode$5 extends PasteType {
	private int flags;
	private Element element;
	private ProjectNode node;

	ProjectNode$5(ProjectNode node, int flags, Element element) {
		this.flags = flags;
		this.element = element;
		this.node = node;
	}

	public Transferable paste() {
		ProjectData data;
		List objs;
		int from;
		int to;
		Project project;
		int o;
		if ((flags & 1) != 0 && !element.getName().equals(
				GlobalData.getElementMove(element.getProject().getName(), 0))) {
			project = element.getProject();
			data = (project).getData();
			objs = data.obrazovky;
			// A value of -1 means not found; if either name is missing from the list, nothing is
			// moved or saved. When a name appears more than once, the last match wins.
			from = -1;
			to = -1;
			for (o = 0; o < objs.size(); o++) {
				ProjectData.obrazovka obj;
				obj = (ProjectData.obrazovka) objs.get(o);
				if (obj.name.equals(element.getName()))
					from = o;
				if (obj.name.equals(GlobalData.getElementMove(
						element.getProject().getName(), 0)))
					to = o;
			}
			if (from >= 0 && to >= 0) {
				// Moving up: the element takes the target's slot, and the target and the items
				// after it shift down. For example, [A,B,C,D] with from 3 and to 0 becomes
				// [D,A,B,C].
				if (from > to) {
					ProjectData.obrazovka obj = (ProjectData.obrazovka) objs
							.get(to);
					objs.set(to, (ProjectData.obrazovka) objs.get(from));
					for (int c = from; c > to + 1; c--)
						objs.set(c, (ProjectData.obrazovka) objs.get(c - 1));
					objs.set(to + 1, obj);
				} else {
					// Moving down: the element takes the target's slot, and the items between
					// shift up so the target sits just before it. For example, [A,B,C,D] with from
					// 0 and to 3 becomes [B,C,D,A].
					ProjectData.obrazovka obj = (ProjectData.obrazovka) objs
							.get(to);
					objs.set(to, (ProjectData.obrazovka) objs.get(from));
					for (int c = from; c < to - 1; c++)
						objs.set(c, (ProjectData.obrazovka) objs.get(c + 1));
					objs.set(to - 1, obj);
				}
				// Saves the new order and shows the Views category, then queues the selection of
				// the moved element for a later turn of the event queue.
				data.writeSVG();
				(new Utility()).showElement(project, "Views");
				SwingUtilities.invokeLater(new ProjectNode$6(this,
						project, element));
			}
		}
		return null;
	}
}
