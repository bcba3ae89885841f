package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.util.LinkedList;
import java.util.List;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.Utility;
import org.openide.util.datatransfer.PasteType;

/**
 * Paste handler that reorders datalogs by dropping one datalog onto another.
 */
final class ElementNode$22 extends PasteType {
   ElementNode$22( ElementNode target, int action, Element el ) {
      this.owner = target;
      this.flags = action;
      this.element = el;
   }

   public final Transferable paste() {
      if ( ( this.flags & 1 ) != 0 ) {
         // The source index comes from the source's own project, but the list being rebuilt is the
         // owner's. This lines up only when both elements belong to the same project.
         int draggedIndex = this.element.getProject().getData().datalogsIndex( this.element.getName() );
         int targetIndex = this.owner.element.getProject().getData().datalogsIndex( this.owner.element.getName() );
         // The paste is skipped when either index is missing or when the datalog is dropped onto
         // itself.
         if ( draggedIndex >= 0 && targetIndex >= 0 && draggedIndex != targetIndex ) {
            // rebuild the list with the dropped datalog placed at the target position
            List reordered = new LinkedList();
            int plus = 0;
            // When moving down, the target itself is kept before the moved item. Example: with
            // draggedIndex=1 and targetIndex=3, list [A,B,C,D] becomes [A,C,D,B].
            if ( draggedIndex < targetIndex ) {
               plus = 1;
            }

            int k;
            for ( k = 0; k < targetIndex + plus; ++k ) {
               if ( k != draggedIndex ) {
                  reordered.add( this.owner.element.getProject().getData().datalogs.datalogs.get( k ) );
               }
            }

            // The moved item goes in once here. Both surrounding loops skip draggedIndex, so it is
            // never duplicated.
            reordered.add( this.owner.element.getProject().getData().datalogs.datalogs.get( draggedIndex ) );

            for ( k = targetIndex + plus; k < this.owner.element.getProject().getData().datalogs.datalogs.size(); ++k ) {
               if ( k != draggedIndex ) {
                  reordered.add( this.owner.element.getProject().getData().datalogs.datalogs.get( k ) );
               }
            }

            // The rebuilt list replaces the old one outright and is then saved through
            // writeSettings.
            this.owner.element.getProject().getData().datalogs.datalogs = reordered;
            this.owner.element.getProject().getData().writeSettings();
            Utility u = new Utility();
            u.showElement( this.owner.element.getProject(), "Datalogs" );
            u.selectNode( this.owner.element.getProject(), "Datalogs", this.element.getName(), null, null, ProjectData.TypeProject );
         }
      }

      return null;
   }

   private int flags;
   private Element element;
   private ElementNode owner;
}
