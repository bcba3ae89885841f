/*
 * Toggles the editor's props window and keeps the choice in showGUIResources. Each action event
 * asks setBooleanState for the opposite of the stored flag, so the stored value, not the window,
 * decides the next state.
 */
package org.renvimex.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.util.NbBundle;

public final class GUIResourcesAction extends AbstractAction implements ActionListener{
    
    public final void actionPerformed(ActionEvent evt) {
        setBooleanState(!getBooleanState());
    }	

    public final String getName() {  
        return NbBundle.getMessage(GUIResourcesAction.class, "CTL_GUIResourcesAction");
    }

    public final void setBooleanState(boolean requestedState) { 
            try{
                if (requestedState) 
                {
                    Editor.getEditor().props.open();
                }
                else
                {
                    Editor.getEditor().props.close();
                }                
                // The flag changes in memory before writeData runs, so if writing throws, the
                // in-memory value has already changed while the saved data may not have.
                GlobalData.Data.showGUIResources=requestedState;
                GlobalData.writeData();
            }
            catch (Exception e)
            {

            }
    }    
    public final boolean getBooleanState() {
    	  return GlobalData.Data.showGUIResources;
    }

}
