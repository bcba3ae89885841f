/*
 * Opens a file from the project's Python folder, or from the subfolder named by the cookie's part,
 * and creates it empty first if it is missing. Images, Office Open XML documents and PDFs go to
 * the operating system's default application through Desktop. Other regular files open in a
 * newEditorTopComponent tab, and an existing tab is reused when both its key and its stored
 * absolute path match. isDesktopViewable makes that choice from the probed MIME type.
 */
package org.renvimex.myscadaproject.action;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.newEditor.newEditorTopComponent;
import org.renvimex.myscadaproject.cookie.OpenPythonCookie;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class OpenPythonAction extends AbstractAction implements ActionListener {

    private final OpenPythonCookie context;

    public OpenPythonAction(OpenPythonCookie context) {
        this.context = context;
        putValue(Action.NAME,
       				 String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("OPEN-S"),context.name));
    }

    @Override
     @SuppressWarnings("unchecked")
    public final void actionPerformed(ActionEvent e) {
      // An empty part leaves the file directly under Python; for example, part lib and name a.py
      // give <proj>/Python/lib/a.py.
      String cesta=this.context.project.getPathProj()+File.separator+"Python";
      if(!this.context.part.isEmpty()) cesta+=File.separator+this.context.part;
      File ff=new File(cesta,this.context.name);
      // If createNewFile fails, the error is only reported, and the exists check below then skips
      // all opening.
      if(!ff.exists()){
        try {
          ff.createNewFile();
        } catch (Exception ex) {
          data.printStackTrace(ex);
        }
      }
  
      if(ff.exists()){
        //zkusim pomoci Desktop
        boolean isOK=isDesktopViewable(ff.getAbsolutePath());
        if(isOK){
          try {
            Desktop.getDesktop().open(ff);
            // Both branches return, so a failed Desktop.open never falls back to the internal
            // editor.
            return;
          } catch (Exception ex) {
            data.printStackTrace(ex);
            return;
          }
        }
        // A directory that is not Desktop-viewable is left unopened.
        if(!ff.isDirectory()){
          boolean isOpened=false;
          // The "/sss/" key is built only from project name and file name, as delete and rename
          // close the tab by it; the tab's file is compared too, so equal names in different
          // Python subfolders get separate tabs.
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
            // These flags differ from the view and layout script actions and match
            // OpenScriptAction.
            tc.setParameters(ff.getAbsolutePath(), false, false, true,false,false);
            tc.tcName=tcName;
            // The absolute path stored as the client property "file" is the second half of the
            // match above.
            tc.putClientProperty("file", ff.getAbsolutePath());
            tc.open();
            tc.requestActive();
          }                                      
        }
      }
    }
    
    /**
     * Returns true only when the probed MIME type starts with image,
     * application/vnd.openxmlformats or application/pdf, ignoring case. probeContentType may
     * return null; toLowerCase then throws, and the catch turns that into false, as it does for
     * any other error.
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
