/*
 * Reorders the project's datalog list when a datalog is dropped onto another one: the dragged
 * datalog is placed next to the target datalog named by GlobalData.getElementMove, the new order
 * is saved with the project settings, and the tree then shows the datalog node and selects the
 * moved entry. Nothing happens unless the lowest flag bit is set, and dropping a datalog onto
 * itself is ignored.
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

/**
 * Paste of a datalog to reorder the datalog list
 */
final class ElementNode$32 extends PasteType {
    
    private int flags;
    private Part part;
    private ElementNode node;
    
    ElementNode$32(ElementNode node, int flags, Part part) {
        this.flags = flags;
        this.part = part;
        this.node = node;
    }
    
    public Transferable paste() {
        if ((flags & 1) != 0) {
            if (!part.getName().equals(GlobalData.getElementMove(part.getProject().getName(), 3))) {//datalog cannot be moved over itself
                Project project = part.getProject();
                int d1 = -1, d2 = -1;
                // There is no break, so with duplicate names the last match wins for either index.
                for (int i = 0; i < project.getData().datalogs.datalogs.size(); i++) {
                    ProjectData.datalog datalog = (ProjectData.datalog) project.getData().datalogs.datalogs.get(i);
                    if (datalog.name.equals(part.getName())) {
                        d1 = i;//position of the moved datalog
                    }
                    
                    if (datalog.name.equals(GlobalData.getElementMove(project.getName(), 3))) {
                        d2 = i;//target position
                    }
                }
                
                if (d1 >= 0 && d2 >= 0 && d1 != d2) {//if one of datalogs is not found, do nothing
                    // The new list is built in three passes: items before the bound, then the
                    // moved one, then the rest, skipping the old slot each time. With [A,B,C,D],
                    // moving A (d1 0) onto C (d2 2) gives bound 3 and [B,C,A,D], so a downward
                    // move lands after the target; moving D (3) onto B (1) gives bound 1 and
                    // [A,D,B,C], so an upward move lands before it.
                    List datalogs = new LinkedList();//new order of datalogs
                    boolean backward = d1 < d2;
                    
                    for (int i = 0; i < d2 + (backward ? 1 : 0); i++) {
                        if (i != d1) datalogs.add((ProjectData.datalog) project.getData().datalogs.datalogs.get(i));
                    }
                    
                    datalogs.add((ProjectData.datalog) project.getData().datalogs.datalogs.get(d1));//then the moved datalog
                    
                    for (int i = d2 + (backward ? 1 : 0); i < project.getData().datalogs.datalogs.size(); i++) {
                        if (i != d1) datalogs.add((ProjectData.datalog) project.getData().datalogs.datalogs.get(i));
                    }
                    
                    project.getData().datalogs.datalogs = datalogs;
                    
                    project.getData().writeSettings();
                    
                    Utility u = new Utility();
                    u.showPart(project, "Scripts", "Script Data-logs");//open node with datalogs
                    u.selectNode(project, "Scripts", "Script Data-logs", part.getName(), null, ProjectData.TypeProject);//select the moved datalog
                }
            }
        }
        return null;
    }
}
