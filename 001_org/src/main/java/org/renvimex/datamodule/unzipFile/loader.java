package org.renvimex.datamodule.unzipFile;

import org.renvimex.datamodule.data;
import org.renvimex.files.MakeDataJPanel;

/**
 * Unpacks the files that belong in a project folder.
 */
public class loader {

    /**
     * Unpacks the NetBeans project files for the project's scripts (nbproject.zip shipped with
     * the program data) into dir; files already there are kept.
     */
    public static boolean createNbprojectScriptMake(String dir) {
        try {
            // Any exception is logged and gives false, the same as a false result from the unzip.
            return MakeDataJPanel.unzip("nbproject.zip", dir, false);
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return false;
        }
    }
}
