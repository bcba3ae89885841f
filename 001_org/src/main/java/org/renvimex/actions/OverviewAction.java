/*
 * Shows or hides the top component found by its identifier through the NetBeans window manager,
 * and keeps the choice in showOverview. Each action event requests the opposite of the stored
 * flag.
 */
package org.renvimex.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.renvimex.datamodule.GlobalData;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class OverviewAction extends AbstractAction implements ActionListener{
    
    public final void actionPerformed(ActionEvent evt) {
        setBooleanState(!getBooleanState());
    }	

    public final String getName() {  
        return NbBundle.getMessage(GUIResourcesAction.class, "CTL_OverviewAction");
    }

    public final void setBooleanState(boolean requestedState) { 
            try{
                TopComponent win = WindowManager.getDefault().findTopComponent("overviewTopComponent");
                // When no top component is registered under that id, nothing is opened or closed,
                // but the flag is still updated and written, so the next event flips it back.
                if ( win != null )
                {
                    if (requestedState) 
                    {
                        win.open();
                    }
                    else
                    {
                        win.close();
                    }
                }
                GlobalData.Data.showOverview=requestedState;
                GlobalData.writeData();
            }
            catch (Exception e)
            {

            }
    }    
    public final boolean getBooleanState() {
    	  return GlobalData.Data.showOverview;
    }

}
