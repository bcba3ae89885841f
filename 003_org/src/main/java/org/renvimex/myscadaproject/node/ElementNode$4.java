/*
 * Reorders a project's views when a view element is dropped in the tree. The target name is the
 * receiving node's own name when that node carries the view icon; otherwise it is the value
 * GlobalData.getElementMove gives for the project with argument 0. paste() finds the dragged and
 * target entries in ProjectData.obrazovky and shifts the list in place. It then writes the result
 * with writeSVG and, on the Swing event thread, opens Views and selects the moved view.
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

final class ElementNode$4 extends PasteType {
    private int mask;
    final Element element;
    private ElementNode node;

    ElementNode$4(ElementNode elementNode, int action, Element argElement) {
        this.node = elementNode;
        this.mask = action;
        this.element = argElement;
    }

    @Override
    public final Transferable paste() {
        // Requires bit 1 of the action mask and a dragged name that differs from the target name;
        // unless names repeat, this keeps draggedIndex and targetIndex apart below.
        if ((this.mask & 1) != 0 && !this.element.getName().equals(this.node.element.getIcon().equals("org/renvimex/myscadaproject/icon/view.png") ? this.node.element.getName() : GlobalData.getElementMove(this.element.getProject().getName(), 0))) {
            int draggedIndex;
            ProjectData.obrazovka obrazovka;
            Project project = this.element.getProject();
            ProjectData projectData = project.getData();
            List list = projectData.obrazovky;
            draggedIndex = -1;
            int targetIndex = -1;
            // The last match wins for both indices; -1 remains when a name is absent, and the list
            // is then left alone.
            for (int i = 0; i < list.size(); ++i) {
                obrazovka = (ProjectData.obrazovka) list.get(i);
                if (obrazovka.name.equals(this.element.getName())) {
                    draggedIndex = i;
                }
                if (!obrazovka.name.equals(this.node.element.getIcon().equals("org/renvimex/myscadaproject/icon/view.png") ? this.node.element.getName() : GlobalData.getElementMove(this.element.getProject().getName(), 0))) {
                    continue;
                }
                targetIndex = i;
            }
            if (draggedIndex >= 0 && targetIndex >= 0) {
                // shift the views between source and target so the moved view lands next to the target
                if (draggedIndex > targetIndex) {
                    // Moving up, the dragged view takes the target slot, the entries between shift
                    // down by one, and the old target goes to targetIndex+1: [A,B,C,D] with D
                    // dropped on B becomes [A,D,B,C].
                    obrazovka = (ProjectData.obrazovka) list.get(targetIndex);
                    list.set(targetIndex, (ProjectData.obrazovka) list.get(draggedIndex));
                    for (int i = draggedIndex; i > targetIndex + 1; --i) {
                        list.set(i, (ProjectData.obrazovka) list.get(i - 1));
                    }
                    list.set(targetIndex + 1, obrazovka);
                } else {
                    // Moving down, the dragged view takes the target slot, the entries between
                    // shift up by one, and the old target lands at targetIndex-1: [A,B,C,D] with A
                    // dropped on C becomes [B,C,A,D].
                    obrazovka = (ProjectData.obrazovka) list.get(targetIndex);
                    list.set(targetIndex, (ProjectData.obrazovka) list.get(draggedIndex));
                    for (int i = draggedIndex; i < targetIndex - 1; ++i) {
                        list.set(i, (ProjectData.obrazovka) list.get(i + 1));
                    }
                    list.set(targetIndex - 1, obrazovka);
                }
                // The list is changed in place inside projectData, so writeSVG persists the new
                // order.
                projectData.writeSVG();
                // The tree refresh is queued with invokeLater, so it runs on the event thread
                // after paste returns; the anonymous class keeps the project and this paste type
                // for that later call.
                SwingUtilities.invokeLater(new Runnable(){
                    private Project proj;
                    private ElementNode$4 owner;

                    {
                        this.owner = ElementNode$4.this;
                        this.proj = project;
                    }

                    @Override
                    public final void run() {
                        new Utility().showElement(this.proj, "Views");
                        // Selects by the dragged element's name, so the moved view is the one
                        // highlighted.
                        new Utility().selectNode(this.proj, "Views", this.owner.element.getName(), null, null, ProjectData.TypeProject);
                    }
                });
            }
        }
        return null;
    }
}
