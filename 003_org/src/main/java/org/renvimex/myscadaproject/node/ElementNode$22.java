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
         int ip = this.element.getProject().getData().datalogsIndex( this.element.getName() );
         int i = this.owner.element.getProject().getData().datalogsIndex( this.owner.element.getName() );
         // The paste is skipped when either index is missing or when the datalog is dropped onto
         // itself.
         if ( ip >= 0 && i >= 0 && ip != i ) {
            // rebuild the list with the dropped datalog placed at the target position
            List d = new LinkedList();
            int plus = 0;
            // When moving down, the target itself is kept before the moved item. Example: with
            // ip=1 and i=3, list [A,B,C,D] becomes [A,C,D,B].
            if ( ip < i ) {
               plus = 1;
            }

            int k;
            for ( k = 0; k < i + plus; ++k ) {
               if ( k != ip ) {
                  d.add( this.owner.element.getProject().getData().datalogs.datalogs.get( k ) );
               }
            }

            // The moved item goes in once here. Both surrounding loops skip ip, so it is never
            // duplicated.
            d.add( this.owner.element.getProject().getData().datalogs.datalogs.get( ip ) );

            for ( k = i + plus; k < this.owner.element.getProject().getData().datalogs.datalogs.size(); ++k ) {
               if ( k != ip ) {
                  d.add( this.owner.element.getProject().getData().datalogs.datalogs.get( k ) );
               }
            }

            // The rebuilt list replaces the old one outright and is then saved through
            // writeSettings.
            this.owner.element.getProject().getData().datalogs.datalogs = d;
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
