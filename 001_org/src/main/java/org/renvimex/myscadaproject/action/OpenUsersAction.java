/*
 * Opens the project's user management window. When ProjectDataVersion.IsAMIT is set, it only shows
 * an information message and returns. Otherwise it activates an open UsersTopComponent whose name
 * is the project name plus the localized Users category. If no such window exists, it builds one
 * from the project's data path, fills it and opens it.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.myscadaproject.cookie.OpenUsersCookie;
import org.renvimex.myscadaproject.user.UsersTopComponent;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class OpenUsersAction extends AbstractAction implements ActionListener {
  private OpenUsersCookie context = null;
  public OpenUsersAction(OpenUsersCookie context) {
    this.context = context;
    putValue(Action.NAME,ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("OPEN-USERS"));
  }
  @Override public final void actionPerformed(ActionEvent e) {
    if(ProjectDataVersion.IsAMIT){
      DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("USERS-EDIT-ONLY-IN-DETSTUDIO"),NotifyDescriptor.INFORMATION_MESSAGE));
      return;
    }
    // Example: project Plant gives "Plant - " followed by the bundle's CATEGORY-Users text; this
    // name is both the lookup key and the name given to a new window.
    String tcName=this.context.project.getName()+" - "+ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("CATEGORY-Users");
    
    boolean isOpened=false;
    for (Mode mode : WindowManager.getDefault().getModes()) {
      for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
        // Only this exact class is compared, so another window type with the same name is never
        // reused.
        if(tc.getClass()==UsersTopComponent.class){
          if(tc.getName().equals(tcName)){
            isOpened=true;
            tc.open();
            tc.requestActive();
            break;
          }
        }
      }
    }
    if(!isOpened){
      UsersTopComponent tc = new UsersTopComponent(this.context.project.getData().cesta.getAbsolutePath());
      tc.setName(tcName);
      // showUsers, cloneUsers and showGroup run in this order, and only then is the window opened
      // and activated.
      tc.showUsers();
      tc.cloneUsers();
      tc.showGroup();
      tc.open();
      tc.requestActive();
    }

  }
}
