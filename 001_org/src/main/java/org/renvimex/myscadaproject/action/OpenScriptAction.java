/*
 * Opens a script file from the project's Scripts folder, nested under the cookie's element and
 * part when these are non-empty. This happens only while ProjectData.debugMode.IsChoice6 is set;
 * otherwise an ohenDialog is shown. Directories open in the system file browser via Desktop, and
 * missing files are created empty. Images, Office Open XML documents and PDFs open in their
 * default application. Any other file hides the debug button and opens in a newEditorTopComponent
 * tab, keyed by project and file name together with the absolute path.
 */
package org.renvimex.myscadaproject.action;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.newEditor.newEditorTopComponent;
import org.renvimex.myscadaproject.cookie.OpenScriptCookie;
import org.renvimex.myscadaproject.debugButton;
import org.renvimex.ohen.ohenDialog;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class OpenScriptAction extends AbstractAction implements ActionListener {
    private OpenScriptCookie context = null;
    
    public OpenScriptAction(OpenScriptCookie context) {
      this.context = context;
      putValue(Action.NAME,
       				 String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("OPEN-S"),context.name));
    }
    @Override
     @SuppressWarnings("unchecked")
    public final void actionPerformed(ActionEvent e) {
      if(ProjectData.debugMode.IsChoice6){
        String cesta=this.context.project.getPathProj()+File.separator+"Scripts";
        // Example: element E, part P and name s.py give <proj>/Scripts/E/P/s.py; a folder level is
        // skipped when its value is empty.
        if(!this.context.element.isEmpty()) cesta+=File.separator+this.context.element;
        if(!this.context.part.isEmpty()) cesta+=File.separator+this.context.part;
        File ff=new File(cesta,this.context.name);
        // Directories are handled before the create step, so createNewFile is never tried on an
        // existing directory.
        if(ff.isDirectory()){
          try {
            Desktop.getDesktop().open(ff);
          } catch (IOException ex) {
            data.printStackTrace(ex);
          }
          return;
        }
        // If creation fails, the error is only reported, and the exists check below skips all
        // opening.
        if(!ff.exists()){
          try {
            ff.createNewFile();
          } catch (IOException ex) {
            data.printStackTrace(ex);
          }
        }
        if(ff.exists()){
          //zkusim pomoci Desktop
          boolean isOK=isDesktopViewable(ff.getAbsolutePath());
          if(isOK){
            try {
              // A failed Desktop.open only reports the error, and the editor branch below is not
              // reached in that case.
              Desktop.getDesktop().open(ff);
            } catch (IOException ex) {
              data.printStackTrace(ex);
            }
          }else{
            // This runs for every file not opened via Desktop, even when an existing tab is only
            // reactivated.
            debugButton.hideDebugButton();//ladici tlacitko bude neaktivni
            //neslo otevrit pomoci Desktop
            boolean isOpened=false;
            // The key uses only project and file name, as delete and rename close the tab by it;
            // the tab's file is compared too, so equal names under different element or part
            // folders get their own tabs.
            String tcName=this.context.project.getName()+"/sss/"+ff.getName();
            for (Mode mode : WindowManager.getDefault().getModes()) {
              for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if(tc.getClass()==newEditorTopComponent.class){
                  if(((newEditorTopComponent)tc).tcName.equals(tcName) && ff.getAbsolutePath().equals(tc.getClientProperty("file"))){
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
              tc.setParameters(ff.getAbsolutePath(), false, false, true,false,false);
              tc.tcName=tcName;
              tc.putClientProperty("file", ff.getAbsolutePath());
              tc.open();
              tc.requestActive();
            }                                      
          }
        }
      }else{
        // PrepareDebugScriptAction shows the same dialog when the flag is off.
        ohenDialog dialog=new ohenDialog(WindowManager.getDefault().getMainWindow(),true);
        dialog.setVisible(true);
      }
    }
    
    /**
     * Uses the same rule as OpenPythonAction: true only for MIME types starting with image,
     * application/vnd.openxmlformats or application/pdf; a null or failed probe gives false.
     */
    private static boolean isDesktopViewable(String sifr) {
      try {
        java.nio.file.Path path = Paths.get(sifr);
        String mimetype = Files.probeContentType(path);
        if(ProjectData.DEBUG) System.out.println("...... type "+sifr+": "+mimetype);
        if(mimetype.toLowerCase().startsWith("image")
                || mimetype.toLowerCase().startsWith("application/vnd.openxmlformats")
                || mimetype.toLowerCase().startsWith("application/pdf")
        ) return true;
      } catch (Exception e) {
        return false;
      }        
      return false;
    }
}
