/*
 * Opens an online help page in the system browser, reading the URI from the action package's
 * resource bundle under one of two keys chosen by ProjectDataVersion.IsAMIT.
 */
package org.renvimex.myscadaproject.action;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ResourceBundle;

import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.data;

public final class OnlineHelpAction implements ActionListener {
  @Override public final void actionPerformed(ActionEvent e) {
    try {
      if(ProjectDataVersion.IsAMIT){
        Desktop.getDesktop().browse(new URI(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("onlineHelpAMiT")));
      }else{
        Desktop.getDesktop().browse(new URI(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("onlineHelp9")));
      }
    } catch (IOException | URISyntaxException ex) {
      // An unparsable URI or an I/O failure from browse ends here, and the action returns without
      // opening anything.
      data.printStackTrace(ex);
    }
  }
}
