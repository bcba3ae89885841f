/*
 * Paste action that reorders the advanced trend list when one trend node is dropped onto another.
 * It finds both trends by name in the dragged element's project data and moves the dragged trend
 * to the target's slot by shifting the entries between them. It then saves the list with
 * writeTrendsAdv, shows the AdvancedTrends view and reselects the moved trend.
 */
package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;

import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.myscadaproject.Utility;
import org.openide.nodes.Node;
import org.openide.util.datatransfer.PasteType;

final class ElementNode$18 extends PasteType {
   ElementNode$18( ElementNode target, int action, Node source ) {
      this.owner = target;
      this.flags = action;
      this.otherNode = source;
   }

   public final Transferable paste() {
      if ( ( this.flags & 1 ) != 0 ) {
         final Element el = ( ( ElementNode )this.otherNode ).element;
         // Dropping a trend onto itself, or onto one with the same name, changes nothing.
         if ( !el.getName().equals( this.owner.element.getName() ) ) {
            final Project proj = el.getProject();
            ProjectData data = proj.getData();
            // -1 marks a name that is not found; the move then happens only if both names were
            // found.
            int draggedIndex = -1;
            int targetIndex = -1;

            int k;
            // The loop does not break, so when names repeat, draggedIndex and targetIndex end up
            // holding the last match of each.
            for ( k = 0; k < data.trendyAdv.size(); ++k ) {
               trendAdv ta = data.trendyAdv.get( k );
               if ( ta.name.equals( el.getName() ) ) {
                  draggedIndex = k;
               }

               if ( ta.name.equals( this.owner.element.getName() ) ) {
                  targetIndex = k;
               }
            }

            if ( draggedIndex >= 0 && targetIndex >= 0 ) {
               // move the dropped trend to the target position and shift the trends in between
               if ( draggedIndex > targetIndex ) {
                  // Example of moving up: with draggedIndex=3 and targetIndex=1, [A,B,C,D,E]
                  // becomes [A,D,B,C,E], so the dragged trend takes the target's slot and the
                  // target shifts one place down.
                  trendAdv ta = data.trendyAdv.get( targetIndex );
                  data.trendyAdv.set( targetIndex, data.trendyAdv.get( draggedIndex ) );

                  for ( k = draggedIndex; k > targetIndex + 1; --k ) {
                     data.trendyAdv.set( k, data.trendyAdv.get( k - 1 ) );
                  }

                  data.trendyAdv.set( targetIndex + 1, ta );
               } else {
                  // Worked example moving down: with draggedIndex=1 and targetIndex=4, list
                  // [A,B,C,D,E] becomes [A,C,D,B,E], so the dragged trend lands just before the
                  // target.
                  trendAdv ta = data.trendyAdv.get( targetIndex );
                  data.trendyAdv.set( targetIndex, data.trendyAdv.get( draggedIndex ) );

                  for ( k = draggedIndex; k < targetIndex - 1; ++k ) {
                     data.trendyAdv.set( k, data.trendyAdv.get( k + 1 ) );
                  }

                  data.trendyAdv.set( targetIndex - 1, ta );
               }

               data.writeTrendsAdv();
               ( new Utility() ).showElement( proj, "AdvancedTrends" );
               // Selection is queued on the event thread, so it runs only after the current event
               // has been handled.
               SwingUtilities.invokeLater( new Runnable() {
                  public final void run() {
                     ( new Utility() ).selectNode( proj, "AdvancedTrends", el.getName(), null, null, ProjectData.TypeProject );
                  }
               } );
            }
         }
      }

      return null;
   }

   private int flags;
   private Node otherNode;
   private ElementNode owner;
}
