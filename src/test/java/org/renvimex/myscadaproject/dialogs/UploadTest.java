/*
 * UploadDialog.restore is static and works on a folder alone. upload needs a dialog built on the
 * project, a device, a target folder and a label, returns false when it fails and writes its
 * message into the label.
 */
package org.renvimex.myscadaproject.dialogs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** Files read back from a device are unpacked into the project's folders; an unreachable device fails. */
public class UploadTest extends DataScreensTestBase {

    @Test
    public void restoreUnpacksArchives() throws Exception {
        File scripts = dir.resolve("src/Scripts").toFile();
        scripts.mkdirs();
        Files.write(new File(scripts, "main.js").toPath(), "var a=1;".getBytes(StandardCharsets.UTF_8));
        File up = dir.resolve("up").toFile();
        up.mkdirs();
        // Packs the scripts folder into up/Scripts.zip, so restore has an archive to unpack.
        new Utility().dirToZip(scripts.getAbsolutePath(), new File(up, "Scripts.zip").getAbsolutePath(), true, new HashMap<String, String>(), null);

        // restore unpacks each archive into a folder named after it and deletes the archive, so
        // Scripts.zip becomes Scripts/main.js.
        UploadDialog.restore(up);

        assertTrue(new File(up, "Scripts" + File.separator + "main.js").isFile());
        assertFalse(new File(up, "Scripts.zip").exists());
    }

    @Test
    public void unreachableDeviceFails() {
        ProjectData.device device = new ProjectData.device();
        device.ip = "localhost"; // this machine, no FTP server listening
        UploadDialog dlg = new UploadDialog(null, false, project);
        JLabel info = new JLabel();
        // An unreachable device makes upload return false rather than throw.
        assertFalse(dlg.upload(device, dir.resolve("up").toFile(), info));
        // The message in the label names the host that could not be reached.
        assertTrue(info.getText().contains("localhost"));
    }
}
