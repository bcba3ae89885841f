/*
 * Builds a web visualization package for a project and delivers it either into a local folder or
 * to a device over FTP, from a two-tab dialog. Both paths go through downloadTo, which unpacks the
 * wwwAMIT.zip template into a target folder and then fills its data subfolder by calling the
 * export and copy helpers in a fixed order. That order ends with the init configuration and the
 * device files. The directory tab builds straight into the chosen folder on the event thread,
 * while the FTP tab builds into the visu folder on a worker thread, uploads it and then deletes
 * it. Connection and path settings are read from the project settings, with defaults, and are
 * written back only when the user has changed them.
 */
package org.renvimex.myscadaproject.downloadEasy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.InitConfigUsersStruct;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.unzip;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.DownloadCookie;
import org.renvimex.myscadaproject.download.Download;
import org.renvimex.myscadaproject.download.DownloadUtility;

public class DownloadEasyJDialog extends JDialog {

    /**
     * Besides dialog texts, the two radio button labels from this bundle also serve as the remote
     * directory names passed to changeDirectory and stored as amitPlcDir. Editing those texts
     * therefore changes where uploads go, and makes saved values that no longer match fall back to
     * the first label.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/downloadEasy/Bundle");
    private Project project;
    /**
     * Non-null only while an FTP run started from onDownloadClicked is in progress. runFtpDownload
     * shows its result dialog only if this is still set, so cancelDownload clearing it suppresses
     * the message. The worker clears it itself after runFtpDownload returns.
     */
    Thread threadFTP = null;

