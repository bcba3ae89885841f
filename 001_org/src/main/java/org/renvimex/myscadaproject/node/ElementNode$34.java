/*
 * Pastes a script variable table: it scans the source project's script variable tables for the one
 * named like the dropped part and copies it into this node's project with
 * Utility.copyVariableTable, which gets the error icon for its dialogs.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.util.Iterator;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

/**
 * Paste of part of the scada
 */
final class ElementNode$34 extends PasteType {
  
  private int flags;
  private Part part;
  private ElementNode node;
  
  ElementNode$34(ElementNode owner, int flags, Part part){
    
    this.flags = flags;
    this.part = part;
    this.node = owner;
  }
  
  public Transferable paste() {
    if ((this.flags & 1) != 0) {
      // Stops at the first name match; if none matches, or the lowest flag bit is clear, nothing
      // is copied.
      for (Iterator it = part.getProjectData().scripts.variablesScript.iterator(); it.hasNext();) {        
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
