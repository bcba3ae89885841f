/*
 * Component listener that requests keyboard focus for a component each time that component is
 * shown. The request is queued with SwingUtilities.invokeLater instead of being made inside the
 * event handler, so it runs only after the current show event has been dispatched.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class RecipeTopComponent$19 extends ComponentAdapter {

   private RecipeTopComponent component;


   RecipeTopComponent$19(RecipeTopComponent component) {
      this.component = component;
   }

   public final void componentShown(ComponentEvent event) {
      final JComponent source = (JComponent)event.getSource();
      SwingUtilities.invokeLater(new Runnable() {

         private JComponent target;
         private RecipeTopComponent$19 outer;


         {
            this.target = source;
            this.outer = RecipeTopComponent$19.this;
         }

         public final void run() {
            target.requestFocus();
         }
      });
   }
}
