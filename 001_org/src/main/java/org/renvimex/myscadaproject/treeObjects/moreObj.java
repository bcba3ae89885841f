/*
 * Describes one file or folder inside a project's Scripts tree for its tree node. It rebuilds the
 * File from the More node's element, part, subpart and path on every call, so each value follows
 * the disk as it is now. Renaming is passed on to rename.renameScripts.
 */
package org.renvimex.myscadaproject.treeObjects;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import org.apache.commons.io.FileUtils;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.node.More;

/**
 * The properties of a file or folder deep in a script folder, shown in the property sheet of its
 * tree node.
 */
public class moreObj {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
    private final More more;

    public moreObj(More more) {
        this.more = more;
    }

    /** The file: Scripts/[UserFiles/]part/subpart/path. */
    private File file() {
        // For element UserFiles the result is <project>/Scripts/UserFiles/part/subpart/path; for
        // any other element the UserFiles step is left out.
        String cesta = more.getProject().getPathProj() + File.separator + "Scripts" + File.separator;
        if (more.getElementName().equals("UserFiles")) {
            cesta += "UserFiles" + File.separator;
        }
        return new File(cesta + more.getPartName() + File.separator + more.getSubPartName() + File.separator + more.getPath());
    }

    public String getName() {
        return more.getName();
    }

    public void setName(String name) {
        String path = more.getPath();
        // The node's current path and the new name go to renameScripts, which does the rename with
        // the project and the tree position.
        rename.renameScripts(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), path, name, new OptionPaneDialogs().getIcon("info100"));
    }

    public String getLastModified() {
        // lastModified() gives 0 for a missing file, which is then shown as the epoch in the local
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file().lastModified()));
    }

    /** "Folder" or the file's extension. */
    public String getUserFilesType() {
        File f = file();
        if (f.isDirectory()) {
            return bundle.getString("PART-UserFilesDir");
        }
        int dot = f.getName().lastIndexOf('.');
        // A name without a dot gives "", and "a.tar.gz" gives "gz".
        return dot < 0 ? "" : f.getName().substring(dot + 1);
    }

    public Integer getScriptCount() {
        File f = file();
        // The recursive listing counts only files, including those in subfolders, and not the
        // folders themselves; a plain file counts as 1.
        return f.isDirectory() ? FileUtils.listFiles(f, null, true).size() : 1;
    }

    public String getScriptSize() {
        File f = file();
        // byteCountToDisplaySize rounds down to whole units, so 1500 bytes is shown as "1 KB".
        return FileUtils.byteCountToDisplaySize(f.isDirectory() ? FileUtils.sizeOfDirectory(f) : f.length());
    }
}
