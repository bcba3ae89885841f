/*
 * Copies a PLC variable table into the project of the node receiving the drop. When bit 1 of the
 * action mask is set, paste() looks up the table whose name matches the dropped part among the
 * source project's PLC variables and hands it to copyVariableTable.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

final class ElementNode$32 extends PasteType {
    private int mask;
    private Part part;
    private ElementNode node;

    ElementNode$32(ElementNode elementNode, int action, Part argPart) {
        this.node = elementNode;
        this.mask = action;
        this.part = argPart;
    }

    @Override
    public final Transferable paste() {
        if ((this.mask & 1) != 0) {
            // Each entry is cast to ProjectData.scriptVariables, and entries with another name are
            // skipped; if nothing matches, nothing is copied.
            for (Object object : this.part.getProjectData().scripts.variablesPLC) {
                ProjectData.scriptVariables scriptVariables = (ProjectData.scriptVariables) object;
                if (!scriptVariables.name.equals(this.part.getName())) {
                    continue;
                }
                new Utility().copyVariableTable(scriptVariables, this.part.getProject(), this.node.element.getProject(), new OptionPaneDialogs().getIcon("bad100"));
                // Stops at the first match, so at most one table is copied even if names repeat.
                break;
            }
        }
        return null;
    }
}
