/*
 * Paste action that copies the dropped advanced trend into the target node's project through
 * Utility.copyAdvTrend, looking the trend up by name in its own project data.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.datatransfer.PasteType;

final class ElementNode$20 extends PasteType {
   ElementNode$20( ElementNode target, int action, Element el ) {
      this.owner = target;
      this.flags = action;
      this.element = el;
   }

   public final Transferable paste() {
      // The copy runs only when the lowest bit of the action flags is set, and paste always
      // returns null.
      if ( ( this.flags & 1 ) != 0 ) {
         Utility u = new Utility();
         u.copyAdvTrend( this.element.getProjectData(), this.owner.element.getProject(), this.element.getName(), ( new OptionPaneDialogs() ).getIcon( "bad100" ) );
      }

      return null;
   }

   private int flags;
   private Element element;
   private ElementNode owner;
}
