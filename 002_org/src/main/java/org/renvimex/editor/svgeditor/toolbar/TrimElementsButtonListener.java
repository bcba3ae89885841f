package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

 /**
  * Lays out the panel's views again (rulers refreshed from the current rectView) on the event
  * thread after the current event finishes.
  */
 final class TrimElementsButtonListener implements ActionListener {
	 final TrimElementsJPanel trimPanelHolder;

	  TrimElementsButtonListener(TrimElementsJPanel panelHolder) {
	    this.trimPanelHolder = panelHolder;
	  }

	  @Override
	  public final void actionPerformed(ActionEvent event) {
	    // Deferred so the trim runs after the button's own event handling completes.
	    SwingUtilities.invokeLater(new Runnable() {
			@Override
			public final void run() {
				trimPanelHolder.layoutViews();
			}
	    });
	  }

}
