package org.renvimex.editor.svgeditor.toolbar;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Runs on the java.util.Timer thread 500 ms after a press on the line-mode button, when the button
 * has not been released yet; the menu is shown on the event dispatch thread.
 */
final class LineModeTimerTask extends TimerTask {
	
	private LineModeMouseAdapter parentListener;
	
	
	//constructor
	
	LineModeTimerTask(LineModeMouseAdapter parentListener) {
		
		this.parentListener = parentListener;
		
	}

	
	@Override
	public final void run() {
		
		// Cancels and clears the shared timer first so a later release finds nothing left to
		// cancel.
		parentListener.toolbar.timer.cancel();
		parentListener.toolbar.timer = null;

		
		// The menu is shown at the right edge of the path button, the same place the arrow click
		// uses, on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				GUIActions.getLineModeMenu().show(parentListener.toolbar.barElements ,parentListener.toolbar.pathButton.
						getX()+
				parentListener.toolbar.pathButton.getWidth(),parentListener.toolbar.pathButton.getY());
				
				parentListener.toolbar.pathButton.setSelected(false);
			}
		});
		
	}
	

}
