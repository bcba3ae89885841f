/*
 * Paste action that imports the dropped element's PDF, taken from its project's Documents folder,
 * into the project of the target node.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.io.File;

import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.nodes.Node;
import org.openide.util.datatransfer.PasteType;

final class ElementNode$17 extends PasteType {
   ElementNode$17( ElementNode target, int action, Node source ) {
      this.owner = target;
      this.flags = action;
      this.otherNode = source;
   }

   public final Transferable paste() {
      // Nothing happens unless the lowest bit of the action flags is set, and the source must be
      // an ElementNode or the cast throws.
      if ( ( this.flags & 1 ) != 0 ) {
         Element el = ( ( ElementNode )this.otherNode ).element;
         Utility u = new Utility();
         // Example: project path /p and element Pump give /p/Documents/Pump.pdf where the
         // separator is a slash.
         u.importDocument( el.getProject().getPathProj() + File.separator + "Documents" + File.separator + el.getName() + ".pdf",
                           this.owner.element.getProject(), ( new OptionPaneDialogs() ).getIcon( "bad100" ) );
      }

      return null;
   }

   private int flags;
   private Node otherNode;
   private ElementNode owner;
}
