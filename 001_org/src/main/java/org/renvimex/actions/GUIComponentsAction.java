/*
 * Toggles the editor's components window and keeps the choice. actionPerformed reads the saved
 * showComponents flag and asks setBooleanState for the opposite. setBooleanState opens or closes
 * the window, then stores the flag and writes it with GlobalData.writeData.
 */
package org.renvimex.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.util.NbBundle;

public final class GUIComponentsAction extends AbstractAction implements ActionListener{
    
    public final void actionPerformed(ActionEvent evt) {
        setBooleanState(!getBooleanState());
    }	

    public final String getName() {  
        return NbBundle.getMessage(GUILayersAction.class, "CTL_GUIComponentsAction");
    }

    public final void setBooleanState(boolean requestedState) { 
            // Any exception is swallowed; if open or close throws, the flag is neither changed nor
            // written.
            try{
                if (requestedState) 
                {
                    Editor.getEditor().componentsWindow.open();
                }
                else
                {
                    Editor.getEditor().componentsWindow.close();
                }                
                GlobalData.Data.showComponents=requestedState;
                GlobalData.writeData();
            }
            catch (Exception e)
            {

            }
    }    
    public final boolean getBooleanState() {
    	  return GlobalData.Data.showComponents;
    }

}
