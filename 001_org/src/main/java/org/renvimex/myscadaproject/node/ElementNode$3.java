package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.util.Iterator;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

/**
 * Paste of a script variable table into the project of this node
 */
final class ElementNode$3 extends PasteType {

    private int flags;
    private Part part;
    private ElementNode node;

    ElementNode$3(ElementNode node, int flags, Part part) {
        this.flags = flags;
        this.part = part;
        this.node = node;
    }

    public Transferable paste() {
        // Only a copy paste acts; with bit 1 of the flags clear this paste does nothing and still
        // returns null.
        if ((flags & 1) != 0) {
            // The table is taken from the project data of the project the part came from.
            for (Iterator<ProjectData.scriptVariables> it = part.getProjectData().scripts.variablesScript.iterator(); it.hasNext();) { // look for the variable table named like the pasted part
                ProjectData.scriptVariables var = (ProjectData.scriptVariables) it.next();
                // Only the first table whose name equals the part name is copied; if none matches,
                // nothing happens.
                if (var.name.equals(part.getName())) {
                    new Utility().copyVariableTable(var, part.getProject(), node.element.getProject(), new OptionPaneDialogs().getIcon("bad100"));
                    break;
                }
            }
        }
        // Returning null leaves the clipboard contents unchanged after the paste.
        return null;
    }
}
