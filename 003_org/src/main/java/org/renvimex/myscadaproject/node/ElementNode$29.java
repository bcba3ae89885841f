/*
 * Reorders a project's data-log list when one data-log part is dropped onto another. paste() finds
 * the dragged entry by the part's name and the target entry by the name GlobalData.getElementMove
 * returns for this project with argument 3. It then rebuilds the list with the dragged entry
 * moved, saves the settings and reselects the moved node under Script Data-logs.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.util.LinkedList;
import java.util.List;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.openide.util.datatransfer.PasteType;

final class ElementNode$29 extends PasteType {
    private int mask;
    private Part part;

    ElementNode$29(ElementNode elementNode, int action, Part argPart) {
        this.mask = action;
        this.part = argPart;
    }

    @Override
    public final Transferable paste() {
        // Acts only when bit 1 of the action mask is set and the dropped part is not itself the
        // target; otherwise nothing changes and null is returned.
        if ((this.mask & 1) != 0 && !this.part.getName().equals(GlobalData.getElementMove(this.part.getProject().getName(), 3))) {
            ProjectData.datalog datalog;
            Project project = this.part.getProject();
            int draggedIndex = -1;
            int targetIndex = -1;
            // Scans every entry, so if names repeat the last match wins for both indices; an
            // absent name leaves -1 and nothing moves.
            for (int i = 0; i < project.getData().datalogs.datalogs.size(); ++i) {
                datalog = project.getData().datalogs.datalogs.get(i);
                if (datalog.name.equals(this.part.getName())) {
                    draggedIndex = i;
                }
                if (datalog.name.equals(GlobalData.getElementMove(project.getName(), 3))) {
                    targetIndex = i;
                }
            }
            if (draggedIndex >= 0 && targetIndex >= 0 && draggedIndex != targetIndex) {
                // rebuild the list with the moved data-log placed at the drop target
                List list = new LinkedList();
                // Moving down (plus 1) puts the entry after the target and moving up puts it
                // before: with [A,B,C,D], dragging B onto D gives [A,C,D,B], and dragging D onto B
                // gives [A,D,B,C].
                int plus = draggedIndex < targetIndex ? 1 : 0;
                for (int i = 0; i < targetIndex + plus; ++i) {
                    if (i == draggedIndex) {
                        continue;
                    }
                    list.add(project.getData().datalogs.datalogs.get(i));
                }
                list.add(project.getData().datalogs.datalogs.get(draggedIndex));
                for (int i = targetIndex + plus; i < project.getData().datalogs.datalogs.size(); ++i) {
                    if (i == draggedIndex) {
                        continue;
                    }
                    list.add(project.getData().datalogs.datalogs.get(i));
                }
                // The new list replaces the old one before writeSettings, so the saved settings
                // hold the new order.
                project.getData().datalogs.datalogs = list;
                project.getData().writeSettings();
                // The tree is refreshed only after the save, and the moved entry is selected by
                // its name.
                Utility utility = new Utility();
                utility.showPart(project, "Scripts", "Script Data-logs");
                utility.selectNode(project, "Scripts", "Script Data-logs", this.part.getName(), null, ProjectData.TypeProject);
            }
        }
        return null;
    }
}
