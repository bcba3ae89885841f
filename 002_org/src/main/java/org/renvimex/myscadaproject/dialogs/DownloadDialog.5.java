package org.renvimex.myscadaproject.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.ListCellRenderer;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.controls.ResizeUndecoratedJDialog;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.myscadaproject.cookie.DownloadCookie;
import org.openide.util.HelpCtx;

public class DownloadDialog extends ResizeUndecoratedJDialog implements HelpCtx.Provider {
    
    // controls
    private JLabel jLabelStatus;

    // other
    private org.renvimex.datamodule.Utility datamoduleUtility = new org.renvimex.datamodule.Utility();
    private org.renvimex.myscadaproject.Utility utility = new org.renvimex.myscadaproject.Utility();
    private DownloadCookie context = null;
    private ListItem[] list = null;
    private Color colorBk = Color.GRAY;
    private JRootPane jrp = null;

    final class DownloadThread extends Thread {

        public boolean running = false;
        public BoxFTPClient client = null;

        private DownloadThread() {
        }

        // fix connections
        private static void rewriteConnections(String dirFrom, String dirTo) {
            String text = "";
            BufferedReader bf = null;
            try {
                bf = new BufferedReader(new InputStreamReader(new FileInputStream(dirFrom + "connections.csv"), "UTF-8"));
                String line;
                while ((line = bf.readLine()) != null) {
                    int no = -1;
                    boolean modif = false;
                    String[] l;
                    // The split limit of 2 keeps any later semicolons inside l[1], so the rest of
                    // the row is copied unchanged.
                    if ((l = line.split(";", 2)) != null && l.length == 2) {
                        // read no
                        no = -1;
                        try {
                            // A first field that is not numeric leaves no at -1, and the line is
                            // copied as it is.
                            no = Integer.valueOf(l[0]);
                        } catch (Exception e) {
                        }
                        // Only rows of type S7New are rewritten, with their number replaced by
                        // that of S7. All other lines are copied verbatim.
                        if (no == ProjectData.TYPE_S7New.no) {
                            // convert S7New to S7
                            no = ProjectData.TYPE_S7.no;
                            modif = true;
                        }
                    }
                    // Lines are joined with "\n" and no newline follows the last one.
                    if (!text.isEmpty()) {
                        text += "\n";
                    }
                    if (modif) {
                        text += Integer.valueOf(no).toString() + ";" + l[1];
                    } else {
                        text += line;
                    }
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            } finally {
                if (bf != null) {
                    try {
                        bf.close();
                    } catch (Exception e) {
                    }
                }
            }
            BufferedWriter bw = null;
            try {
                // dirFrom and dirTo are used as plain prefixes, so each must end with a separator.
                // They may name the same directory, since the whole file is read before it is
                // written.
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dirTo + "connections.csv"), "UTF-8"));
                bw.write(text);
                bw.flush();
            } catch (IOException e) {
                data.printStackTrace(e);
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        // delete the temporary build directory
        private void deleteTempFiles() {
            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DELETE-TEMPORARY-FILES")); // NOI18N
            // Removes the ".visu" build directory next to the project path, which is the source
            // tree used by sendToDevice.
            new Utility().deleteDir(context.project.getPathProj() + ".visu");
        }

        // download files to the device
        private boolean sendToDevice(ProjectData.device d, String targetName, BoxFTPClient targetClient, boolean isPro) {
            boolean ok = false;
            String pathSource = context.project.getPathProj() + ".visu" + File.separatorChar;

            // reconnect to the device, only when a connection is open
            if (targetClient != null && targetClient.isConnected()) {
                targetClient.disconnect();
                // Only this local reference is replaced. The caller's client object keeps its
                // disconnected state.
                targetClient = utility.connectDevice(d, false);

                // copy to device
                try {
                    jLabelStatus.setText(String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CONNECTING-TO-DEVICE-S"), targetName)); // NOI18N

                    // read the downloaded projects
                    long number = 0;
                    // The download counter in .done.txt is kept only for non-Pro targets. A Pro
                    // target gets a packed project.zip instead of the unpacked tree.
                    if (!isPro) {
                        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("LOAD-DOWNLOAD'S-NUMBER")); // NOI18N
                        try {
                            long t = System.currentTimeMillis();
                            utility.download(targetClient, ".done.txt", data.getHomeDir() + File.separatorChar + ".done.txt", false);
                            File f = new File(data.getHomeDir() + File.separatorChar + ".done.txt");
                            boolean endless = false;
                            // Waits up to 100 rounds of 10 ms, about one second, for the local
                            // .done.txt to carry a modification time no older than t, so that the
                            // file read below is the fresh copy. The wait ends early once running
                            // is cleared.
                            for (int c = 100; c-- > 0 && !endless && running;) {
                                endless = true;
                                if (f.lastModified() < t) {
                                    endless = false;
                                    try {
                                        Thread.sleep(10);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            if (new File(data.getHomeDir() + File.separatorChar + ".done.txt").exists()) {
                                BufferedReader bf = new BufferedReader(new FileReader(new File(data.getHomeDir() + File.separatorChar + ".done.txt")));
                                String line;
                                // Each line is parsed and then incremented, so a file holding "5"
                                // gives 6. A line that does not parse still adds one to the
                                // previous value. A missing or empty file leaves number at 0.
                                while ((line = bf.readLine()) != null) {
                                    try {
                                        number = Integer.parseInt(line);
                                    } catch (Exception e) {
                                    }
                                    number++;
                                }
                                bf.close();
                            }
                        } catch (Exception e) {
                        }
                        // back stop
                        if (!running) {
                            return false;
                        }
                    }

                    // copy to target device
                    try {
                        // One-element arrays act as mutable counters, so that the recursive
                        // uploadDirectory can update the totals seen here. Success requires the
                        // two counts to be equal at the end.
                        int[] countSuccess = {0};
                        int[] countAll = {0};
                        if (isPro) {
                            // mark the project as downloaded and copy the packed project
                            datamoduleUtility.setFileText(pathSource + "project.downloaded", context.project.getName()); //NOI18N
                            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("COPY-NEW-PROJECT")); // NOI18N
                            // make sure that the "project.zip" is deleted
                            try {
                                // An earlier project.zip is removed before the upload. An error
                                // here is ignored, because the file may not exist.
                                targetClient.deleteFile("project.zip");
                            } catch (Exception e) {
                            }
                            try {
                                // countAll is raised before each upload and countSuccess only
                                // after it succeeds. If project.zip uploads but project.downloaded
                                // fails, the counts end at all = 2 and success = 1, so ok stays
                                // false.
                                countAll[0]++;
                                if (utility.upload(targetClient, pathSource + "project.zip", true)) {
                                    countSuccess[0]++;
                                    countAll[0]++;
                                    jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("COPY-NEW-FILE") + "\"downloaded\""); // NOI18N
                                    if (utility.upload(targetClient, pathSource + "project.downloaded", true)) {
                                        countSuccess[0]++;
                                        countAll[0]++;
                                        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("COPY-NEW-FILE") + "\"json\""); // NOI18N
                                        // The last entry of ProjectData.subDir is taken as the
                                        // folder holding datalogs.json.
                                        utility.upload(targetClient, pathSource + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "datalogs.json", false);
                                        // suppose the copy was successful, because the file "datalogs.json" need not exist
                                        countSuccess[0]++;
                                    }
                                }
                            } catch (Exception e) {
                                data.printStackTrace(e);
                            }
                        } else {
                            // delete all files on devices
                            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DELETE-OLD-FILES")); // NOI18N
                            int ret;
                            if ((ret = deleteRemoteFiles(targetClient, d)) < 0) {
                                // The counts are forced apart so they cannot compare equal, and
                                // the method returns false straight away.
                                countAll[0] = -1;
                                countSuccess[0] = -2;
                                return false;
                            }
                            // copy new project
                            uploadDirectory(targetClient, context.project.getPathProj() + ".visu", countSuccess, countAll);
                        }
                        // is download sucessfull ? - check value of all downloaded files
                        if (running && countAll[0] == countSuccess[0]) {
                            // create new number of downloads
                            if (!isPro) { // do not set number of downloads in the pro modification
                                // delete old number in the target project
                                jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CREATE-NEW-DOWNLOAD'S-NUMBER")); // NOI18N
                                try {
                                    // The old counter on the device is removed before the new
                                    // value is uploaded. A failed delete is ignored.
                                    targetClient.deleteFile(".done.txt");
                                } catch (Exception e) {
                                }
                                // back stop
                                if (!running) {
                                    return false;
                                }
                                try {
                                    // Short pause between the remote delete and the rewrite of the
                                    // local counter file.
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                }
                                // create a new number
                                try {
                                    BufferedWriter bw = new BufferedWriter(new FileWriter(data.getHomeDir() + File.separatorChar + ".done.txt"));
                                    // Writes the incremented value read earlier, so each
                                    // successful non-Pro download raises the device counter by
                                    // one.
                                    bw.write(String.valueOf(number));
                                    bw.flush();
                                    bw.close();
                                } catch (Exception e) {
                                    data.printStackTrace(e);
                                }
                                // wait for file creating
                                boolean endless = false;
                                File f = new File(data.getHomeDir() + File.separatorChar + ".done.txt");
                                for (int c = 100; c-- > 0 && !endless && running;) {
                                    endless = true;
                                    // Waits up to about one second, in 10 ms steps, until the
                                    // written file's modification time falls within the last
                                    // second. The wait stops early if running is cleared.
                                    if (f.lastModified() < System.currentTimeMillis() - 1000) {
                                        endless = false;
                                        try {
                                            Thread.sleep(10);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                // copy the number
                                if (!utility.upload(targetClient, data.getHomeDir() + File.separatorChar + ".done.txt", false)) {
                                    return false;
                                }
                                // back stop
                                if (!running) {
                                    return false;
                                }
                            }
                            ok = true;
                        }
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }
                    // back stop
                    if (!running) {
                        return false;
                    }

                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            }
            return ok;
        }

        // delete all files on the device and report a failure
        private int deleteRemoteFiles(BoxFTPClient targetClient, ProjectData.device d) {
            int ret;
            // A negative result from deleteAllFiles means some remote files could not be removed.
            // It is shown to the user and passed back to the caller.
            if ((ret = targetClient.deleteAllFiles(jLabelStatus)) < 0) {
                // files which cannot be deleted
                String name;
                // Label for the error dialog: the alias when one is set, then "renviMex Pro" plus
                // the IP for a Desktop device, and otherwise the device type plus the IP.
                if (d.alias != null && !d.alias.isEmpty()) {
                    name = d.alias;
                } else if (d.type.equalsIgnoreCase("Desktop")) { //NOI18N
                    name = "renviMex Pro " + d.ip;
                } else {
                    name = d.type + " " + d.ip;
                }
                JOptionPane.showMessageDialog(jrp,
                        String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DEVICE-PROJECT-ERROR"), name),
                        ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DEVICE-ERROR"),
                        JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
            }
            return ret;
        }

        // upload the directory tree recursively
        private void uploadDirectory(BoxFTPClient targetClient, String dir, int[] countSuccess, int[] countAll) {
            try {
                File directory = new File(dir);
                // If dir cannot be listed, listFiles returns null. The resulting exception is
                // caught below and logged, and the counts stay as they were.
                for (File fileEntry : directory.listFiles()) {
                    // Checked before every entry, so clearing running stops the copy between files
                    // at any depth of the tree.
                    if (!running) {
                        return;
                    }
                    if (fileEntry.isDirectory()) {
                        // make directory
                        targetClient.createDirectory(fileEntry.getName());
                        targetClient.changeDirectory(fileEntry.getName());
                        // copy the directory
                        uploadDirectory(targetClient, dir + File.separatorChar + fileEntry.getName(), countSuccess, countAll);
                        // return to the parent working directory
                        targetClient.changeDirectoryUp();
                    } else {
                        // count all files
                        countAll[0]++;

                        // copy the file
                        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("COPY-NEW-FILE") + fileEntry.getName()); // NOI18N
                        // An empty file counts as copied even when the upload reports failure.
                        // Only files add to countAll; directories never do.
                        if (utility.upload(targetClient, fileEntry.getPath(), true) || fileEntry.length() == 0) {
                            // count all successful files
                            countSuccess[0]++;
                        }
                    }
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }
    }

    class CheckListRendererItem extends JCheckBox implements ListCellRenderer {

        private CheckListRendererItem() {
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // One checkbox instance is reused for every cell, so every property is set again on
            // each call.
            setEnabled(list.isEnabled());
            // The list model must hold ListItem values, because value is cast without a check.
            setSelected(((ListItem) value).isSelected());
            setFont(list.getFont());
            setBackground(((ListItem) value).getColor());
            setForeground(list.getForeground());
            setOpaque(true);
            setText(value.toString());
            return this;
        }
    }

    final class ListItem {

        private String name = "";
        private final Boolean online;
        private boolean selected = false;

        public ListItem(String name, Boolean online) {
            this.name = name;
            this.online = online;
        }

        public final boolean isSelected() {
            return selected;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        public final Color getColor() {
            // online is unboxed here, so a ListItem must not be built with a null online flag.
            if (online) {
                return ProjectData.colorBonjourOnline;
            } else {
                // Offline items take the dialog's shared background colour, which is gray when the
                // dialog is created.
                return colorBk;
            }
        }

        @Override
        public final String toString() {
            return name;
        }
    }

}
