/*
 * Pastes a part from another project into this node's project by calling Utility.importLayoutView
 * with the part's name, handing it the error and info icons for its dialogs. It acts only when the
 * lowest flag bit is set and returns null in every case.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

/**
 * Paste one part of the project
 */
final class ElementNode$33 extends PasteType {
  
  private int flags;
  private Part part;
  private ElementNode node;
  
  ElementNode$33(ElementNode owner, int flags, Part part){
    this.flags = flags;
    this.part = part;
    this.node = owner;
  }
  
  public Transferable paste() {
    if ((this.flags & 1) != 0) {
      new Utility().importLayoutView(this.part.getProject(), node.element.getProject(), this.part.getName(), null, true, new OptionPaneDialogs().getIcon("bad100"), new OptionPaneDialogs().getIcon("info100"));
    }
    return null;
  }
}
