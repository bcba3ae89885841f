/*
 * Starts the device process from stubs/device.py once for the class, and keeps it and its file
 * directory in static fields shared by every test until stopDevice. download() builds a small
 * project with a connection, a view and two users. It checks the device type and licence over FTP,
 * packs the project with Download and uploads the packed files. The tests then read what landed in
 * deviceDir, drive the connection-test, add-device, upload and merge dialogs, and reach their
 * private fields by reflection through field(). waitFor polls a condition for slow, asynchronous
 * results.
 */
package org.renvimex.myscadaproject.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.action.OpenDeviceAction;
import org.renvimex.myscadaproject.dialogs.AddDeviceDialog;
import org.renvimex.myscadaproject.dialogs.UploadDialog;
import org.renvimex.myscadaproject.download.DataMergeJDialog;
import org.renvimex.myscadaproject.download.Download;
import org.renvimex.myscadaproject.download.DownloadCheck;

/**
 * The device jobs against the device stand-in (stubs/device.py, FTP on 127.0.0.1:21 and HTTP with
 * Basic authentication on a free port): download, connection test, devices kept, upload, merge.
 */
public class DeviceJobsTest extends DataScreensTestBase {

    private static Process standIn;
    /**
     * Root of the device's files. device(String) resolves paths such as ftp/project.zip and
     * www/every/users.json under it.
     */
    private static Path deviceDir;
    /**
     * Chosen in startDevice and passed both to the process and to every record built by device().
     */
    private static int httpPort;

    @BeforeAll
    public static void startDevice() throws Exception {
        deviceDir = Files.createTempDirectory("device");
        // Binding port 0 lets the operating system pick a free port. The socket is closed at once
        // so that the process can bind the same port.
        try (ServerSocket s = new ServerSocket(0)) {
            httpPort = s.getLocalPort();
        }
        // Standard error is discarded, so the process cannot stall writing to an unread pipe.
        // Standard output stays open for the start line read below.
        standIn = new ProcessBuilder("/usr/bin/python3", Paths.get("stubs", "device.py").toAbsolutePath().toString(),
                "--port", String.valueOf(httpPort), "--dir", deviceDir.toString(), "--password", "pw")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // the stand-in names its servers once both listen, and ends when port 21 is taken
        String started = new java.io.BufferedReader(new java.io.InputStreamReader(standIn.getInputStream(), StandardCharsets.UTF_8)).readLine();
        // readLine blocks until the first line or end of stream. A null means the process ended
        // before printing, which this message reports.
        assertNotNull(started, "device stand-in did not start (python3-pyftpdlib missing, or port 21 taken)");
    }

    @AfterAll
    public static void stopDevice() throws Exception {
        standIn.destroy();
        // Waiting for the exit releases port 21 and the process's files before the directory is
        // removed. deleteQuietly ignores any failure to delete.
        standIn.waitFor();
        FileUtils.deleteQuietly(deviceDir.toFile());
    }

