/*
 * Deletes a file or folder in the project's Python tree after the user confirms. Top-level main.py
 * is refused with a message. On Yes, every open editor showing that exact path in the same project
 * is saved and closed. The removal itself is then passed to closePython with the project, name and
 * part.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.DeletePythonCookie;
import org.netbeans.api.actions.Savable;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * delete file/directory type Script/Python 
 */
public final class DeletePythonAction extends AbstractAction implements ActionListener {

  /**
   * Gives the project, the optional part folder and the name of the item.
   */
  private final DeletePythonCookie context;

  public DeletePythonAction(DeletePythonCookie parent) {
    this.context = parent;
    ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    putValue(Action.NAME, String.format(bundle.getString("DELETE-S"),parent.name));
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Items sit directly under Python, or in a part folder when part is set.
    String cesta=context.project.getData().cesta+File.separator+"Python";
    if (context.part.isEmpty()==false) cesta+=File.separator+context.part;
    String filename=context.name;
    // Only top-level main.py is protected; a file named main.py inside a part can be deleted.
    if (context.part.isEmpty()&&context.name.equals("main.py")) {
        new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(),String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("DELETE-PYTHON-FILE"), "main.py"), ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("DELETE-PYTHON-ERROR"), JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
        return;
    }    
    File fl=new File(cesta, filename);
    String title,confirm;
    if (fl.isDirectory()) {
      title=ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("DELETE-DIRECTORY");
      confirm=String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("DELETE-DIRECTORY-S-ARE-YOU-SURE-YOU-WANT-TO-DELETE-IT"), filename);
    }
    else {
      title=ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("DELETE-FILE");
      confirm=String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("DELETE-FILE-S-ARE-YOU-SURE-YOU-WANT-TO-DELETE-IT"), filename);
    }
    // Folders and files get separate titles and prompts, each naming the item.
    int input = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(), confirm, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("faq100"));
    // Anything but Yes, including closing the dialog, cancels.
    if (input==JOptionPane.YES_OPTION) {
      // Scans the open editors in every window mode and keeps those marked with "mySCRIPT".
      for (Mode mode : WindowManager.getDefault().getModes()) {
        for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
          if(tc.getClientProperty("mySCRIPT")!=null) {
            try {
              String str=(String) tc.getClientProperty("file");
              File ff=new File(str);
              // The project is compared by identity, so the editor's file must map to this same
              // Project object.
              Project prj=data.getProject(ff.getParent());
              if(prj==context.project) {
                File ff1=ff.getAbsoluteFile();
                File ff2=fl.getAbsoluteFile();
                // Absolute paths must be equal, so when a folder is deleted, editors open on files
                // inside it do not match.
                if (ff1.equals(ff2)) {
                  // The editor is saved before it is closed so its changes are written out first.
                  Savable savable = tc.getLookup().lookup(Savable.class);
                  if(savable!=null)
                    savable.save();
                  tc.close();                    
                }  
              } 
            }
            catch (Exception ex) { 
            }
          }  
        }
      } 
      new Utility().closePython(context.project,context.name,context.part);
    }  
  }
}
