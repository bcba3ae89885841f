/*
 * Action listener that, on any event, queues onto the Swing event thread a fresh change
 * notification for the owning view's current selection, so listeners on that selection refresh
 * again.
 */
package org.renvimex.editor.svgeditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class svgviewTopComponent$1 implements ActionListener {
    private final svgviewTopComponent owner;

    svgviewTopComponent$1(svgviewTopComponent owner) {
        this.owner = owner;
    }
    /**
     * Metoda pre opatovne oznamenie zmeny vyberu pri vzniku udalosti
     */

  public void actionPerformed(ActionEvent e)
  {
      SwingUtilities.invokeLater(new Runnable() {
        private svgviewTopComponent$1 owner;
        {
            owner = svgviewTopComponent$1.this;
        }

        public void run() {
          // The handle and its selection are each checked for null; if either is missing, the
          // event is dropped silently.
          if(owner.owner.svgHandle != null)
          {
              if(owner.owner.svgHandle.getSelection() != null)
              {
                 owner.owner.svgHandle.getSelection().notifySelectionChanged();
              }
          }
        }
      });
  }
}
