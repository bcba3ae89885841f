/*
 * Opens a report file kept under the project's Scripts/UserFiles folder. If an open tab already
 * shows it, that tab is activated; such a tab is recognised by a tooltip starting with the file's
 * absolute path and by a non-null myREPORT client property. Otherwise an EditReportJDialog is
 * built for the project and file and shown.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

import org.renvimex.myscadaproject.cookie.OpenReportCookie;
import org.renvimex.myscadaproject.dialogs.EditReportJDialog;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class OpenReportAction extends AbstractAction implements ActionListener {
  private final OpenReportCookie context;

  public OpenReportAction(OpenReportCookie context) {
    this.context = context;
    putValue(Action.NAME,
   			 String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("OPEN-S"),context.name));
  }

  @Override
   @SuppressWarnings("unchecked")
  public final void actionPerformed(ActionEvent e) {
    String ssc=this.context.project.getPathProj()+File.separator+"Scripts"+File.separator+"UserFiles";
    File ff=new File(ssc,this.context.name);
    String tcTT=ff.getAbsolutePath();
    Boolean isOK=false;
    // The label lets the break leave both loops at the first match.
    TopComponentLoop:
      for (Mode mode : WindowManager.getDefault().getModes()) {
          for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
              String x = tc.getToolTipText();
              if(x!=null){
                // startsWith is used instead of equals, so a tooltip that has extra text after the
                // path still matches.
                if(x.startsWith(tcTT)){
                  if(tc.getClientProperty("myREPORT")!=null){
                    isOK=true;
                    tc.requestActive();
                    break TopComponentLoop;
                  }
                }
              }
          }
      }
    if(!isOK){
      EditReportJDialog reportDialog=new EditReportJDialog(new JFrame(),true,this.context.project,ff);
      TopComponent aw = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
      // When ProjectTopComponent is not found, the dialog keeps its default position.
      if(aw!=null){
        reportDialog.setLocationRelativeTo(aw.getRootPane());                    
      }
      reportDialog.setVisible(true);
    }
  }

}
