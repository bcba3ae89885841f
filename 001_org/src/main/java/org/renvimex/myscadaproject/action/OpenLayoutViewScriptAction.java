/*
 * Opens the .svg.js script that sits beside a layout in the project's Layouts folder in a
 * newEditorTopComponent tab. If a tab with the same key is already open, that tab is activated
 * instead. The cookie supplies the project and the layout name, and the constructor also uses that
 * name to build the menu label.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.editor.newEditor.newEditorTopComponent;
import org.renvimex.myscadaproject.cookie.OpenLayoutViewCookie;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class OpenLayoutViewScriptAction extends AbstractAction implements ActionListener {

    private final OpenLayoutViewCookie context;

    public OpenLayoutViewScriptAction(OpenLayoutViewCookie context) {
        this.context = context;
        putValue(Action.NAME,
             String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("OPEN-SCRIPT"),context.name));
    }

    @Override
     @SuppressWarnings("unchecked")
    public final void actionPerformed(ActionEvent e) {
      // Example: project path /p and name plan give /p/Layouts/plan.svg.js and the tab key
      // projectName/Layouts/plan.svg.js, so tabs are matched by project and file name.
      String cesta=this.context.project.getPathProj()+"/Layouts/"+this.context.name+".svg.js";
      String tcName=this.context.project.getName()+"/Layouts/"+(new File(cesta)).getName();
      boolean isOpened=false;
      
      for (Mode mode : WindowManager.getDefault().getModes()) {
        for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
          // The exact class is compared rather than using instanceof, so subclasses of the editor
          // never match.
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
        // Compared with OpenViewScriptAction, this call passes true as the first flag; the other
        // flags are the same.
        tc.setParameters(cesta, true, true, false,false,false);
        // The key is stored on the tab so the search above finds it on the next invocation.
        tc.tcName=tcName;                                  
        tc.open();
        tc.requestActive();  
      }
    }

}
