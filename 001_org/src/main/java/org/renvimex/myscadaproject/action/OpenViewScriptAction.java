/*
 * Opens the .svg.js script that sits beside a view directly in the project folder in a
 * newEditorTopComponent tab, activating the existing tab when its key matches. The flow is the
 * same as OpenLayoutViewScriptAction apart from the path, the key and the first editor flag.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.editor.newEditor.newEditorTopComponent;
import org.renvimex.myscadaproject.cookie.OpenViewCookie;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class OpenViewScriptAction extends AbstractAction implements ActionListener {

    private final OpenViewCookie context;

    public OpenViewScriptAction(OpenViewCookie context) {
        this.context = context;
        putValue(Action.NAME,
             String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("OPEN-SCRIPT"),context.name));
    }

    @Override
     @SuppressWarnings("unchecked")
    public final void actionPerformed(ActionEvent e) {
      // Example: project path /p and name main give /p/main.svg.js and the key
      // projectName/main.svg.js; a layout with the same name gets a distinct key because its key
      // contains /Layouts/.
      String cesta=this.context.project.getPathProj()+"/"+this.context.name+".svg.js";
      String tcName=this.context.project.getName()+"/"+(new File(cesta)).getName();
      boolean isOpened=false;
      
      for (Mode mode : WindowManager.getDefault().getModes()) {
        for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
          if(tc.getClass()==newEditorTopComponent.class){
            if(((newEditorTopComponent)tc).tcName.equals(tcName)){
              isOpened=true;
              tc.open();
              tc.requestActive();
              break;
            }
          }
        }
      }
      if(!isOpened){
        newEditorTopComponent tc = new newEditorTopComponent();        
        tc.setParameters(cesta, false, true, false,false,false);
        // The key is stored so the search above finds this tab next time.
        tc.tcName=tcName;                                  
        tc.open();
        tc.requestActive();  
      }
    }
}
