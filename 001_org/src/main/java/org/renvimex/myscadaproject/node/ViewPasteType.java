/*
 * Reorders the views of a project when a view node is dropped onto another in a category node. The
 * target view's name comes from GlobalData.getElementMove for the category's project, and the
 * dragged view takes the target's index in ProjectData.obrazovky. The list is then saved with
 * writeSVG, the Views category is shown again and a follow-up task is queued on the Swing thread.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.util.List;

import javax.swing.SwingUtilities;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.openide.util.datatransfer.PasteType;

/**
 * 
 * Paste action items in project trees
 * 
 *
 */
final class ViewPasteType extends PasteType {
    private int flags;
    private Element element;
    private CategoryNode node;

    /**
     * Paste action CategoryNode
     * @param flags
     * @param element
     */
    ViewPasteType(CategoryNode node, int flags, Element element) {
        this.flags = flags;
        this.element = element;
        this.node = node;
    }

    @Override
    public final Transferable paste() {
        // Only a paste carrying the copy flag moves anything; any other action, or a drop onto the
        // view itself, leaves the list as it is, and paste returns null in every case.
        if ((flags & DnDConstants.ACTION_COPY) != 0) {
            //if target is not myself
            if (!element.getName().equals(GlobalData.getElementMove(node.category.getProject().getName(), 0))) {
                //acquire info of moving object
                Project project = element.getProject();
                ProjectData ptd = project.getData();
                List list = ptd.obrazovky;
                // Both stay -1 when a name is not found, and then nothing changes; with duplicate
                // names the last match wins.
                int myIndex = -1;
                int targetIndex = -1;
                //find my position and new position
                for (int i = 0; i < list.size(); i++) {
                    ProjectData.obrazovka obj = (ProjectData.obrazovka) list.get(i);
                    if (obj.name.equals(element.getName())) {
                        myIndex = i;
                    }
                    if (obj.name.equals(GlobalData.getElementMove(node.category.getProject().getName(), 0))) {
                        targetIndex = i;
                    }
                }
                //if target found
                if (myIndex >= 0 && targetIndex >= 0) {
                    // Moving up, e.g. [A, B, C, D] with D at 3 dropped onto B at 1: D goes to 1, C
                    // shifts to 3 and B to 2, giving [A, D, B, C].
                    if (myIndex > targetIndex) {//up - swap
                        ProjectData.obrazovka temp = (ProjectData.obrazovka) list.get(targetIndex);
                        list.set(targetIndex, list.get(myIndex));
                        //bubble myIndex to position on list
                        for(int i = myIndex; i > targetIndex + 1; i--) {
                            list.set(i, list.get(i - 1));
                        }
                        list.set(targetIndex + 1, temp);
                    }
                    else { //down - swap
                        //store target temporarily
                        ProjectData.obrazovka temp = (ProjectData.obrazovka) list.get(targetIndex);
                        // Moving down, e.g. A at 0 dropped onto C at 2: A goes to 2, B shifts to 0
                        // and C to 1, giving [B, C, A, D], so the target ends just before the
                        // moved view.
                        list.set(targetIndex, list.get(myIndex));
                        for(int i = myIndex; i < targetIndex - 1; i++) {
                            //move up by one object
                            list.set(i, list.get(i + 1));
                        }
                        list.set(targetIndex - 1, temp);
                    }
                    //save the new order
                    ptd.writeSVG();
                    //update node tree
                    Utility ut = new Utility();
                    ut.showElement(project, "Views");
                    SwingUtilities.invokeLater(new CategoryNode$10(this, project, element));

                }
            }

        }
        return null;
    }
}
