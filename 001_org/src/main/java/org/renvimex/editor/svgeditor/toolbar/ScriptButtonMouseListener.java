/*
 * Drives the script button. A press on its left part (x up to 14) starts a one-shot 500 ms Swing
 * timer whose ScriptTimerListener shows the script menu, and any release stops that timer. On
 * release outside time machine mode, with the script menu not showing, a release right of x = 14
 * shows the menu and one on the left opens the script. In time machine mode the release shows a
 * not-available dialog instead.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Timer;

import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.WindowManager;

final class ScriptButtonMouseListener implements MouseListener {
	
	final newGUIToolbar toolbar;
	
		//constructor
	ScriptButtonMouseListener(newGUIToolbar toolbar) {
		
		this.toolbar = toolbar;
		
	}
                
	@Override
	public void mouseClicked(MouseEvent e) { }


	@Override
	public void mousePressed(MouseEvent e) {
            
            //Start timers only if time machine is off
            if (!Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine) {
                
                //mostro la listbox dopo 500 ms
            if (e.getX() <= 14) {
		// The timer is stored on the toolbar so both the release handler and the listener can stop
		// it; setRepeats(false) makes it fire at most once.
		toolbar.delayTimer = new Timer(500, new ScriptTimerListener(this));
		toolbar.delayTimer.setRepeats(false);
		toolbar.delayTimer.start();
            }
		
            }
	}

    
        @Override
	public void mouseReleased(MouseEvent e) {
		
		if (toolbar.delayTimer != null) {
			
			toolbar.delayTimer.stop();
			toolbar.delayTimer = null;
		}	
                
		if (!Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine ) {
		
		
                // A visible scriptMenu, such as one shown by the timer during a long press, skips
                // both branches below.
                if (toolbar.scriptMenu == null || !toolbar.scriptMenu.isVisible()) {
		
			if (e.getX() > 14) {
                            
                            		
                            toolbar.showScriptMenu();
                            
                            toolbar.scriptButton.setSelected(false);
                            
                            return; //go out to avoid onto next if
			}
		 
			toolbar.openScript();
                        
                        
                       
                }
		
	 } else {
                
              OptionPaneDialogs dlg = new OptionPaneDialogs();
              Frame mw = WindowManager.getDefault().getMainWindow();
              dlg.MessageDialog(mw,toolbar.labels.getString("NOT-AVAILABLE-FOR-TM-SCRIPT"), 
                                toolbar.labels.getString("NOT-AVAILABLE"),1,ResourcesManager.getIcon("bad100",false));
                
            }
		 
        
	}

	
	@Override
	public void mouseEntered(MouseEvent e) { }

	
	@Override
	public void mouseExited(MouseEvent e) { }

	
}
