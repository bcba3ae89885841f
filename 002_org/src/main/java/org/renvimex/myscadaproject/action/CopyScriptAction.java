/*
 * Copies a script file or directory on disk to a free "_copy" name beside its source, then reveals
 * and selects the copy in the project tree. The cookie supplies the project, the element folder,
 * an optional part subfolder and the name. The action runs only when
 * ProjectData.debugMode.IsChoice6 is set, and any exception is passed to data.printStackTrace.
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
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.cookie.CopyScriptCookie;

public final class CopyScriptAction extends AbstractAction implements ActionListener {

    private CopyScriptCookie context = null;

    public CopyScriptAction(CopyScriptCookie context) {
        this.context = context;
        this.putValue(Action.NAME, String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("COPY-S"), context.name));
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        if (ProjectData.debugMode.IsChoice6) {
            //init
            Utility data_utility = new Utility();
            org.renvimex.myscadaproject.Utility myscadaproject_utility = new org.renvimex.myscadaproject.Utility();
            //copy file/directory
            try {
                RenvimexJS renvimexJS = new RenvimexJS();
                //create source path
                String srcPath = context.project.getPathProj() + File.separator + "Scripts" + File.separatorChar;
                if (context.element.equals("UserFiles")) {
                    srcPath = srcPath + context.element + File.separatorChar;
                }
                if (!context.part.isEmpty()) {
                    srcPath = srcPath + context.part + File.separatorChar;
                }
                File file = new File(srcPath + context.name);
                //create destination name
                boolean find;
                // getFileName splits the name. Element 0 gets the "_copy" handling, and element 1,
                // when present and non-empty, is put back after a dot.
                String[] fileName = renvimexJS.getFileName(context.name);
                int count = 0;
                String name_part0 = fileName[0];
                String name_part1;
                if (name_part0.contains("_copy")) {
                    name_part0 = name_part0.substring(0, name_part0.indexOf("_copy") + 5);
                } else {
                    name_part0 = name_part0 + "_copy";
                }
                String path_copy = srcPath + name_part0;
                // Candidates are full paths checked on disk, not names in a list. For parts "main"
                // and "js" it tries main_copy.js, then main_copy2.js, and so on until a path does
                // not exist, up to 1000000 tries.
                do {
                    count++;
                    find = false;
                    name_part0 = path_copy;
                    if (count > 1) {
                        name_part0 = name_part0 + count;
                    }
                    if (fileName.length > 1 && !fileName[1].isEmpty()) {
                        name_part1 = fileName[1];
                        name_part0 = name_part0 + "." + name_part1;
                    }
                    //checks
                    File fle;
                    fle = new File(name_part0);
                    if (fle.exists()) {
                        find = true;
                    }
                } while (count < 1000000 && find);
                //copy
                File file2;
                file2 = new File(name_part0);
                // A directory goes through dirCopy, while a plain file is copied using the
                // canonical paths of source and target.
                if (file.isDirectory()) {
                    data_utility.dirCopy(file, file2);
                } else {
                    data_utility.fileCopy(file.getCanonicalPath(), file2.getCanonicalPath());
                }
                //selectNode
                if (context.part.isEmpty()) {
                    myscadaproject_utility.showPart(context.project, "Scripts", context.element);
                    myscadaproject_utility.selectNode(context.project, "Scripts", context.element, file2.getName(), null, 0);
                } else {
                    myscadaproject_utility.showSubPart(context.project, "Scripts", context.element, context.part);
                    myscadaproject_utility.selectNode(context.project, "Scripts", context.element, context.part, file2.getName(), 0);
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
    }
}
