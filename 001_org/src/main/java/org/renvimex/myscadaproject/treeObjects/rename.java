package org.renvimex.myscadaproject.treeObjects;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.windows.WindowManager;

/**
 * Renaming of script files and folders.
 */
public class rename {

    private rename() {
    }

    /**
     * Renames Scripts/[UserFiles/]part/subPart/more to newName in the same folder. Empty path
     * pieces are skipped: with only part given, part itself is renamed. The file's editor is
     * closed first and the tree is re-read afterwards. Returns false when a file of the new name
     * exists or the rename fails.
     */
    public static boolean renameScripts(Project project, String element, String part, String subPart, String more, String newName, Icon icon) {
        ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
        String cesta = project.getPathProj() + File.separator + "Scripts";
        if (element.equals("UserFiles")) {
            cesta += File.separator + "UserFiles";
        }
        String rel = "";
        // Empty or null pieces are skipped, e.g. part "a", subPart "" and more null give "a".
        for (String piece : new String[]{part, subPart, more}) {
            if (piece != null && !piece.isEmpty()) {
                rel += (rel.isEmpty() ? "" : File.separator) + piece;
            }
        }
        File src = new File(cesta, rel);
        File dest = new File(src.getParentFile(), newName);
        // A blank name or an existing target shows the message and renames nothing.
        if (newName == null || newName.trim().isEmpty() || dest.exists()) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("RENAME-SCRIPTFILE-EXISTS"), newName), bundle.getString("ENTER-NEW-NAME"), JOptionPane.INFORMATION_MESSAGE, icon);
            return false;
        }
        Utility utility = new Utility();
        // The editor is found by the old file name, so it has to be closed before the file gets
        // its new name.
        utility.closeScriptEditor(project, src.getName());
        if (!src.renameTo(dest)) {
            return false;
        }
        // Every element other than UserFiles is re-read under the Timed node.
        String elementNode = element.equals("UserFiles") ? "UserFiles" : "Timed";
        // Re-reads the level that holds the renamed item: the part list, the subparts of part, or
        // the folder that contains more.
        if (subPart == null || subPart.isEmpty()) {
            utility.showPart(project, "Scripts", elementNode);
        } else if (more == null || more.isEmpty()) {
            utility.showSubPart(project, "Scripts", elementNode, part);
        } else {
            String parent = new File(more).getParent();
            // Tree paths use '/', e.g. more "x\y.js" on Windows gives "part/subPart/x".
            utility.showMore(project, "Scripts", elementNode, part + "/" + subPart + (parent == null ? "" : "/" + parent.replace(File.separatorChar, '/')));
        }
        return true;
    }
}
