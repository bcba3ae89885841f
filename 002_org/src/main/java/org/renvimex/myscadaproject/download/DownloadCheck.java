package org.renvimex.myscadaproject.download;

import javax.swing.JLabel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.datamodule.project.Project;

/**
 * Compares the project ID of a project with the one running on a device.
 */
public class DownloadCheck {

    /**
     * @return "equal" when the device runs this project, "nonequal" when it runs another one and ""
     * when the device gives no project ID (unreachable or empty)
     */
    public String checkProjectID(Project project, ProjectData.device device, BoxFTPClient ftp, JLabel status) {
        // Shows which device is being checked; status may be null.
        if (status != null) {
            status.setText(device.ip);
        }
        String deviceID = new DownloadUtility().readProjectID(device, ftp);
        // No ID from the device gives "", which callers must tell apart from a mismatch.
        if (deviceID.isEmpty()) {
            return "";
        }
        // deviceID is not null here, so a null projectID gives "nonequal" and no exception.
        return deviceID.equals(project.getData().settings.projectID) ? "equal" : "nonequal";
    }
}
