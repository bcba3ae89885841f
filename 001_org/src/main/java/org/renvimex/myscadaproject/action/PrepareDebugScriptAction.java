/*
 * Prepares debugging of the project's server-side scripts when ProjectData.debugMode.IsChoice6 is
 * set; otherwise it shows an ohenDialog. It first saves each open tab marked as a server-side
 * script whose file's parent folder data.getProject maps to this cookie's project. It then shows
 * PrepareDebugJDialog, followed by DebugDialog, and places both over ProjectTopComponent when that
 * window exists.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.cookie.PrepareDebugCookie;
import org.renvimex.myscadaproject.dialogs.PrepareDebugJDialog;
import org.renvimex.ohen.ohenDialog;
import org.netbeans.api.actions.Savable;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@SuppressWarnings("rawtypes")
public final class PrepareDebugScriptAction extends AbstractAction implements ActionListener {

    private final PrepareDebugCookie context;
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");

    public PrepareDebugScriptAction(PrepareDebugCookie context) {
        this.context = context;
        putValue(Action.NAME,
            this.bundle.getString("CTL_PrepareDebugScriptAction"));
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if(ProjectData.debugMode.IsChoice6){
            try{
                //ulozim modified script
                for (Mode mode : WindowManager.getDefault().getModes()) {
                  for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                    // Only tabs that carry both the mySCRIPT and isServerSideScript properties are
                    // considered, and the latter must hold Boolean true.
                    if(tc.getClientProperty("mySCRIPT")==null) continue;
                    if(tc.getClientProperty("isServerSideScript")==null) continue;
                    boolean isServerSide = (boolean)tc.getClientProperty("isServerSideScript");
                    if(!isServerSide) continue;
                    // If the file property is missing, new File throws NullPointerException, and
                    // the outer catch ends the action before any dialog is shown.
                    String sFileName=(String)tc.getClientProperty("file");
                    File ff=new File(sFileName);
                    Project project=data.getProject(ff.getParent());
                    // This is a reference comparison: the project found for the file's folder must
                    // be the same instance the cookie holds.
                    if(project==this.context.project){
                        Savable sav=tc.getLookup().lookup(Savable.class);
                        // A tab with no Savable in its lookup is skipped.
                        if(sav!=null){
                          sav.save();//ulozim pripadne zmeny
                        }
                    }                
                  }
                }          

                // The third argument is true only when the cookie's typeLoc equals the localized
                // ELEMENT-Python text.
                PrepareDebugJDialog tag=new PrepareDebugJDialog(WindowManager.getDefault().getMainWindow(),true,this.context.typeLoc.equals(this.bundle.getString("ELEMENT-Python")),this.context.project);
                TopComponent projectTopComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if(projectTopComponent!=null){
                    tag.setLocationRelativeTo(projectTopComponent.getRootPane());        
                }
                tag.setVisible(true);
                // This dialog is built only after tag.setVisible returns, and its second argument
                // is false, whereas the first dialog gets true.
                DebugDialog d2=new DebugDialog(WindowManager.getDefault().getMainWindow(),false,this.context.project);
                if(projectTopComponent!=null){
                    d2.setLocationRelativeTo(projectTopComponent.getRootPane());        
                }
                d2.setVisible(true);
            }catch(Exception ex){
                // Any failure while saving or building the dialogs ends the action without showing
                // the remaining steps.
                return;
            }
        }else{
            ohenDialog dialog=new ohenDialog(WindowManager.getDefault().getMainWindow(),true);
            dialog.setVisible(true);
        }
    }

}
