package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

 /**
  * Runs the panel's trim with a null argument on the event thread after the current event
  * finishes.
  */
 final class TrimElementsButtonListener implements ActionListener {
	 final TrimElementsJPanel$16 trimPanelHolder;

	  TrimElementsButtonListener(TrimElementsJPanel$16 panelHolder) {
	    this.trimPanelHolder = panelHolder;
	  }

	  @Override
	  public final void actionPerformed(ActionEvent event) {
	    // Deferred so the trim runs after the button's own event handling completes.
	    SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				trimPanelHolder.panel.trim(null);
			}
	    });
	  }

}
