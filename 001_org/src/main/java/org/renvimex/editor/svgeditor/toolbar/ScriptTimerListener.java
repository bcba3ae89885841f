/*
 * Fires once when the script button's 500 ms delay expires: it stops and clears the shared timer
 * so a later release finds nothing to stop, then shows the script menu and deselects the button.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScriptTimerListener implements ActionListener {
	
	private ScriptButtonMouseListener parentListener;
        
	      	//constructor
	ScriptTimerListener(ScriptButtonMouseListener parentListener) {
		
		this.parentListener = parentListener;
	}

	
	@Override
	public final void actionPerformed(ActionEvent e) {
		parentListener.toolbar.delayTimer.stop();
		parentListener.toolbar.delayTimer = null;
		
		
	parentListener.toolbar.showScriptMenu();
		
		parentListener.toolbar.scriptButton.setSelected(false);
	
		
		
	}

	
}
