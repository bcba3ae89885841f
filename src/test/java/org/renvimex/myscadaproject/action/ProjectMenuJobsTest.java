/*
 * Runs two menu jobs on a fresh project. Import sound is driven through its file chooser and
 * checked in both the live project and the project as read back from disk. Online help is checked
 * by comparing the host of the bundle's help URI with the host of the OEM web address.
 */
package org.renvimex.myscadaproject.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectDataOEM;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.cookie.ImportSoundCookie;

/** Import sound (Sounds category) and Help > Online help. */
class ProjectMenuJobsTest extends DataScreensTestBase {

    /**
     * Polls every 50 ms for up to 20 s for a showing JDialog whose first content component is a
     * JFileChooser, and throws AssertionError when none appears.
     */
    private static JFileChooser chooser() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    return (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
        }
        throw new AssertionError("no file chooser");
    }

    @Test
    void importedSoundIsListedWithTheProjectSounds() throws Exception {
        File mp3 = Files.write(dir.resolve("beep.mp3"), new byte[]{1, 2, 3}).toFile();

        // The action is queued rather than waited for, because it shows the chooser and this
        // thread must find and answer it while it is open.
        SwingUtilities.invokeLater(() -> new ImportSoundAction(new ImportSoundCookie(project)).actionPerformed(null));
        JFileChooser fc = chooser();
        SwingUtilities.invokeAndWait(() -> {
            fc.setSelectedFiles(new File[]{mp3});
            fc.approveSelection();
        });
        // An empty task waits until the events queued by the approval have run, before the sound
        // list is read.
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(1, project.getData().sounds.size());
        // The reopened project proves the imported sound was saved to the project folder.
        assertEquals(1, reopened().getData().sounds.size());
    }

    @Test
    void onlineHelpAddressIsOnTheVendorSite() throws Exception {
        URI help = new URI(ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("onlineHelp9"));
        assertEquals(new URI(new ProjectDataOEM().www).getHost(), help.getHost());
    }
}
