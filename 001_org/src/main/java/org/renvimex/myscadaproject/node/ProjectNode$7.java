/*
 * Moves a pasted ElementNode within a project's advanced-trends list (ProjectData.trendyAdv),
 * using the name from GlobalData.getElementMove with index 2 as the target. It shifts items the
 * same way the views reorder does: the element ends up just before the target when moving up and
 * just after it when moving down. Then the list is saved, AdvancedTrends is shown and the moved
 * node is selected later.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;

import javax.swing.SwingUtilities;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.myscadaproject.Utility;
import org.openide.nodes.Node;
import org.openide.util.datatransfer.PasteType;

final class ProjectNode$7 extends PasteType {
	private int flags;
	private Node node;
	private ProjectNode outer;

	ProjectNode$7(ProjectNode outer,
			int flags, Node node) {
		this.flags = flags;
		this.node = node;
		this.outer = outer;
	}

	public Transferable paste() {
		ProjectData data;
		Element element;
		Project project;
		int from;
		int to;
		// The node must be an ElementNode, and its element is taken inside this condition. The
		// condition passes only when the lowest flags bit is set and the target name differs from
		// the element's own name.
		if ((flags & 1) != 0
				&& !(element = ((ElementNode) node).element).getName()
						.equals(
								GlobalData.getElementMove(element.getProject()
										.getName(), 2))) {
			project = element.getProject();
			data = (project).getData();
			// A value of -1 means not found; the move runs only when both names are in the list,
			// and the last match wins for repeated names.
			from = -1;
			to = -1;
			for (int o = 0; o < data.trendyAdv.size(); o++) {
				trendAdv obj = data.trendyAdv.get(o);
				if (obj.name.equals(element.getName()))
					from = o;
				if (obj.name.equals(GlobalData.getElementMove(element
						.getProject().getName(), 2)))
					to = o;
			}
			if (from >= 0 && to >= 0) {
				// For example, [A,B,C,D] with from 3 and to 0 becomes [D,A,B,C]; with from 0 and
				// to 3, the other branch gives [B,C,D,A].
				if (from > to) {
					trendAdv obj = data.trendyAdv
							.get(to);
					data.trendyAdv.set(to,
							data.trendyAdv
									.get(from));
					for (int c = from; c > to + 1; c--)
						data.trendyAdv.set(c,
								data.trendyAdv.get(c - 1));
					data.trendyAdv.set(to + 1, obj);
				} else {
					trendAdv obj = data.trendyAdv
							.get(to);
					data.trendyAdv.set(to,
							data.trendyAdv
									.get(from));
					for (int c = from; c < to - 1; c++)
						data.trendyAdv.set(c,
								data.trendyAdv.get(c + 1));
					data.trendyAdv.set(to - 1, obj);
				}
				data.writeTrendsAdv();
				(new Utility()).showElement(project, "AdvancedTrends");
				// The selection is queued with invokeLater, and the runnable's instance
				// initializer copies project and element into its fields.
				SwingUtilities.invokeLater(new Runnable() {
					private Project targetProject;
					private Element movedElement;
					private ProjectNode$7 pasteType;

					public final void run() {
						(new Utility()).selectNode(targetProject,
								"AdvancedTrends", movedElement.getName(), null, null,
								ProjectData.TypeProject);
					}
					{
						this.targetProject = project;
						this.movedElement = element;
						this.pasteType = ProjectNode$7.this;
					}
				});
			}
		}
		return null;
	}
}
