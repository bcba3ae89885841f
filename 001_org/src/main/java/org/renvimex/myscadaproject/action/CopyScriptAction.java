/*
 * Copies a script file or folder from the project's Scripts tree into the same folder under a new
 * "_copy" name, then refreshes the project view and selects the new node. The source folder is
 * built from the context's element, part, subpart and more fields. Candidate names are tried with
 * a rising counter until one does not exist. The copy is made with dirCopy or fileCopy, and the
 * node is selected at the depth the context describes.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.cookie.CopyScriptCookie;
import org.renvimex.ohen.ohenDialog;
import org.openide.windows.WindowManager;

/**
 * called if user wants to copy script file/directory
 */
public final class CopyScriptAction extends AbstractAction implements ActionListener {

  /**
   * Locates the source: project, element, part, subpart, more and name are all read by
   * actionPerformed.
   */
  private CopyScriptCookie context = null;

  public CopyScriptAction(CopyScriptCookie context) {
    this.context = context;
    ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    putValue(Action.NAME, String.format(bundle.getString("COPY-S"),context.name));
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // When IsChoice6 is false, only the ohenDialog is shown and nothing is copied.
    if (ProjectData.debugMode.IsChoice6==false) {
      ohenDialog frame = new ohenDialog(WindowManager.getDefault().getMainWindow(),true);
      frame.setVisible(true);
      return;
    }    
    Utility ut=new Utility();
    org.renvimex.myscadaproject.Utility projectUtility = new org.renvimex.myscadaproject.Utility();
    try {
      File f1,f2;
      String filename = context.name;
      RenvimexJS ms=new RenvimexJS();
      // Only "UserFiles" adds the element to the path; other elements sit directly under Scripts.
      String cesta=context.project.getPathProj()+"/Scripts/";
      if (context.element.equals("UserFiles")) cesta+=context.element+"/";
      if (context.part.isEmpty()==false) cesta+=context.part+"/";
      if (context.subpart.isEmpty()==false) cesta+=context.subpart+"/";
      // more holds a relative path that ends with name, so cutting name off leaves the folder with
      // its trailing slash, e.g. more "lib/a.js" and name "a.js" give "lib/".
      if (context.more.isEmpty()==false) cesta+=context.more.substring(0,context.more.length()-context.name.length());
      f1 = new File(cesta +filename);
      String destFileName = filename;
      // The first element is used as the base name, and the second, when present and non-empty, as
      // the extension.
      String[] fn=ms.getFileName(filename);
      String fname=fn[0];
      // Cutting the base just after "_copy" keeps copies of copies from growing, e.g. "tool_copy3"
      // becomes "tool_copy" and "tool" becomes "tool_copy".
      if (fname.contains("_copy"))
              fname=fname.substring(0,fname.indexOf("_copy")+5);
          else
              fname+="_copy";
      destFileName = cesta +fname;
      // The first try adds no number and later tries append the counter, e.g. "main.js" gives
      // "main_copy.js", then "main_copy2.js", then "main_copy3.js".
      int cntr=0;
      while (true) {
        cntr++;
        String destFileName2=destFileName;
          if (cntr>1) destFileName2+=cntr;
          if(fn.length>1) 
              if(fn[1].isEmpty()==false) destFileName2+="."+fn[1];
          f2 = new File(destFileName2);
          if (f2.exists()==false) {
              destFileName=destFileName2;
              break;
          }
          // give up searching and use the last candidate name
          if (cntr>=1000000) {
              destFileName=destFileName2;
              break;
          }
      }
      f2 = new File(destFileName);
      // Folders are copied as a whole tree; files are copied using their canonical paths.
      if (f1.isDirectory()) ut.dirCopy(f1, f2);
      else ut.fileCopy(f1.getCanonicalPath(), f2.getCanonicalPath());

      // With IsAMIT the categories are shown and the node is looked up under "UserFiles" by name
      // alone; otherwise the branches below choose show and select calls by how deep the source
      // sits.
      if (ProjectDataVersion.IsAMIT==true) {
        projectUtility.showCategories(context.project);
        projectUtility.selectNode(context.project, "UserFiles", f2.getName(), null,null, ProjectData.TypeProject);
      }
      else {
        if (context.part.isEmpty()) {
          projectUtility.showPart(context.project, "Scripts", context.element);
          projectUtility.selectNode(context.project, "Scripts", context.element, f2.getName(), null, ProjectData.TypeProject);
        } else {
          if (context.subpart.isEmpty()) {
            projectUtility.showSubPart(context.project, "Scripts", context.element, context.part);
            projectUtility.selectNode(context.project, "Scripts", context.element, context.part, f2.getName(), ProjectData.TypeProject);
          } else {
            // A subpart with no "/" in more means the copy sits directly in the subpart folder.
            if (context.more.contains("/")==false) {
              projectUtility.showSubPart(context.project, "Scripts", context.element, context.part + "/" + context.subpart);
              projectUtility.selectNode(context.project, "Scripts", context.element, context.part, context.subpart + "/" + f2.getName(), ProjectData.TypeProject);
            } else {
              // The extra -1 also drops the trailing slash, e.g. more "lib/a.js" and name "a.js"
              // give "lib".
              projectUtility.showMore(context.project, "Scripts", context.element, context.part + "/" + context.subpart + "/" + context.more.substring(0, context.more.length() - context.name.length()-1));
              projectUtility.selectNode(context.project, "Scripts", context.element, context.part, context.subpart + "/" + context.more.substring(0, context.more.length() - context.name.length()) + f2.getName(), ProjectData.TypeProject);
            }
          }
        }
      }
    } catch (Exception ex) {
      // Any failure, in copying or in the view updates, is only logged; no message is shown to the
      // user.
      data.printStackTrace(ex);
    }
  }
}
