/*
 * Paste action that reorders the aggregate datalog list when one aggregate node is dropped onto
 * another. It finds both positions by name and builds a new list that places the dragged entry at
 * the target's position. It swaps that list in, saves with writeSettings, then shows the Aggregate
 * view with the moved entry selected.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.util.LinkedList;
import java.util.List;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.Utility;
import org.openide.util.datatransfer.PasteType;

final class ElementNode$25 extends PasteType {
   ElementNode$25( ElementNode target, int action, Element el ) {
      this.owner = target;
      this.flags = action;
      this.element = el;
   }

   public final Transferable paste() {
      if ( ( this.flags & 1 ) != 0 ) {
         int draggedIndex = this.element.getProject().getData().aggregateDatalogsIndex( this.element.getName() );
         int targetIndex = this.owner.element.getProject().getData().aggregateDatalogsIndex( this.owner.element.getName() );
         // Nothing changes if either name is missing or the item is dropped onto itself.
         if ( draggedIndex >= 0 && targetIndex >= 0 && draggedIndex != targetIndex ) {
            // rebuild the list with the dropped aggregate placed at the target position
            List reordered = new LinkedList();
            int plus = 0;
            // Moving down keeps the target ahead of the moved item. Example: with draggedIndex=0
            // and targetIndex=2, list [A,B,C] becomes [B,C,A].
            if ( draggedIndex < targetIndex ) {
               plus = 1;
            }

            int k;
            // Moving up uses plus=0. For example, with draggedIndex=2 and targetIndex=0, [A,B,C]
            // becomes [C,A,B], so the dragged entry takes the target's slot.
            for ( k = 0; k < targetIndex + plus; ++k ) {
               if ( k != draggedIndex ) {
                  reordered.add( this.owner.element.getProject().getData().aggregates.data.get( k ) );
               }
            }

            // The moved item is inserted exactly once. Both loops skip draggedIndex.
            reordered.add( this.owner.element.getProject().getData().aggregates.data.get( draggedIndex ) );

            for ( k = targetIndex + plus; k < this.owner.element.getProject().getData().aggregates.data.size(); ++k ) {
               if ( k != draggedIndex ) {
                  reordered.add( this.owner.element.getProject().getData().aggregates.data.get( k ) );
               }
            }

            // The rebuilt list replaces the old one as a whole, so any reference to the previous
            // list object still sees the old order.
            this.owner.element.getProject().getData().aggregates.data = reordered;
            this.owner.element.getProject().getData().writeSettings();
            Utility u = new Utility();
            u.showElement( this.owner.element.getProject(), "Aggregate" );
            u.selectNode( this.owner.element.getProject(), "Aggregate", this.element.getName(), null, null, ProjectData.TypeProject );
         }
      }

      return null;
   }

   private int flags;
   private Element element;
   private ElementNode owner;
}
