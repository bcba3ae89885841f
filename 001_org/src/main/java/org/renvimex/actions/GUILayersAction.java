/*
 * Toggles the editor's layers window. actionPerformed flips the saved showLayers flag through
 * setBooleanState, which opens or closes the window and then saves the new flag with
 * GlobalData.writeData.
 */
package org.renvimex.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.util.NbBundle;

public final class GUILayersAction extends AbstractAction implements ActionListener{
    
    public final void actionPerformed(ActionEvent evt) {
        setBooleanState(!getBooleanState());
    }	

    public final String getName() {  
        return NbBundle.getMessage(GUILayersAction.class, "CTL_GUILayersAction");
    }

    public final void setBooleanState(boolean requestedState) { 
            try{
                if (requestedState) 
                {
                    Editor.getEditor().layersWindow.open();
                }
                else
                {
                    Editor.getEditor().layersWindow.close();
                }                
                // Reached only when the window call succeeded; an exception there skips both the
                // flag update and the write, and the empty catch below discards it.
                GlobalData.Data.showLayers=requestedState;
                GlobalData.writeData();
            }
            catch (Exception e)
            {

            }
    }    
    public final boolean getBooleanState() {
    	  return GlobalData.Data.showLayers;
    }

}
