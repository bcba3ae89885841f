/*
 * Lets the user pick a device, either a configured one from the list or one found with Find, and a
 * local folder, then runs upload on a separate thread. upload copies the device's FTP folder,
 * unpacks project.zip, and restore turns the device-form files back into the project's form. When
 * a project archive was present, openProject then adds or rereads that folder as a project on the
 * event thread. The static helpers use only the folder they are given and the global data.
 */
package org.renvimex.myscadaproject.dialogs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.CustomButton;

/**
 * Reads a project back from a device: the device is taken from the configured devices or found by
 * Bonjour (UploadNewDialog), its FTP folder is copied into a local folder and the archives that
 * DownloadDialog sends (Layouts.zip, Fonts.zip, Scripts.zip) are unpacked there; the packed project
 * (project.zip) is unpacked there too, its views and connections given back in the project's form,
 * and that folder added to the projects.
 */
public class UploadDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    private final Project project;
    /**
     * Device picked with Find; it is used only when nothing is selected in the list.
     */
    private ProjectData.device found = null;
    /**
     * Target folder, by default "<project name>_upload" in the downloads folder; the "..." chooser
     * replaces it.
     */
    private File dir;

    public UploadDialog(java.awt.Frame parent, boolean modal, Project project) {
        super(parent, modal);
        this.project = project;
        initComponents();
        Utility.setEditorIcon(this);
        DefaultListModel<String> model = new DefaultListModel<String>();
        // Rows are added in data.devices order, so a list index is also an index into
        // data.devices.
        for (ProjectData.device d : data.devices) {
            model.addElement(d.alias + " (" + d.ip + ")");
        }
        jListDevices.setModel(model);
        dir = new File(data.getDownloadsDir(), project.getName() + "_upload");
        jLabelDir.setText(dir.getAbsolutePath());
    }

    private ProjectData.device selectedDevice() {
        int i = jListDevices.getSelectedIndex();
        // A list selection wins over found; Find clears the selection, so after Find the found
        // device is used.
        if (i >= 0 && i < data.devices.size()) {
            return data.devices.get(i);
        }
        return found;
    }

    /**
     * Copies the device's FTP folder into dir and unpacks the archives; false when the device
     * cannot be reached or not every file was read.
     */
    public boolean upload(ProjectData.device device, File dir, javax.swing.JLabel info) {
        BoxFTPClient client = new BoxFTPClient();
        info.setText(bundle.getString("CONNECTING-TO-DEVICE") + " " + device.ip);
        // Uses port 21 with the device's FTP login; a failed connection stops here, with nothing
        // downloaded or unpacked.
        if (!client.connect(device.ip, 21, device.ftpName, device.ftpPassword)) {
            info.setText(String.format(bundle.getString("NOT-CONNECTED-DEVICE-S-PLEASE-CHECK-IP-AND-PORT-SETTING"), device.ip));
            return false;
        }
        // One-element arrays, so downloadAllFiles can write into the caller's counters how many
        // files it saw and how many it read.
        int[] count = new int[] { 0 };
        int[] success = new int[] { 0 };
        try {
            // At "/" the client stays in its starting folder; any other path is entered first.
            if (!device.getPath().equals("/")) {
                client.changeDirectory(device.getPath());
            }
            client.downloadAllFiles(info, dir.getAbsolutePath(), count, success, true);
        } finally {
            // Disconnects whether or not the download throws.
            client.disconnect();
        }
        // Unpacked before restore, so the files taken out of project.zip are converted by restore
        // as well.
        boolean packed = unpackProject(dir);
        restore(dir);
        if (packed) {
            // upload runs off the event thread, and opening the project works on the project tree,
            // so it is queued to the event thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    openProject(dir);
                }
            });
        }
        info.setText(String.format(bundle.getString("UploadDialog.done"), success[0], count[0], dir.getAbsolutePath()));
        // True only when at least one file was seen and all of them were read: 12 of 12 gives
        // true, while 11 of 12 or 0 of 0 gives false. The label shows the counts either way.
        return count[0] > 0 && count[0] == success[0];
    }

    /**
     * Unpacks the project that a download packed for the device (project.zip) into dir and
     * removes the archive; false when dir holds none.
     */
    public static boolean unpackProject(File dir) {
        File zip = new File(dir, "project.zip");
        if (!zip.isFile()) {
            return false;
        }
        new org.renvimex.datamodule.Utility().dirFromZip(zip.getAbsolutePath(), dir.getAbsolutePath());
        // The result is that of the delete, so an archive that was unpacked but not removed also
        // gives false, and upload then opens nothing.
        return zip.delete();
    }

    /**
     * Adds the project in dir to the list and selects it, as importing a project does; a project
     * already open there is read again.
     */
    public static void openProject(File dir) {
        org.renvimex.myscadaproject.Utility utility = new org.renvimex.myscadaproject.Utility();
        for (Project open : data.projects) {
            // Both sides are made absolute first, so a relative and an absolute spelling of the
            // same folder match.
            if (new File(open.getPathProj()).getAbsoluteFile().equals(dir.getAbsoluteFile())) {
                // Rereads the open project from disk so the uploaded files replace what it held,
                // then repaints the tree and selects the project.
                open.getData().readProject(new java.util.ArrayList<String>());
                utility.repaintStrom();
                utility.selectNode(open, null, null, null, null, ProjectData.TypeProject);
                return;
            }
        }
        // Otherwise the folder becomes a new project, which is added and then selected.
        Project uploaded = new Project(dir.getAbsolutePath(), ProjectData.TypeProject);
        utility.addProject(uploaded, null);
        utility.selectNode(uploaded, null, null, null, null, ProjectData.TypeProject);
    }

    /**
     * Unpacks Layouts.zip, Fonts.zip and Scripts.zip into their folders and removes the archives;
     * gives back the files that the download wrote in the device's form: each view
     * "<prefix><name>.svggz" as "<name>.svg", "<prefix><projectID>_views.json" as views.json, and
     * connections.json ({"connections":[...]}) as the project's list of connections.
     */
    public static void restore(File dir) {
        for (String name : new String[] { "Layouts", "Fonts", "Scripts" }) {
            File zip = new File(dir, name + ".zip");
            // Each archive goes into its own folder, created if missing, and is removed after
            // unpacking; an absent archive is skipped.
            if (zip.exists()) {
                File target = new File(dir, name);
                target.mkdirs();
                new org.renvimex.datamodule.Utility().dirFromZip(zip.getAbsolutePath(), target.getAbsolutePath());
                zip.delete();
            }
        }
        // the download's prefix is the ten-digit time and "_" (Download.filePrefix)
        for (File f : dir.listFiles()) {
            String name = f.getName();
            // Worked case: "1234567890_Main.svggz" (21 characters) keeps characters 11 to 14 and
            // gives "Main.svg". The .svggz is deleted only when gunzipping succeeds, so a failed
            // one stays.
            if (name.matches("\\d{10}_.+\\.svggz") && new org.renvimex.datamodule.Utility().fileFromGzip(f.getAbsolutePath(), new File(dir, name.substring(11, name.length() - 6) + ".svg").getAbsolutePath())) {
                f.delete();
            } else if (name.matches("\\d{10}_.*_views\\.json")) {
                // The part between the prefix and "_views" may be anything, even empty.
                f.renameTo(new File(dir, "views.json"));
            }
        }
        File connections = new File(dir, "connections.json");
        try {
            JsonElement json = JsonParser.parseString(FileUtils.readFileToString(connections, StandardCharsets.UTF_8));
            // Only the device's object form is converted. A file that already holds the list is a
            // JSON array and is left as it is, so restore can run twice on the same folder.
            if (json.isJsonObject()) {
                Gson gson = new Gson();
                List<ProjectData.spojeniAll> list = new ArrayList<ProjectData.spojeniAll>();
                // Expects a "connections" member holding an array; each element becomes one
                // wrapper with one of its three fields filled from that element.
                for (JsonElement one : json.getAsJsonObject().getAsJsonArray("connections")) {
                    // a PLC connection has its plcType, a database one its queryWrite, the rest are IoT
                    ProjectData.spojeniAll all = new ProjectData.spojeniAll();
                    if (one.getAsJsonObject().has("plcType")) {
                        all.spojPlc = gson.fromJson(one, ProjectData.spojeniPlc.class);
                    } else if (one.getAsJsonObject().has("queryWrite")) {
                        all.spojDb = gson.fromJson(one, ProjectData.spojeniDb.class);
                    } else {
                        all.spojIot = gson.fromJson(one, ProjectData.spojeniIot.class);
                    }
                    list.add(all);
                }
                // Overwrites connections.json with the list of wrappers in Gson's default form.
                FileUtils.writeStringToFile(connections, gson.toJson(list), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
        }
    }

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jListDevices = new javax.swing.JList<String>();
        jLabelDir = new javax.swing.JLabel();
        jLabelStatus = new javax.swing.JLabel(" ");
        jButtonFind = new CustomButton().Add();
        jButtonDir = new javax.swing.JButton("...");
        jButtonUpload = new CustomButton().OK();
        jButtonClose = new CustomButton().Cancel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("UploadDialog.title"));
        jListDevices.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jListDevices);
        jButtonFind.setText(bundle.getString("UploadDialog.find"));

        jButtonFind.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The dialog is modal, so setVisible returns only after the user picks a device or
                // cancels.
                UploadNewDialog dlg = new UploadNewDialog(null, true);
                dlg.setLocationRelativeTo(UploadDialog.this);
                dlg.setVisible(true);
                // Cancelling returns null and keeps any device found earlier.
                if (dlg.getDevice() != null) {
                    found = dlg.getDevice();
                    jListDevices.clearSelection();
                    jLabelStatus.setText(found.nameBonjour + " (" + found.ip + ")");
                }
            }
        });
        jButtonDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The chooser opens in the parent of the current folder.
                JFileChooser fc = new JFileChooser(dir.getParentFile());
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (fc.showOpenDialog(UploadDialog.this) == JFileChooser.APPROVE_OPTION) {
                    dir = fc.getSelectedFile();
                    jLabelDir.setText(dir.getAbsolutePath());
                }
            }
        });
        jButtonUpload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                final ProjectData.device device = selectedDevice();
                if (device == null) {
                    return;
                }
                // Disabled so a second click cannot start a parallel transfer into the same
                // folder; it is turned back on when the thread ends.
                jButtonUpload.setEnabled(false);
                // the transfer runs off the event thread, the label shows its progress
                new Thread() {
                    @Override
                    public void run() {
                        boolean ok = upload(device, dir, jLabelStatus);
                        jButtonUpload.setEnabled(true);
                        if (!ok) {
                            // On failure the status text, e.g. the not-connected message, becomes
                            // the text of the error dialog.
                            JOptionPane.showMessageDialog(UploadDialog.this, jLabelStatus.getText(), bundle.getString("DEVICE-ERROR"), JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }.start();
            }
        });
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelDir, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDir))
                    .addComponent(jLabelStatus, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonFind)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonUpload)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonClose)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDir)
                    .addComponent(jButtonDir))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelStatus)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonFind)
                    .addComponent(jButtonUpload)
                    .addComponent(jButtonClose))
                .addContainerGap())
        );
        pack();
    }

    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonDir;
    private javax.swing.JButton jButtonFind;
    private javax.swing.JButton jButtonUpload;
    private javax.swing.JLabel jLabelDir;
    private javax.swing.JLabel jLabelStatus;
    private javax.swing.JList<String> jListDevices;
    private javax.swing.JScrollPane jScrollPane1;
}
