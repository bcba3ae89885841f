/*
 * Paste action that copies the dropped datalog into the project of the node it was dropped on. The
 * datalog is named by its element and read from its own project data.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

final class ElementNode$21 extends PasteType {
   ElementNode$21( ElementNode target, int action, Element el ) {
      this.owner = target;
      this.flags = action;
      this.element = el;
   }

   public final Transferable paste() {
      // Without the lowest action bit the paste does nothing, and either way it returns null.
      if ( ( this.flags & 1 ) != 0 ) {
         Utility u = new Utility();
         u.copyDatalog( this.element.getProjectData(), this.owner.element.getProject(), this.element.getName(), ( new OptionPaneDialogs() ).getIcon( "faq100" ) );
      }

      return null;
   }

   private int flags;
   private Element element;
   private ElementNode owner;
}
