/*
 * Deletes a script file or folder under the project's Scripts tree after the user confirms. The
 * first check is the IsChoice6 gate. The path and prompt are then built by element: "Timed",
 * "UserFiles" or any other. On Yes, matching editor windows are closed and closeScript is given
 * the full location.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.editor.newEditor.newEditorTopComponent;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.DeleteScriptCookie;
import org.renvimex.ohen.ohenDialog;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * called if user wants to delete file/subpart/...
 */
public final class DeleteScriptAction extends AbstractAction implements ActionListener {

  /**
   * Holds the labels, prompts and error texts used by this action.
   */
  private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
  /**
   * Gives the project, element, part, subpart, more and name of the item to delete.
   */
  private DeleteScriptCookie context = null;

  public DeleteScriptAction(DeleteScriptCookie parent) {
    this.context = parent;
    putValue(Action.NAME, String.format(bundle.getString("DELETE-S"), parent.name));
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    String cesta ;
    String title,confirm;
    
    // When IsChoice6 is false, only the ohenDialog is shown and nothing is deleted.
    if (ProjectData.debugMode.IsChoice6==false) {
      ohenDialog frame = new ohenDialog(WindowManager.getDefault().getMainWindow(), true);
      frame.setVisible(true);
      return;
    }    

    cesta=context.project.getData().cesta+"/"+"Scripts/";
            
    // default is written first but runs only for elements other than "Timed" and "UserFiles".
    switch (context.element) {
      default:
      // Inside a part folder nothing is protected; at the top level main.js and node_modules
      // cannot be deleted.
      if (context.part.isEmpty()==false) cesta+=context.part+"/";
      else if (context.name.equals("main.js"))
      {
        new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("DELETE-SCRIPT-FILE"), "main.js"), bundle.getString("DELETE-SCRIPT-ERROR"), JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
        return;        
      }        
      else if (context.name.equals("node_modules"))
      {
        new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("DELETE-SCRIPT-FILE"), "node_modules"), bundle.getString("DELETE-SCRIPT-ERROR"), JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
        return;        
      }        
      File fl=new File(cesta+context.name);
      if (fl.isDirectory()) {
        title=bundle.getString("DELETE-DIRECTORY");
        confirm=String.format(bundle.getString("DELETE-DIRECTORY-S-ARE-YOU-SURE-YOU-WANT-TO-DELETE-IT"), context.name);
      }  
      else
      {
        title=bundle.getString("DELETE-FILE");
        confirm=String.format(bundle.getString("DELETE-FILE-S-ARE-YOU-SURE-YOU-WANT-TO-DELETE-IT"), context.name);
      }        
      break;              
      // When more is set, it is added in place of the name, so more must already end with the
      // item's name.
      case "Timed":
      if (context.part.isEmpty()==false) cesta+=context.part+"/";
      if (context.subpart.isEmpty()==false) cesta+=context.subpart+"/";
      if (context.more.isEmpty()==false) cesta+=context.more;
      File fl1=new File(cesta+(context.more.isEmpty()?context.name:""));
      if (fl1.isDirectory()) {
        title=bundle.getString("DELETE-DIRECTORY");
        confirm=String.format(bundle.getString("DELETE-DIRECTORY-S-ARE-YOU-SURE-YOU-WANT-TO-DELETE-IT"), context.name);
      }  
      else
      {
        title=bundle.getString("DELETE-FILE");
        confirm=String.format(bundle.getString("DELETE-FILE-S-ARE-YOU-SURE-YOU-WANT-TO-DELETE-IT"), context.name);
      }        
      break;
      // Same as "Timed", but the path goes one level deeper, into the UserFiles folder.
      case "UserFiles":
      cesta+=context.element+"/";
      if (context.part.isEmpty()==false) cesta+=context.part+"/";
      if (context.subpart.isEmpty()==false) cesta+=context.subpart+"/";
      if (context.more.isEmpty()==false) cesta+=context.more;
      File fl2=new File(cesta+(context.more.isEmpty()?context.name:""));
      if (fl2.isDirectory()) {
        title=bundle.getString("DELETE-DIRECTORY");
        confirm=String.format(bundle.getString("DELETE-DIRECTORY-S-ARE-YOU-SURE-YOU-WANT-TO-DELETE-IT"), context.name);
      }  
      else
      {
        title=bundle.getString("DELETE-FILE");
        confirm=String.format(bundle.getString("DELETE-FILE-S-ARE-YOU-SURE-YOU-WANT-TO-DELETE-IT"), context.name);
      }        
      break;
    }

    // Only Yes goes on; No or closing the prompt deletes nothing.
    int input = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(), confirm, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("faq100"));
    if (input==JOptionPane.YES_OPTION) {
      // The key uses only the project name and the item name, so the folder path plays no part in
      // the match.
      String matchFile = context.project.getName()+"/sss/"+context.name;
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
              if (tc.getClass()==newEditorTopComponent.class) {
                newEditorTopComponent edit=(newEditorTopComponent) tc;
                if (edit.tcName.equals(matchFile))
                {
                  tc.close();
                  // break leaves only the inner loop, so at most one match is closed in each
                  // window mode.
                  break;
                }                      
              }  
            }
        }        
      // Passes the full location so the removal can find the item at the same place the prompt
      // described.
      new Utility().closeScript(context.project,context.name,context.element,context.part,context.subpart,context.more);          
    }  
  }
}
