/*
 * Moves a view to a new place in the project's view list when it is dropped in the tree. The
 * target is the node's own view when the node shows the view icon, otherwise the name that
 * GlobalData.getElementMove reports for the project. The list is shifted in place, saved with
 * writeSVG, and ElementNode$6 is queued on the Swing event thread to reopen the views and select
 * the moved one.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.SwingUtilities;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.openide.util.datatransfer.PasteType;

/**
 * Paste node between views
 */
final class ElementNode$5 extends PasteType {

    private int flags;
    private Element element;
    private ElementNode node;

    ElementNode$5(ElementNode node, int flags, Element element) {
        this.flags = flags;
        this.element = element;
        this.node = node;
    }

    public Transferable paste() {
        if ((flags & 1) != 0) {
            // Dropping a view onto its own target is ignored, which also keeps d1 and d2 apart
            // below.
            if (!element.getName().equals(node.element.getIcon().equals("org/renvimex/myscadaproject/icon/view.png") ? node.element.getName() : GlobalData.getElementMove(element.getProject().getName(), 0))) {//view cannot be moved over itself
                Project project = element.getProject();
                ProjectData data = project.getData();
                List views = data.obrazovky;
                int d1 = -1, d2 = -1;
                for (int i = 0; i < views.size(); i++) {
                    ProjectData.obrazovka view = (ProjectData.obrazovka) views.get(i);
                    if (view.name.equals(element.getName())) {
                        d1 = i;//position of the moved view
                    }
                    
                    if (view.name.equals(node.element.getIcon().equals("org/renvimex/myscadaproject/icon/view.png") ? node.element.getName() : GlobalData.getElementMove(element.getProject().getName(), 0))) {
                        d2 = i;//target position
                    }
                }
                
                if (d1 >= 0 && d2 >= 0) {//if one of views is not found, do nothing
                    // Moving up, for example D (d1 3) onto B (d2 1) in [A,B,C,D]: D goes to slot
                    // 1, C shifts to 3 and the saved B fills slot 2, giving [A,D,B,C], so the view
                    // lands before its target.
                    if (d1 > d2) {
                        ProjectData.obrazovka v1 = (ProjectData.obrazovka) views.get(d2);
                        
                        views.set(d2, (ProjectData.obrazovka) views.get(d1));//this view we want to move here and move all else to new position
                        for (int i = d1; i > d2 + 1; i--) {
                            views.set(i, (ProjectData.obrazovka) views.get(i - 1));
                        }
                        
                        views.set(d2 + 1, v1);
                    } else {
                        // Moving down, for example A (d1 0) onto C (d2 2) in [A,B,C,D]: A goes to
                        // slot 2, B shifts to 0 and the saved C fills slot 1, giving [B,C,A,D], so
                        // the view lands after its target.
                        ProjectData.obrazovka v1 = (ProjectData.obrazovka) views.get(d2);
                        
                        views.set(d2, (ProjectData.obrazovka) views.get(d1));//this view we want to move here and move all else to new position
                        for (int i = d1; i < d2 - 1; i++) {
                            views.set(i, (ProjectData.obrazovka) views.get(i + 1));
                        }
                        
                        views.set(d2 - 1, v1);
                    }
                    
                    data.writeSVG();
                    
                    SwingUtilities.invokeLater(new ElementNode$6(this, project, element));                    
                }
            }
        }
        return null;
    }
}
