/*
 * Asks for a new script file name, prefilled with the cookie's current name, and passes the answer
 * to rename.renameScripts. Two cookie shapes are handled. With a project set, the file is treated
 * as one of that project's "UserFiles" named context.name. With no project set, the project,
 * element name and name all come from context.part.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.myscadaproject.cookie.RenameScriptFileCookie;
import org.renvimex.myscadaproject.treeObjects.rename;
import org.openide.windows.WindowManager;

public final class RenameScriptFileAction extends AbstractAction implements ActionListener {

    private final RenameScriptFileCookie context;

    public RenameScriptFileAction(RenameScriptFileCookie context) {
        this.context = context;
        this.putValue(Action.NAME, String.format(java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("RENAME-S"),context.name));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        String newName = (String) new OptionPaneDialogs().InputDialog(WindowManager.getDefault().getMainWindow(), java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("ENTER-NEW-NAME"),String.format(java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("RENAME-SCRIPTFILE-S"), context.name), JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false), null, context.name);
        // A null result, such as a cancelled dialog, leaves everything unchanged.
        if (newName!=null){
			String subName="";
			// subPart and more are optional; any exception while reading them, including a null
			// reference, leaves an empty string, which is passed on as is.
			try{subName=context.subPart.getName();}catch(Exception e1){};
			String mfile="";
			try{mfile=context.more.getPath();}catch(Exception e1){};
            // For example, a cookie with no project and a part named "Main" sends the part's
            // project, the part's element name and "Main".
            rename.renameScripts(context.project==null?context.part.getProject():context.project, context.project==null?context.part.getElementName():"UserFiles", context.project==null?context.part.getName():context.name, subName, mfile, newName,new org.renvimex.myscadaproject.buttons.OptionPaneDialogs().getIcon("info100"));
        }
    }
}