    /**
     * Calls done up to 200 times, 50 ms apart (about 10 seconds in all), and stops as soon as it
     * returns true. The final call is asserted, so a condition still false then fails the test,
     * and exceptions from done propagate.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /** The device as the add-device dialog stores it: HTTP on its port, user admin, its password. */
    private static ProjectData.device device() {
        ProjectData.device device = new ProjectData.device();
        device.alias = "Panel1";
        device.ip = "127.0.0.1";
        device.connType = 1;
        device.port = httpPort;
        // Base64 of "user:password" as HTTP Basic authentication sends it, here admin and pw,
        // which matches the --password pw given to the process.
        device.httpHash = java.util.Base64.getEncoder().encodeToString("admin:pw".getBytes(StandardCharsets.UTF_8));
        return device;
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field declared in a
     * superclass throws NoSuchFieldException. setAccessible is needed because these dialog fields
     * are private.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static File device(String path) {
        return deviceDir.resolve(path).toFile();
    }

    /** A project with a view on a connection, two tags and two users, downloaded packed to the device. */
    private void download() throws Exception {
        ProjectData pd = project.getData();
        // The project ID saved here is what checkProjectID later reads back from the device.
        pd.settings.projectID = "demo-1";
        pd.writeSettings();
        // The view's text references Temp on plc1, the connection added next, so the download has
        // a tag to resolve.
        FileUtils.writeStringToFile(new File(project.getPathProj(), "View1.svg"),
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"800\" height=\"600\"><text id=\"t1\">adr(Temp@plc1)</text></svg>", StandardCharsets.UTF_8);
        ProjectData.spojeniAll conn = new ProjectData.spojeniAll();
        conn.spojPlc = new ProjectData.spojeniPlc();
        conn.spojPlc.alias = "plc1";
        conn.spojPlc.ip = "127.0.0.1";
        conn.spojPlc.plcType = ProjectData.TYPE_MB.no;
        pd.addSpoj(conn);
        pd.writeSPOJe();
        // The view is tied to plc1 and registered in obrazovky so that writeSVG stores it with the
        // project.
        ProjectData.obrazovka view = new ProjectData.obrazovka("View1");
        view.connection = "plc1";
        pd.obrazovky.add(view);
        pd.writeSVG(false);
        for (String name : new String[]{"alice", "bob"}) {
            ProjectData.userOne user = new ProjectData.userOne();
            user.name = name;
            // Ids follow the list size: with no users yet, alice gets 1 and bob gets 2.
            user.id = pd.users.size() + 1;
            pd.users.add(user);
        }
        pd.writeUsers();

        Utility utility = new Utility();
        // The client must be disconnected in finally, whatever assertion fails in between.
        BoxFTPClient ftp = utility.connectDevice(device(), false);
        assertNotNull(ftp);
        try {
            // the type and licence values that DownloadDialog checks before it sends the project
            assertEquals("myPANEL", utility.getDeviceType(device(), ftp, false));
            assertEquals("5", utility.getLicFile(device(), ftp).get("VERZE"));
            Download engine = new Download(project, false);
            // prepareProject must succeed before project2Zip packs the result into
            // data.getVisuzipDir(), where the loop below takes the files.
            assertTrue(engine.prepareProject(null, false));
            engine.project2Zip();
            for (String name : new String[]{"project.zip", "project.downloaded", "datalogs.json"}) {
                // Each of the three packed files must be reported uploaded. The true flag is
                // passed as is.
                assertTrue(utility.upload(ftp, new File(data.getVisuzipDir(), name).getAbsolutePath(), true));
            }
        } finally {
            ftp.disconnect();
        }
    }

    @Test
    public void downloadedProjectRunsOnTheDevice() throws Exception {
        download();
        assertTrue(device("ftp/project.zip").isFile());
        assertEquals(project.getName(), FileUtils.readFileToString(device("ftp/project.downloaded"), StandardCharsets.UTF_8));
        // download() does not upload users.json, so finding both names under www/every shows the
        // device side produced it from what was sent.
        String users = FileUtils.readFileToString(device("www/every/users.json"), StandardCharsets.UTF_8);
        assertTrue(users.contains("\"alice\"") && users.contains("\"bob\""));
        // the project ID is read from the device's own port with its login
        assertEquals("equal", new DownloadCheck().checkProjectID(project, device(), null, null));
    }

    /** A file that the device lacks is not reported as fetched. */
    @Test
    public void missingFileIsNotDownloaded() throws Exception {
        BoxFTPClient ftp = new Utility().connectDevice(device(), false);
        assertNotNull(ftp);
        try {
            // dir is the base class's temporary directory. For a remote file that is absent,
            // download must return false rather than throw.
            assertFalse(ftp.download(dir.resolve("none.txt").toString(), "none.txt", false));
        } finally {
            ftp.disconnect();
        }
    }

    @Test
    public void connectionTestPasses() throws Exception {
        // The dialog starts its check without any click, so the test only waits for one of the two
        // result labels to appear and then requires the OK one.
        TestDialog dialog = new TestDialog(null, false, device());
        JLabel ok = (JLabel) field(dialog, "jLabelOK");
        JLabel bad = (JLabel) field(dialog, "jLabelBad");
        waitFor(() -> ok.isVisible() || bad.isVisible());
        assertTrue(ok.isVisible());
        dialog.dispose();
    }

    @Test
    public void addedDeviceIsKeptForTheNextStart() throws Exception {
        // Reset to an empty list so that the size check counts only the device added through the
        // dialog.
        data.devices = new java.util.ArrayList<ProjectData.device>();
        // invokeLater is used because the action may block while its dialog is shown. The test
        // finds the dialog by polling Window.getWindows from its own thread.
        SwingUtilities.invokeLater(() -> new OpenDeviceAction().actionPerformed(null));
        AddDeviceDialog[] shown = new AddDeviceDialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof AddDeviceDialog && w.isShowing()) {
                    shown[0] = (AddDeviceDialog) w;
                }
            }
            return shown[0] != null;
        });
        // The form is filled and Add is pressed on the event thread. The password field is a
        // JTextField subclass, so setText works on it.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextField) field(shown[0], "jTextFieldAlias")).setText("Panel1");
                ((JTextField) field(shown[0], "jTextFieldIP")).setText("127.0.0.1");
                ((JRadioButton) field(shown[0], "jRadioButtonHttp")).setSelected(true);
                ((JTextField) field(shown[0], "jTextFieldPort")).setText(String.valueOf(httpPort));
                ((JTextField) field(shown[0], "jPasswordFieldHttpPsw")).setText("pw");
                ((JButton) field(shown[0], "jButtonAdd")).doClick();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        // An empty invokeAndWait lets any events queued by the click run before the checks.
        SwingUtilities.invokeAndWait(() -> { });

        data.createDevices();
        assertEquals(1, data.devices.size());
        assertEquals("Panel1", data.devices.get(0).alias);
        assertEquals(httpPort, data.devices.get(0).port.intValue());
        // The stored hash must equal the one device() computes for admin:pw.
        assertEquals(device().httpHash, data.devices.get(0).httpHash);
    }

    /** A device kept under an older type and user, edited with a new password, is saved with the hash of the user it is reached with. */
    @Test
    public void editedDeviceOfAnOlderTypeKeepsAWorkingPassword() throws Exception {
        java.util.List<ProjectData.device> devices = new java.util.ArrayList<ProjectData.device>();
        ProjectData.device old = device();
        old.type = "myHOME";
        old.httpName = "pi";
        // The old record has a non-admin user and no hash, so the edit must derive a new hash from
        // the password typed below.
        old.httpHash = "";
        devices.add(old);
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Index 0 selects the record to edit within the list given to the dialog.
                AddDeviceDialog dialog = new AddDeviceDialog(null, false, 0, devices);
                ((JTextField) field(dialog, "jPasswordFieldHttpPsw")).setText("pw");
                ((JButton) field(dialog, "jButtonEdit")).doClick();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });

        ProjectData.device saved = devices.get(0);
        // The hash must be built from whatever httpName the edit saved, joined with ":pw". The
        // test dialog then confirms the device accepts it.
        assertEquals(java.util.Base64.getEncoder().encodeToString((saved.httpName + ":pw").getBytes(StandardCharsets.UTF_8)), saved.httpHash);
        TestDialog dialog = new TestDialog(null, false, saved);
        JLabel ok = (JLabel) field(dialog, "jLabelOK");
        JLabel bad = (JLabel) field(dialog, "jLabelBad");
        waitFor(() -> ok.isVisible() || bad.isVisible());
        assertTrue(ok.isVisible());
        dialog.dispose();
    }

    @Test
    public void uploadGivesTheProjectBack() throws Exception {
        download();
        File target = dir.resolve("upload").toFile();
        // Fetches the project back from the device into target under dir. The JLabel only receives
        // status text.
        assertTrue(new UploadDialog(null, false, project).upload(device(), target, new JLabel()));
        // Flushes events queued by upload, such as registering the new project, before it is read.
        SwingUtilities.invokeAndWait(() -> { });

        // The uploaded project is expected as the last entry of data.projects, with target as its
        // path.
        Project uploaded = data.projects[data.projects.length - 1];
        assertEquals(target.getAbsolutePath(), new File(uploaded.getPathProj()).getAbsolutePath());
        // Opened fresh from disk, so the checks see the unpacked files and not objects in memory.
        ProjectData back = new Project(target.getAbsolutePath(), ProjectData.TypeProject).getData();
        assertEquals(2, back.users.size());
        // the view and the connection come back in the project's own form
        assertEquals("plc1", back.obrazovky.get(0).connection);
        assertEquals(FileUtils.readFileToString(new File(project.getPathProj(), "View1.svg"), StandardCharsets.UTF_8),
                FileUtils.readFileToString(new File(target, "View1.svg"), StandardCharsets.UTF_8));
        assertEquals("plc1", back.getSpoje().get(0).getAlias());
    }

    @Test
    public void usersAndRecipeAreLoadedAndMerged() throws Exception {
        // One item and one row ("r1", "3"), which the device file written after the download
        // overrides.
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "Mix";
        recipe.items.add(new ProjectData.recipeItem());
        ProjectData.recipeData row = new ProjectData.recipeData();
        row.values = new LinkedList<String>(Arrays.asList("r1", "3"));
        recipe.datas.add(row);
        project.getData().recipes.add(recipe);
        download();
        // what the device's runtime saved: a recipe, and the users as downloaded (bob is then removed here)
        FileUtils.writeStringToFile(device("www/storage2/Mix.rcp"), "[{\"r0\":\"r1\",\"r1\":\"5\"},{\"r0\":\"r2\",\"r1\":\"7\"}]", StandardCharsets.UTF_8);
        // bob is removed only locally after the download, so the device still has both users for
        // the merge to bring back.
        project.getData().users.removeIf(u -> u.name.equals("bob"));

        // the users window offers this merge behind the IsLoadUsersFromDevice gate, through CheckJDialog
        // (which also searches the network for devices); the test starts at the merge it opens
        {
            DataMergeJDialog merge = new DataMergeJDialog(null, false, project, device(), false, 0);
            // The constructor itself shows the dialog, since it is showing with no setVisible
            // call.
            assertTrue(merge.isShowing());
            JTable table = (JTable) field(merge, "jTableData");
            javax.swing.JList<?> list = (javax.swing.JList<?>) field(merge, "jList");
            // Two entries: the users and the Mix recipe.
            assertEquals(2, list.getModel().getSize());
            // For each entry the test selects it, shows its data and ticks column 0 on every row,
            // so everything offered is taken.
            for (int item = 0; item < 2; item++) {
                final int i = item;
                SwingUtilities.invokeAndWait(() -> {
                    list.setSelectedIndex(i);
                    if (list.getSelectedValue().toString().contains("Mix")) {
                        merge.showRecipe("Mix");
                    } else {
                        merge.showUsers();
                    }
                    for (int r = 0; r < table.getRowCount(); r++) {
                        table.getModel().setValueAt(Boolean.TRUE, r, 0);
                    }
                });
            }
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ((JButton) field(merge, "jButtonDownloadWithSave")).doClick();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            });
            // exitCode 3 is the value the dialog must leave after the download-with-save button.
            assertEquals(3, merge.exitCode);
        }
        Project saved = reopened();
        // bob is back, so there are two users again.
        assertEquals(2, saved.getData().users.size());
        ProjectData.recipe merged = saved.getData().recipes.get(0);
        assertEquals(2, merged.datas.size());
        // Row r1 takes the device value 5 in place of 3, and the device's row r2 makes two rows.
        assertEquals("5", merged.datas.get(0).values.get(1));
    }

    /** A device recipe row with more values than the project recipe has items is still offered. */
    @Test
    public void longerDeviceRecipeRowIsOffered() throws Exception {
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = "Mix";
        recipe.items.add(new ProjectData.recipeItem());
        ProjectData.recipeData row = new ProjectData.recipeData();
        row.values = new LinkedList<String>(Arrays.asList("r1", "3"));
        recipe.datas.add(row);
        project.getData().recipes.add(recipe);
        download();
        // The device row has r0, r1 and r2, one value more than the single-item recipe's row
        // holds.
        FileUtils.writeStringToFile(device("www/storage2/Mix.rcp"), "[{\"r0\":\"r1\",\"r1\":\"5\",\"r2\":\"7\"}]", StandardCharsets.UTF_8);

        DataMergeJDialog merge = new DataMergeJDialog(null, false, project, device(), false, 2);
        // Opened with 2 as the last argument, the list must still contain one entry for the longer
        // row.
        assertEquals(1, ((javax.swing.JList<?>) field(merge, "jList")).getModel().getSize());
        merge.dispose();
    }
}
