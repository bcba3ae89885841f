package org.renvimex.datamodule;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.project.Project;

/**
 * Gives python scripts the program's python library (renvimex.py) beside them, so the editor
 * can resolve it.
 */
public class pythonHelpClass {

    /**
     * Copies renvimex.py into the project's Scripts folder, or into the data folder when there
     * is no project; a file already there is kept.
     */
    public void createProjectFiles(Project project) {
        File dir = project != null ? new File(project.getPathProj(), "Scripts") : new File(data.getHomeDir());
        File target = new File(dir, "renvimex.py");
        // An existing file is never replaced, whatever it holds.
        if (target.exists()) {
            return;
        }
        try (InputStream in = new RenvimexPython().getRenvimexStream()) {
            // When there is no resource stream, nothing is written and nothing is logged.
            if (in != null) {
                FileUtils.copyInputStreamToFile(in, target);
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }
}
