/*
 * Handles mouse input on the toolbar's path button, telling a press-and-hold apart from a click.
 * Outside time machine mode and on an unlocked layer, a press stores a new java.util.Timer in
 * toolbar.timer with a LineModeTimerTask due in 500 ms. That task shows the line-mode menu unless
 * a release cancels and clears the timer first. A click either opens the same menu, when it lands
 * right of x = 11, or activates the PathShape module's tool. toolbar.timer is the state this
 * adapter shares with the task.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Timer;

import javax.swing.JMenuItem;

import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.actions.menubar.EditorMenuBar;
import org.renvimex.hmi.svgeditor.display.selection.Selection;
import org.renvimex.hmi.svgeditor.shape.path.PathShape;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

final class LineModeMouseAdapter extends MouseAdapter {
	
	final newGUIToolbar toolbar;
	
	//constructor
	
	LineModeMouseAdapter(newGUIToolbar toolbar) {
		
		
		this.toolbar = toolbar;
		
	}

	

	@Override
	public final void mousePressed(MouseEvent e) { 
        // Stays false when any call in the handle chain throws, for example when there is no
        // current handle, so the press goes on.
        Boolean isTM = false;
        
        try {
            
            isTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
            
        } catch (Exception exc) { }
        
        if (isTM) {
            
            OptionPaneDialogs dlg = new OptionPaneDialogs();
            Frame mw = WindowManager.getDefault().getMainWindow();
            dlg.MessageDialog(mw,toolbar.labels.getString("cannnotcreateshapeinTM"), 
                              toolbar.labels.getString("NotAllowed"),2);
            
            return;
            
        }
        
       if (!toolbar.isActiveLayerLocked() ) {
			//creo un timer con 0.5 sec di attesa
			LineModeTimerTask task = new LineModeTimerTask(this);
			
			// A cancelled java.util.Timer cannot schedule again, so each press creates a fresh
			// one.
			toolbar.timer = new Timer();
			toolbar.timer.schedule(task, 500L);

		}
	}


	@Override
	public final void mouseReleased(MouseEvent e) { 
		
		// The null check covers releases with no pending timer, such as on a locked layer, in time
		// machine mode, or after the task has already cleared it.
		if (toolbar.timer != null)
			 {
				toolbar.timer.cancel();
				toolbar.timer = null;
			}
		
	}

	
	@Override
	public final void mouseClicked(MouseEvent e) {
        Boolean isTM = false;
        
        try {
            
            isTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
            
        } catch (Exception exc) { }
        
        if (isTM) {
            
            OptionPaneDialogs dlg = new OptionPaneDialogs();
            Frame mw = WindowManager.getDefault().getMainWindow();
            dlg.MessageDialog(mw,toolbar.labels.getString("cannnotcreateshapeinTM"), 
                              toolbar.labels.getString("NotAllowed"),2);
            
            return;
            
        }
        
        if (toolbar.isActiveLayerLocked())
			return;

		//Menu della freccia, non del Line Mode basic button
		if (e.getPoint().x > 11) {
                        
                        
			GUIActions.getLineModeMenu().show(toolbar.barElements ,toolbar.pathButton.getX()+
                            toolbar.pathButton.getWidth(),toolbar.pathButton.getY());
			
			toolbar.pathButton.setSelected(false);
			return;
			
		}
                
        
		final PathShape module = (PathShape) Editor.getEditor().getModule("PathShape");

		// Mode 0 goes through the Insert menu item's own action via doClick. Modes 1 and 2 reapply
		// their mode and tool number and notify, and any other mode does nothing.
		if (module.getModuleMode() == 0) {
			
			final EditorMenuBar editorMb = Editor.moduleManager.getMenuBar();
			
			final JMenuItem menuItem;
			//2 = Insert, PATH = 1
			menuItem = (JMenuItem) editorMb.getMenu(2)
			.getMenuComponent(1);
			// After this click the selection is cleared unless it holds exactly one element whose
			// class name ends in PathElement; a null selected set also clears it.
			menuItem.doClick();
			// clear selection: closes the contextual toolbar
                        
                        //chiude anche se aperto dal menu!
                        Selection sel = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection();
                        
                         //cerco di non chiudere
                        if (sel.getSelectedElements()==null)
                             Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                        else if ((sel.getSelectedElements().size()!=1) || 
( !sel.getSelectedElements().iterator().next().getClass().toString().endsWith("PathElement")))
               Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                   
		} else {
			
			if (module.getModuleMode() == 1) {
				
				module.setModuleMode(1);
				module.itemsHandler.setCurrentTool(1);
				module.notifyItemsActionMode();
				
				
			} else if (module.getModuleMode() == 2) {
				
				module.setModuleMode(2);
				module.itemsHandler.setCurrentTool(2);
				module.notifyItemsActionMode();
				
				
			}
	
		}
		
	}
	

		
}
