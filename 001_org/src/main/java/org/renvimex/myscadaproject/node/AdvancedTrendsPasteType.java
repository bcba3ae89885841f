/*
 * Reorders the project's advanced trends when one trend node is dropped onto another in the
 * project tree. GlobalData.getElementMove(projectName, 2) supplies the target name. paste() finds
 * both items by name in ProjectData.trendyAdv, moves the dragged item into the target's slot,
 * shifts the items in between, saves the list and refreshes the tree. The list is changed in
 * place, so the saved order is the new tree order.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.util.List;

import javax.swing.SwingUtilities;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.myscadaproject.Utility;
import org.openide.util.datatransfer.PasteType;

/**
 * 
 * Paste action items in project trees
 * 
 *
 */
final class AdvancedTrendsPasteType extends PasteType {
    /**
     * DnD action bits; only ACTION_COPY triggers a reorder.
     */
    private int flags;
    /**
     * The dragged trend, matched by name against trendyAdv.
     */
    private Element element;
    /**
     * Its project name is the key for looking up the drop target.
     */
    private CategoryNode node;

    /**
     * Paste action CategoryNode
     * @param flags
     * @param element
     */
    AdvancedTrendsPasteType(CategoryNode node, int flags, Element element) {
        this.flags = flags;
        this.element = element;
        this.node = node;
    }

    /**
     * Returns null on every path, so the paste never hands a transferable back.
     */
    @Override
    public final Transferable paste() {
        if ((flags & DnDConstants.ACTION_COPY) != 0) {
            //if target is not myself
            if (!element.getName().equals(GlobalData.getElementMove(node.category.getProject().getName(), 2))) {
                //acquire info of moving object
                Project project = element.getProject();
                ProjectData ptd = project.getData();
                List list = ptd.trendyAdv;
                // Both stay -1 unless found; if names repeat, the loop keeps the last match of
                // each.
                int myIndex = -1;
                int targetIndex = -1;
                //find my position and new position
                for (int i = 0; i < list.size(); i++) {
                    trendAdv item = (trendAdv) list.get(i);
                    if (item.name.equals(element.getName())) {
                        myIndex = i;
                    }
                    if (item.name.equals(GlobalData.getElementMove(node.category.getProject().getName(), 2))) {
                        targetIndex = i;
                    }
                }
                //if target found
                if (myIndex >= 0 && targetIndex >= 0) {
                    // Example [A,B,C,D] with D (3) dropped on B (1) gives [A,D,B,C]: D takes B's
                    // slot, and B and C move one place down.
                    if (myIndex > targetIndex) {//up - swap
                        trendAdv temp = (trendAdv) list.get(targetIndex);
                        list.set(targetIndex, list.get(myIndex));
                        //bubble myIndex to position on list
                        for(int i = myIndex; i > targetIndex + 1; i--) {
                            list.set(i, list.get(i - 1));
                        }
                        list.set(targetIndex + 1, temp);
                    }
                    else { //down - swap
                        //store target temporarily
                        trendAdv temp = (trendAdv) list.get(targetIndex);
                        // Example [A,B,C,D] with A (0) dropped on D (3) gives [B,C,D,A]; with
                        // adjacent items, as A on B, it is a plain swap.
                        list.set(targetIndex, list.get(myIndex));
                        for(int i = myIndex; i < targetIndex - 1; i++) {
                            //move up by one object
                            list.set(i, list.get(i + 1));
                        }
                        // The old target ends just before the dragged item's new slot.
                        list.set(targetIndex - 1, temp);
                    }
                    //save the new order
                    ptd.writeTrendsAdv();
                    //update node tree
                    Utility ut = new Utility();
                    // Only after the order is saved is the category shown again; the runnable gets
                    // the project and element and runs later on the Swing event thread.
                    ut.showElement(project, "AdvancedTrends");
                    SwingUtilities.invokeLater(new CategoryNode$12(this, project, element));

                }
            }

        }
        return null;
    }
}