    /**
     * Creates new form DownloadEasyJDialog
     *
     * @param parent
     * @param modal
     * @param context
     */
    public DownloadEasyJDialog(java.awt.Frame parent, boolean modal, DownloadCookie context) {
        super(parent, modal);
        initComponents();
        Utility.setEditorIcon(this);
        setTitle(bundle.getString("DownloadEasyJDialog.title") + " \"" + context.project.getName() + "\"");
        this.project = context.project;

        // Stored settings replace the placeholder texts that initComponents set from the bundle.
        // Each getter substitutes a default for a blank or out-of-range stored value; for example,
        // a stored port of 70000 shows as 21.
        jTextFieldDir.setText(getAmitPath());
        jTextFieldIP.setText(getAmitIp());
        jTextFieldUser.setText(getAmitUser());
        jTextFieldPsw.setText(getAmitPsw());
        jSpinnerPort.setValue(getAmitPort());
        // getAmitPlcDir only ever returns one of the two radio labels, so anything other than the
        // first label selects the second button.
        if (getAmitPlcDir().equals(bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text"))) {
            jRadioButtonDir1.setSelected(true);
        } else {
            jRadioButtonDir2.setSelected(true);
        }

        org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
        // When saveAllEditors returns true, the constructor blocks the calling thread for five
        // seconds before returning. An interrupt during the sleep ends it early and is ignored.
        if (u.saveAllEditors(project)) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Writes each project screen into a subfolder of dirData chosen by its viewAcess level, as a
     * gzipped SVG plus gzipped .js and .mem companions taken from the project folder. The same
     * HashMap is handed to every makeVizuFile call, so whatever it records carries over from
     * screen to screen. An exception on one screen, including a null viewAcess unboxed in the
     * range test, skips only that screen.
     */
    private void exportScreens(Download download, String dirData) {
        HashMap h = new HashMap();
        for (ProjectData.obrazovka ob : project.getData().obrazovky) {
            try {
                String dirVis = dirData + File.separator;
                // Levels 0 to 9 get a folder named by the digit, so viewAcess 3 gives dirData/3.
                // Any other value, such as 12 or -1, goes to the folder named by the last subDir
                // entry.
                if (ob.viewAcess >= 0 && ob.viewAcess <= 9) {
                    dirVis += ob.viewAcess.toString();
                } else {
                    dirVis += ProjectData.subDir[ProjectData.subDir.length - 1];
                }
                File d = new File(dirVis);
                d.mkdirs();

                String projFname = project.getPathProj() + File.separator + ob.name + ".svg";

                // The steps below expect this call to have produced dirVis/<name>.svg, which they
                // gzip and then delete.
                download.makeVizuFile(ob, dirVis + File.separator, false, h, false, "", true);

                String targetFile = dirVis + File.separator + ob.name + ".svg";
                String targetFile1 = targetFile + ".gz";
                Utility u = new Utility();
                // Only the gzipped copy is kept, because the plain .svg is deleted right after. A
                // screen named Main therefore ends up as Main.svg.gz.
                u.fileToGzip(targetFile, targetFile1);
                try {
                    File soubJed = new File(targetFile);
                    soubJed.delete();
                } catch (Exception e) {
                }

                // The companion files come from the project folder, not from the export. For a
                // screen named Main, <project>/Main.svg.js becomes Main.svg.js.gz and
                // <project>/Main.svg.mem becomes Main.svg.mem.gz, placed beside the SVG.
                targetFile1 = targetFile + ".js.gz";
                u.fileToGzip(projFname + ".js", targetFile1);
                targetFile1 = targetFile + ".mem.gz";
                u.fileToGzip(projFname + ".mem", targetFile1);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies every regular .ttf file from the project's Fonts folder into the last subDir folder
     * under dirData. The extension is matched case-insensitively, so .TTF counts. A missing Fonts
     * folder makes listFiles return null and nothing is copied; a failed copy skips just that
     * file. Commons IO copyFile creates the destination's parent folders, so the target folder
     * need not exist yet.
     */
    public void copyFonts(String dirData) {

        File fontDir = new File(project.getPathProj(), "Fonts");

        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File file) {
                if (file.isFile()) {
                    if (file.getName().toLowerCase().endsWith(".ttf")) {
                        return true;
                    }
                }
                return false;
            }
        };

        String dirFonts = dirData + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator;

        File[] listOfFiles = fontDir.listFiles(fileFilter);
        if (listOfFiles != null) {

            for (File f : listOfFiles) {
                try {
                    org.apache.commons.io.FileUtils.copyFile(f, new File(dirFonts + f.getName()));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Copies png, jpg and jpeg images from the project's shared image folder into an images folder
     * below the last subDir folder. Unlike copyFonts, the extension test is case-sensitive, so
     * photo.PNG is skipped, and dot-prefixed files are excluded. Returns at once when the source
     * folder does not exist.
     */
    private void copyImages(String dirData) {
        File imgDir = new File(project.getPathProj() + File.separator + ProjectData.directoryDataEveryImages);

        if (!imgDir.exists()) {
            return;
        }

        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File file) {
                if (!file.isDirectory() && !file.getName().startsWith(".")) {
                    if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg")) {
                        return true;
                    }
                }
                return false;
            }
        };

        String dirImages = dirData + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "images" + File.separator;

        File[] listOfFiles = imgDir.listFiles(fileFilter);
        for (File f : listOfFiles) {
            try {
                org.apache.commons.io.FileUtils.copyFile(f, new File(dirImages + f.getName()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Updates the project's initConf and gzips the project's initConf.json into the last subDir
     * folder as init.conf.gz. When IsAMIT is set, the user list is rebuilt from the project users
     * and the RFID and virtual keyboard options are copied from settings; otherwise initConf is
     * written as it stands. downloadTo sets the recipe fields of initConf before calling this
     * method.
     */
    private void writeInitConf(String dirData) {

        if (ProjectDataVersion.IsAMIT) {
            if (project.getData().users != null) {
                // A fresh list replaces any earlier one, so repeated downloads do not accumulate
                // duplicate users. If the project's users are null, the previous list is left as
                // it is.
                project.getData().initConf.users = new ArrayList();
                for (ProjectData.userOne uo : project.getData().users) {
                    project.getData().initConf.users.add(new InitConfigUsersStruct(uo.id, uo.name, uo.psw, uo.level, uo.mail, uo.tel, uo.hidden, uo.groupIDs));
                }
            }

            project.getData().initConf.RFIDuse = project.getData().settings.RFIDuse;
            project.getData().initConf.RFIDnumeric = project.getData().settings.RFIDnumeric;
            project.getData().initConf.RFIDtime = project.getData().settings.RFIDtime;

            project.getData().initConf.virtualKeyboard = project.getData().settings.virtualKeyboard;
            project.getData().initConf.virtualKeyboardOptions = project.getData().settings.virtualKeyboardOptions;
        }
        project.getData().writeInitConf();

        File d = new File(dirData + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1]);
        d.mkdirs();
        Utility u = new Utility();
        u.fileToGzip(project.getPathProj() + File.separator + "initConf.json", dirData + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "init.conf.gz");
    }

    /**
     * Copies every entry of the project's Documents folder into dirData/Documents, which is
     * created even when there is nothing to copy. A missing source folder yields a null listing
     * and no copies. Entries that copyFile rejects, such as subfolders, are skipped silently.
     */
    private void copyDocuments(String dirData) {
        File docDir = new File(dirData, "Documents");
        docDir.mkdirs();
        File documents = new File(project.getPathProj(), "Documents");
        File[] f = documents.listFiles();
        if (f != null) {
            new DownloadUtility();
            String dirDestPath = dirData + File.separator + "Documents" + File.separator;
            for (File fs : f) {
                try {
                    org.apache.commons.io.FileUtils.copyFile(fs, new File(dirDestPath + fs.getName()));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Normalizes digital alarm definitions in the project's cas.json, saves the file back only if
     * something changed, and then gzips it into the last subDir folder as cas.json.gz. Parse or
     * write errors are printed through data.printStackTrace but still let the gzip step run. Any
     * failure in the gzip step is swallowed by the outer catch.
     */
    private void processCas(String dirData) {

        try {
            String casPath = project.getPathProj() + File.separator + "cas.json";
            File fCas = new File(casPath);
            if (fCas.exists()) {
                try {
                    String jsonFromFile = FileUtils.readFileToString(fCas, "UTF-8");
                    Gson gson = new Gson();
                    java.util.List<ProjectData.alarmCAS> casData = gson.fromJson(jsonFromFile, new TypeToken<java.util.List<ProjectData.alarmCAS>>() {
                    }.getType());
                    boolean zmena = false;
                    // digital alarms are normalized to a single limit of 0 or 1 and type 0
                    for (ProjectData.alarmCAS cas : casData) {
                        if (cas.digital) {
                            // A digital alarm is left alone only when min equals max and that
                            // value is 0 or 1. Otherwise a nonzero max becomes 1 and min is set to
                            // max: min 0 with max 5 becomes 1 and 1, and min 1 with max 0 becomes
                            // 0 and 0.
                            if (cas.min.doubleValue() != cas.max.doubleValue() || ((cas.max != 1) && (cas.max != 0))) {
                                if (cas.max != 0) {
                                    cas.max = 1.0;
                                }
                                cas.min = cas.max;
                                zmena = true;
                            }
                            if (cas.type != 0) {
                                cas.type = 0;
                                zmena = true;
                            }
                        }
                    }
                    if (zmena) {

                        // The list is serialized with ArrayList as the declared type and written
                        // over the project's cas.json, so the normalized values persist in the
                        // project and not only in the package. The one-second pause follows this
                        // write and comes before the gzip that reads the same file.
                        String json = gson.toJson(casData, ArrayList.class);
                        FileUtils.writeStringToFile(fCas, json, "UTF-8");
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            }
            Utility u = new Utility();
            u.fileToGzip(project.getPathProj() + File.separator + "cas.json", dirData + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "cas.json.gz");

        } catch (Exception e) {
        }
    }

    /**
     * Copies the mp3 files, and then the ogg files, that data.loadFiles finds in the project's
     * sounds folder into dirData/sounds. That target folder is created first. A file that fails to
     * copy is skipped.
     */
    private void copySounds(String dirData) {
        String soundDir = dirData + File.separator + "sounds";
        File d = new File(soundDir);
        d.mkdirs();

        soundDir = soundDir + File.separator;

        String pct = project.getPathProj() + File.separator + "sounds";

        File[] f = data.loadFiles(pct, "mp3");
        for (File fs : f) {
            try {
                org.apache.commons.io.FileUtils.copyFile(fs, new File(soundDir + fs.getName()));
            } catch (Exception e) {
            }
        }

        File[] f1 = data.loadFiles(pct, "ogg");
        for (File fs : f1) {
            try {
                org.apache.commons.io.FileUtils.copyFile(fs, new File(soundDir + fs.getName()));
            } catch (Exception e) {
            }
        }

    }

    /**
     * Each getAmit getter reads one stored setting and substitutes a default when it is null or
     * blank. Here the default is a folder under data.getDocDir().
     */
    private String getAmitPath() {
        String amitPath = project.getData().settings.amitPath;
        if ((amitPath == null) || amitPath.isBlank()) {
            amitPath = data.getDocDir() + File.separator + "AMIT";
        }
        return amitPath;

    }

    private String getAmitIp() {
        String amitIP = project.getData().settings.amitIP;
        if ((amitIP == null) || amitIP.isBlank()) {
            amitIP = "192.168.0.1";
        }
        return amitIP;

    }

    private String getAmitUser() {
        String amitUser = project.getData().settings.amitUser;
        if ((amitUser == null) || amitUser.isBlank()) {
            amitUser = "admin";
        }
        return amitUser;

    }

    /**
     * A whitespace-only stored password is replaced by the empty string, which is also what the
     * field then shows and what downloadTo compares against.
     */
    private String getAmitPsw() {
        String amitPsw = project.getData().settings.amitPsw;
        if ((amitPsw == null) || amitPsw.isBlank()) {
            amitPsw = "";
        }
        return amitPsw;

    }

    /**
     * Accepts 0 through 65535. Null, or anything outside that range such as -5 or 70000, falls
     * back to 21.
     */
    private Integer getAmitPort() {
        Integer amitPort = project.getData().settings.amitPort;
        if ((amitPort == null) || (amitPort < 0) || (amitPort > 65535)) {
            amitPort = 21;
        }
        return amitPort;

    }

    /**
     * Always returns one of the two radio labels. A blank stored value, or one that matches
     * neither current label, maps to the first label.
     */
    private String getAmitPlcDir() {
        String amitPlcDir = project.getData().settings.amitPlcDir;
        if ((amitPlcDir == null) || amitPlcDir.isBlank()) {
            amitPlcDir = bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text");
        } else {
            if (!(amitPlcDir.equals(bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text")) || amitPlcDir.equals(bundle.getString("DownloadEasyJDialog.jRadioButtonDir2.text")))) {
                amitPlcDir = bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text");
            }
        }
        return amitPlcDir;

    }

    /**
     * Builds the package into data.getVisuDir(), connects over FTP with the dialog's values,
     * clears and refills the remote folder, and then deletes the local build. err records how far
     * it got: 0 build failed, 1 connection failed, 2 remote folder setup failed, 3 remote clearing
     * failed, 4 upload failed, 5 success. That value picks the message shown at the end. It runs
     * on the worker thread started by onDownloadClicked and updates jLabelInfo as it goes.
     */
    final void runFtpDownload() {
        int err = 0;

        jLabelInfo.setText(bundle.getString("PrepareProject"));
        // dir is false, so downloadTo skips the empty-folder check and clears whatever the visu
        // folder already holds.
        int b = downloadTo(data.getVisuDir(), false);
        if (b == 1) {
            // Set to 1 before connecting, so an exception or a null client from connectDevice is
            // reported as a connection failure.
            err = 1;
            try {
                ProjectData.device dev = new ProjectData.device();
                dev.type = "amit";
                dev.ip = jTextFieldIP.getText();
                // The cast relies on the spinner's number model holding Integer values.
                dev.port = (int) jSpinnerPort.getValue();
                dev.ftpName = jTextFieldUser.getText();
                dev.ftpPassword = jTextFieldPsw.getText();
                dev.connType = 0;

                jLabelInfo.setText(bundle.getString("ConnectFTP"));
                org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
                BoxFTPClient klient = u.connectDevice(dev, jLabelInfo);
                if (klient != null && klient.isConnected()) {
                    try {
                        // From here, any failing step leaves err at the last value reached. For
                        // example, a false result from uploadAllFiles leaves 4.
                        err = 2;
                        // Each step must report success before the next runs. The sequence is:
                        // change into the selected PLC directory, then create and enter www and
                        // then renvimex. createDirectory must return true for the chain to
                        // continue.
                        if (klient.changeDirectory(getAmitPlcDir())) {

                            if (klient.createDirectory("www")) {
                                if (klient.changeDirectory("www")) {

                                    if (klient.createDirectory("renvimex")) {
                                        if (klient.changeDirectory("renvimex")) {
                                            err = 3;
                                            // The remote renvimex folder is emptied before upload,
                                            // so files from an earlier project do not remain. A
                                            // negative count is treated as failure.
                                            if (klient.deleteAllFiles(jLabelInfo, true) >= 0) {
                                                err = 4;
                                                if (klient.uploadAllFiles(data.getVisuDir(), true, jLabelInfo)) {
                                                    err = 5;
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    // Disconnect from the server
                    klient.disconnect();
                }
            } catch (Exception e) {
            }

        }

        // The local build is deleted whenever it was made, whether or not the upload succeeded.
        // The next FTP run therefore always rebuilds from scratch.
        if (b == 1) {

            Utility u = new Utility();
            u.deleteDir(data.getVisuDir());
        }

        // No message appears once cancelDownload has cleared threadFTP, so a cancelled run ends
        // silently.
        if (threadFTP != null) {
            switch (err) {
                case 0 -> {
                    OptionPaneDialogs od = new OptionPaneDialogs();
                    od.MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Prj"), project.getName(), jTextFieldIP.getText()),
                            bundle.getString("DOWNLOAD-PROJECT"), JOptionPane.INFORMATION_MESSAGE, od.getIcon("bad100"));
                }
                case 1 -> {
                    OptionPaneDialogs od = new OptionPaneDialogs();
                    od.MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Conn"), project.getName(), jTextFieldIP.getText()),
                            bundle.getString("DOWNLOAD-PROJECT"), JOptionPane.INFORMATION_MESSAGE, od.getIcon("bad100"));
                }
                case 2 -> {
                    OptionPaneDialogs od = new OptionPaneDialogs();
                    // The folder-setup message depends on which PLC folder was selected, with the
                    // message key chosen by the second radio button.
                    od.MessageDialog(this, String.format(bundle.getString(jRadioButtonDir2.isSelected() ? "PROJECT-S-WAS-NOT-DOWNLOADED-FD" : "PROJECT-S-WAS-NOT-DOWNLOADED-SD"), project.getName(), jTextFieldIP.getText()),
                            bundle.getString("DOWNLOAD-PROJECT"), JOptionPane.INFORMATION_MESSAGE, od.getIcon("bad100"));
                }
                case 3 -> {
                    OptionPaneDialogs od = new OptionPaneDialogs();
                    od.MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Delete"), project.getName(), jTextFieldIP.getText()),
                            bundle.getString("DOWNLOAD-PROJECT"), JOptionPane.INFORMATION_MESSAGE, od.getIcon("bad100"));
                }
                case 4 -> {
                    OptionPaneDialogs od = new OptionPaneDialogs();
                    od.MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Upload"), project.getName(), jTextFieldIP.getText()),
                            bundle.getString("DOWNLOAD-PROJECT"), JOptionPane.INFORMATION_MESSAGE, od.getIcon("bad100"));
                }
                case 5 -> {
                    OptionPaneDialogs od = new OptionPaneDialogs();
                    od.MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-SUCCESSFULLY-DOWNLOADED-IP"), project.getName(), jTextFieldIP.getText()),
                            bundle.getString("DOWNLOAD-PROJECT"), JOptionPane.INFORMATION_MESSAGE, od.getIcon("info100"));
                }
                default -> {
                }
            }
        }

    }

    /**
     * Builds the package straight into the folder typed in jTextFieldDir and reports the outcome:
     * 1 means success, 2 means the folder already held files, and anything else means failure. It
     * runs on the event thread, so the dialog does not respond until the build ends.
     */
    final void runDirDownload() {
        int b = downloadTo(jTextFieldDir.getText(), true);
        switch (b) {
            case 1 -> {
                OptionPaneDialogs od = new OptionPaneDialogs();
                od.MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-SUCCESSFULLY-DOWNLOADED"), project.getName(), jTextFieldDir.getText()),
                        bundle.getString("DOWNLOAD-PROJECT"), JOptionPane.INFORMATION_MESSAGE, od.getIcon("info100"));

            }
            case 2 -> {
                OptionPaneDialogs od = new OptionPaneDialogs();
                od.MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Empty"), project.getName(), jTextFieldDir.getText()),
                        bundle.getString("DOWNLOAD-PROJECT"), JOptionPane.INFORMATION_MESSAGE, od.getIcon("info100"));
            }
            default -> {
                OptionPaneDialogs od = new OptionPaneDialogs();
                od.MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED"), project.getName(), jTextFieldDir.getText()),
                        bundle.getString("DOWNLOAD-PROJECT"), JOptionPane.INFORMATION_MESSAGE, od.getIcon("bad100"));
            }
        }

    }

    /**
     * Builds the complete package under pathDir. It saves changed settings, prepares the folder,
     * unpacks wwwAMIT.zip from data.getHomeDir(), and then fills pathDir/data through the helpers.
     * Any exception returns 0 and leaves whatever was already written in place.
     */
    private int downloadTo(String pathDir, boolean dir) { // 0 - failed, 1 - OK, 2 - target directory is not empty
        try {

            // A blank path fails before any settings are saved or folders are touched. A null path
            // throws here and also ends in 0.
            if (pathDir.isBlank()) {
                return 0;
            }
            File dest = new File(pathDir.trim());

            if (dir) {
                // Settings are rewritten only when the canonical target differs from
                // getAmitPath(), so keeping the default folder saves nothing.
                if (!dest.getCanonicalPath().equals(getAmitPath())) {
                    project.getData().settings.amitPath = dest.getCanonicalPath();
                    project.getData().writeSettings();
                }
            } else {
                String plcDir = jRadioButtonDir1.isSelected() ? bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text") : bundle.getString("DownloadEasyJDialog.jRadioButtonDir2.text");
                // A change to any one of IP, user, password, port or PLC folder saves all five
                // together.
                if (!jTextFieldIP.getText().equals(getAmitIp())
                        || !jTextFieldUser.getText().equals(getAmitUser())
                        || !jTextFieldPsw.getText().equals(getAmitPsw())
                        || (int) jSpinnerPort.getValue() != getAmitPort()
                        || !plcDir.equals(getAmitPlcDir())) {

                    project.getData().settings.amitIP = jTextFieldIP.getText();
                    project.getData().settings.amitUser = jTextFieldUser.getText();
                    project.getData().settings.amitPsw = jTextFieldPsw.getText();
                    project.getData().settings.amitPort = (int) jSpinnerPort.getValue();
                    project.getData().settings.amitPlcDir = plcDir;
                    project.getData().writeSettings();

                }
            }
            dest.mkdirs();
            String[] ll = null;
            // Only the directory mode refuses a non-empty target, returning 2 before anything is
            // deleted. The FTP mode continues into deleteDir and discards the old contents of the
            // visu folder. A null listing, for example when the path names a file, throws and
            // returns 0.
            if (dir) {
                ll = dest.list();
                if (ll.length > 0) {
                    return 2;
                }
            }

            Utility u = new Utility();
            u.deleteDir(dest.getCanonicalPath());

            File wwwZIP = new File(data.getHomeDir(), "wwwAMIT.zip");
            unzip extract = new unzip();
            // The template archive supplies the static web files; the project-specific data folder
            // is added inside it afterwards.
            extract.unzipArchive(wwwZIP, dest);

            File dirData = new File(dest.getAbsolutePath(), "data");
            dirData.mkdirs();

            Download download = new Download(project);

            exportScreens(download, dirData.getAbsolutePath());

            copyFonts(dirData.getAbsolutePath());

            copyImages(dirData.getAbsolutePath());

            String dirVis = dirData.getAbsolutePath();

            // Created here because exportScreens only makes this folder when some screen has an
            // out-of-range level, and the users.json gzip below writes into it.
            File d = new File(dirVis + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1]);
            d.mkdirs();

            String targetFile = project.getPathProj() + File.separator + "users.json";
            String targetFile1 = dirVis + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "users.json.gz";
            u.fileToGzip(targetFile, targetFile1);

            copyDocuments(dirData.getAbsolutePath());

            // The recipes and their remote URL are stored on initConf here, and both must be set
            // before writeInitConf is called further down in this sequence.
            project.getData().initConf.recipes = download.makeRecipesProc(project, dirData.getAbsolutePath() + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1], false);
            project.getData().initConf.recipesRemoteURL = project.getData().settings.recipesRemoteURL;

            processCas(dirData.getAbsolutePath());

            copySounds(dirData.getAbsolutePath());

            writeInitConf(dirData.getAbsolutePath());

            dirVis = dirData.getAbsolutePath() + File.separator;
            // Two files generated by Download, the last-download info and the device
            // configuration, finish the data folder.
            download.makeLastDownloadInfo(dirVis, false);

            dirVis = dirData.getAbsolutePath() + File.separator;
            download.makeDeviceConf(dirVis);

            return 1;

        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Interrupts a running FTP worker and clears threadFTP so that its result dialog is skipped,
     * then closes the dialog. Interrupting only sets the thread's flag, and runFtpDownload itself
     * does not check it. The build or transfer therefore goes on unless the helpers it calls react
     * to the interrupt.
     */
    private void cancelDownload() {
        if (threadFTP != null && threadFTP.isAlive()) {
            threadFTP.interrupt();
            threadFTP = null;
        }
        DownloadEasyJDialog.this.dispose();
    }

    private static void showOnlineHelp() {
        openHelp.openHelp("152");
    }

    /**
     * Disables the Download button so a run cannot be started twice, then defers the work with
     * invokeLater until the current click event has been handled. The button is never re-enabled,
     * because either path disposes the dialog at its end. The directory tab runs on the event
     * thread, while the FTP tab gets its own thread stored in threadFTP.
     */
    private void onDownloadClicked() {
        jButtonDownload.setEnabled(false);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The active tab is identified by comparing the selected component with the panel
                // fields by identity.
                if (jTabbedPaneMain.getSelectedComponent() == jPanelDir) {
                    runDirDownload();
                    DownloadEasyJDialog.this.dispose();
                } else if (jTabbedPaneMain.getSelectedComponent() == jPanelFTP) {
                    threadFTP = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            runFtpDownload();
                            threadFTP = null;
                            DownloadEasyJDialog.this.dispose();
                        }
                    });
                    threadFTP.start();
                }

            }
        });

    }

    /**
     * Opens vyberCestu starting from the current field text. A null result leaves the field
     * unchanged.
     */
    private void chooseDirectory() {
        File fDir = new org.renvimex.myscadaproject.Utility().vyberCestu(bundle.getString("SELECT-DIRECTORY-FOR-DOWNLOAD"), false, jTextFieldDir.getText(), null);
        if (fDir != null) {
            jTextFieldDir.setText(fDir.getAbsolutePath());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Generated layout code. The placeholder texts set from the bundle here are overwritten by
        // the constructor with the stored settings.
        buttonGroupPlcDir = new ButtonGroup();
        jRadioButtonDir2 = new JRadioButton();
        jButtonCancel = new CustomButton().Cancel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jTabbedPaneMain = new JTabbedPane();
        jPanelFTP = new JPanel();
        jLabel2 = new JLabel();
        jTextFieldIP = new JTextField();
        jLabel3 = new JLabel();
        jTextFieldUser = new JTextField();
        jLabel4 = new JLabel();
        jTextFieldPsw = new JTextField();
        jLabelInfo = new JLabel();
        jLabel5 = new JLabel();
        jSpinnerPort = new JSpinner();
        jRadioButtonDir1 = new JRadioButton();
        jLabel6 = new JLabel();
        jPanelDir = new JPanel();
        jLabel1 = new JLabel();
        jTextFieldDir = new JTextField();
        jButtonDir = new JButton();
        jButtonDownload = new CustomButton("Save24");

        buttonGroupPlcDir.add(jRadioButtonDir2);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDir2, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jRadioButtonDir2.text")); // NOI18N

        // Closing the window disposes it without going through cancelDownload, so a running FTP
        // thread keeps threadFTP set and still shows its result.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.title")); // NOI18N
        setResizable(false);

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener((ActionEvent evt) -> {
            cancelDownload();
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener((ActionEvent evt) -> {
            showOnlineHelp();
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel2.text")); // NOI18N

        jTextFieldIP.setText(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jTextFieldIP.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel3.text")); // NOI18N

        jTextFieldUser.setText(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jTextFieldUser.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel4.text")); // NOI18N

        jTextFieldPsw.setText(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jTextFieldPsw.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabelInfo.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel5.text")); // NOI18N

        // The port defaults to 21 and is limited to 1 through 65535, in steps of 1.
        jSpinnerPort.setModel(new SpinnerNumberModel(21, 1, 65535, 1));

        buttonGroupPlcDir.add(jRadioButtonDir1);
        // Default selection only; the constructor re-selects a button from the stored PLC folder.
        jRadioButtonDir1.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDir1, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jRadioButtonDir1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel6.text")); // NOI18N

        GroupLayout jPanelFTPLayout = new GroupLayout(jPanelFTP);
        jPanelFTP.setLayout(jPanelFTPLayout);
        jPanelFTPLayout.setHorizontalGroup(
            jPanelFTPLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelFTPLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelFTPLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabelInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelFTPLayout.createSequentialGroup()
                        .addGroup(jPanelFTPLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(jPanelFTPLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanelFTPLayout.createSequentialGroup()
                                .addComponent(jTextFieldIP, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel5)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(jSpinnerPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel6)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(jRadioButtonDir1)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonDir2)
                                .addGap(0, 135, Short.MAX_VALUE))
                            .addComponent(jTextFieldPsw)
                            .addComponent(jTextFieldUser, Alignment.TRAILING))))
                .addContainerGap())
        );
        jPanelFTPLayout.setVerticalGroup(
            jPanelFTPLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelFTPLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelFTPLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextFieldIP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(jSpinnerPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonDir1)
                    .addComponent(jRadioButtonDir2)
                    .addComponent(jLabel6))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanelFTPLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jTextFieldUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanelFTPLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jTextFieldPsw, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabelInfo, GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jPanelFTP.TabConstraints.tabTitle"), jPanelFTP); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel1.text")); // NOI18N

        jTextFieldDir.setText(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jTextFieldDir.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDir, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jButtonDir.text")); // NOI18N
        jButtonDir.addActionListener((ActionEvent evt) -> {
            chooseDirectory();
        });

        GroupLayout jPanelDirLayout = new GroupLayout(jPanelDir);
        jPanelDir.setLayout(jPanelDirLayout);

        jPanelDirLayout.setHorizontalGroup(
            jPanelDirLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelDirLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanelDirLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(jPanelDirLayout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 513, Short.MAX_VALUE))
                    .addGroup(Alignment.LEADING, jPanelDirLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jTextFieldDir)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jButtonDir, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanelDirLayout.setVerticalGroup(
            jPanelDirLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanelDirLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanelDirLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jTextFieldDir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonDir))
                .addContainerGap(73, Short.MAX_VALUE))
        );

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jPanelDir.TabConstraints.tabTitle"), jPanelDir); // NOI18N

        jButtonDownload.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/Save24.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDownload, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jButtonDownload.text")); // NOI18N
        jButtonDownload.addActionListener((ActionEvent evt) -> {
            onDownloadClicked();
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonDownload)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jButtonCancel)
                .addContainerGap())
            .addComponent(jTabbedPaneMain)
        );

        // Download and Cancel share one width, and the vertical link below also gives them the
        // same height as the help button.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonDownload});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jTabbedPaneMain)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp, Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonDownload)))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonDownload, jButtonOnlineHelp});

        pack();
    }// </editor-fold>                        

    private ButtonGroup buttonGroupPlcDir;
    private JButton jButtonCancel;
    private JButton jButtonDir;
    private JButton jButtonDownload;
    private JButton jButtonOnlineHelp;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabelInfo;
    /**
     * These panels are package-private and are compared by identity in onDownloadClicked to tell
     * which tab is active.
     */
    JPanel jPanelDir;
    JPanel jPanelFTP;
    private JRadioButton jRadioButtonDir1;
    private JRadioButton jRadioButtonDir2;
    private JSpinner jSpinnerPort;
    JTabbedPane jTabbedPaneMain;
    private JTextField jTextFieldDir;
    private JTextField jTextFieldIP;
    private JTextField jTextFieldPsw;
    private JTextField jTextFieldUser;
    // End of variables declaration                   
}
