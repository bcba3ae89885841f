/*
 * Pastes a PLC variable table: it searches the source project's PLC variable tables for the one
 * named like the dropped part and copies it into this node's project through
 * Utility.copyVariableTable, with the error icon for its dialogs.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.util.Iterator;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

/**
 * Paste of one part of the project
 */
final class ElementNode$35 extends PasteType {
  
  private int flags;
  private Part part;
  private ElementNode node;
  
  ElementNode$35(ElementNode owner, int flags, Part part){
    this.flags = flags;
    this.part = part;
    this.node = owner;
  }
  
  public Transferable paste() {
    if ((this.flags & 1) != 0) {
      // Only the first match is copied; with no match, or with the lowest flag bit clear, the
      // paste does nothing.
      for (Iterator it = part.getProjectData().scripts.variablesPLC.iterator(); it.hasNext();) {
        ProjectData.scriptVariables var = (ProjectData.scriptVariables) it.next();
        if (var.name.equals(part.getName())) {
          new Utility().copyVariableTable(var, part.getProject(), node.element.getProject(), new OptionPaneDialogs().getIcon("bad100"));
          break;
        }
      }
    }
    return null;
  }
}
