package org.renvimex.myscadaproject.dialogs;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.bonjour.Bonjour;
import org.renvimex.datamodule.controls.ResizeUndecoratedJDialog;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.myscadaproject.ProjectTopComponent;
import org.renvimex.myscadaproject.check.CheckProject;
import org.renvimex.myscadaproject.check.CheckProjectSettingDialog;
import org.renvimex.myscadaproject.cookie.DownloadCookie;
import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class DownloadDialog extends ResizeUndecoratedJDialog implements HelpCtx.Provider {

    private javax.swing.JButton jButtonDownload;
    private javax.swing.JCheckBox jCheckBoxCheck;
    private javax.swing.JCheckBox jCheckBoxEmbeddedFonts;
    private javax.swing.JCheckBox jCheckBoxTar;
    private javax.swing.JLabel jLabelStatus;
    private javax.swing.JList jListDevice;
    private javax.swing.JProgressBar jProgressBarDownload;
    private org.renvimex.myscadaproject.Utility utility = new org.renvimex.myscadaproject.Utility();
    private DownloadCookie context = null;
    private a[] list = null;
    private b downloadThread = null;
    private JRootPane jrp = null;
    private ProjectTopComponent ptc = null;
    private boolean defSendTAR = true;
    private Bonjour bonjour = null;

    /**
     * One entry of the device list: its label, whether it was found online and whether it is checked.
     */
    final class a {
        private String a;
        private final Boolean b;
        private boolean c = false;

        public a(String aName, Boolean aOnLine) {
            a = aName;
            b = aOnLine;
        }

        public final boolean a() {
            return c;
        }

        public final void a(final boolean check) {
            c = check;
        }

        public final Color b() {
            // Online entries get the online colour; all others use the dialog background.
            if (b) {
                return ProjectData.colorBonjourOnline;
            }
            return colorBk;
        }

        @Override
        public final String toString() {
            return a;
        }
    }

    /**
     * Opens the project-check settings dialog when checking is enabled. Otherwise it shows a
     * not-available message.
     */
    static void access$3500(DownloadDialog dialog, ActionEvent event) {
        if (ProjectData.CheckProjectEnable) {
            CheckProjectSettingDialog settingDialog = new CheckProjectSettingDialog(WindowManager.getDefault().getMainWindow(),
                    true, dialog.context.project, true, false);
            TopComponent component = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (component != null) {
                settingDialog.setLocationRelativeTo(component.getRootPane());
            }
            settingDialog.setVisible(true);
            return;
        }
        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("UNAVAILABLE-FUNCTION-NEXT-RELEASE"), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("UNAVAILABLE-FUNCTION"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(dialog.getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
    }

    static void access$3600(DownloadDialog dialog, ActionEvent event) {
        // The same button starts a download or, while one is running, only clears its flag; the
        // thread stops itself at its next check.
        if (dialog.downloadThread != null && dialog.downloadThread.isAlive()) {
            dialog.downloadThread.a_4 = false;
            return;
        }
        dialog.d();
    }

    static void access$3700(DownloadDialog dialog, ActionEvent event) {
        dialog.ptc.dlgDownloadEmbeddedFonts = dialog.jCheckBoxEmbeddedFonts.isSelected();
    }

    /**
     * Background download to all checked devices; a_4 is the running flag, b the current FTP connection.
     */
    final class b extends Thread {
        public boolean a_4 = false;
        public BoxFTPClient b = null;

        private b() {
        }

        @Override
        public final void run() {
            a_4 = true;
            jListDevice.setEnabled(false);
            // The TAR choice is captured once, when the download starts.
            defSendTAR = jCheckBoxTar.isSelected();
            try {
                jButtonDownload.setText("Stop Downloading");
                jButtonDownload.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png")));
                jProgressBarDownload.setVisible(true);
                jProgressBarDownload.setIndeterminate(true);
                try {

                    int i = 0;
                    String sn;
                    ArrayList<ProjectData.device> selkArray = new ArrayList<>();
                    jProgressBarDownload.setIndeterminate(true);
                    if (jCheckBoxCheck.isSelected()) {
                        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CHECKING-PROJECT"));
                        Map checkFine = new HashMap<>();
                        CheckProject check;
                        try {
                            check = new CheckProject(context.project, null);
                            checkFine = check.check();
                        } catch (Exception e) {
                            data.printStackTrace(e);
                        }
                        // If check() threw, checkFine stays an empty map and the error count is
                        // taken from that.
                        CheckProject.errorNoStruct null3EW = CheckProject.getErrorNo(checkFine);
                        if (null3EW.all > 0) {
                            Object[] options = {ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DownloadDialog.jButtonDownload.text"), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("REPAIR-PROJECT"), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CancelDownload")};
                            // The result is the option index: 0 downloads anyway, 1 opens the
                            // repair view and closes this dialog, 2 cancels. Closing the prompt
                            // returns -1, which falls through to default and continues the
                            // download.
                            switch (JOptionPane.showOptionDialog(jrp, String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("PROJECT-HAS-ERRORS"), null3EW.errors, null3EW.warnings), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CHECKING-WARNING"),
                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                    JOptionPane.QUESTION_MESSAGE,
                                    null,
                                    options,
                                    options[1])) {
                                case 1:
                                    final Map check50 = checkFine;
                                    // The check results go into a final local so the anonymous
                                    // Runnable can carry them to the event thread.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        private Map map;

                                        @Override
                                        public final void run() {
                                            CheckProject.showCheckProjectTopComponent(context.project, map);
                                        }

                                        {
                                            this.map = check50;
                                        }
                                    });
                                    dispose();
                                    return;
                                case 2:
                                    dispose();
                                    return;
                                default:
                                    break;
                            }
                        }
                    }
                    Boolean useNoZipLog = false;
                    // zjistime zaskrtnuta zarizeni
                    for (a entry : list) {
                        // a_4 is cleared by the Stop button, which stops further devices from
                        // being queued; any device already being sent finishes first.
                        if (!a_4) {
                            break;
                        }
                        if (entry.c) {
                            ProjectData.device selektedDevice = null;
                            // The first data.devices.size() rows of list map one-to-one, by
                            // position, to data.devices; rows past that are discovered devices
                            // whose label ends in the IP after the last space. i is bumped for
                            // every row, checked or not, so this mapping depends on list keeping
                            // that order.
                            if (i < data.devices.size()) {
                                selektedDevice = (ProjectData.device) data.devices.get(i);
                            } else {
                                // A label with no space gives a one-element array, so the row is
                                // skipped and nothing is sent to it.
                                String ipadr[] = entry.a.split(" ");
                                if (ipadr.length > 1) {
                                    if (bonjour != null) {
                                        // The discovered-device list is read under
                                        // bonjour.zamekJmdns; other code holding the same lock
                                        // cannot change it while it is being searched.
                                        synchronized (bonjour.zamekJmdns) {
                                            List<ProjectData.device> bonjourDelajs;
                                            bonjourDelajs = bonjour.getDevicesBonjour();
                                            for (ProjectData.device device : bonjourDelajs) {
                                                if (device.ip.equals(ipadr[ipadr.length - 1])) {
                                                    selektedDevice = device;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (selektedDevice != null) {
                                selkArray.add(selektedDevice);
                                if (selektedDevice.type.equalsIgnoreCase("renviMex Box")
                                        || selektedDevice.type.equalsIgnoreCase("myLOGGER")) {
                                    useNoZipLog = true;
                                }
                            }
                        }
                        i++;
                    }

                    String nedeviceMe = "";
                    // The user-password check runs only when at least one selected device is a
                    // renviMex Box or myLOGGER.
                    if (useNoZipLog) {
                        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CHECKING-USERS"));
                        String de;
                        // a() returns the names of users with bad passwords; a non-empty result
                        // shows the error and adds a project-user error, but does not stop the
                        // loop below.
                        if (!(de = a()).isEmpty()) {
                            JOptionPane.showMessageDialog(jrp, String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("USER-HAS-BAD-PASSWORD"), de), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ERROR"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                            nedeviceMe += ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("BAD-PROJECT-USER");
                            d();
                        }
                    }
                    String seshave = "";
                    HashMap<String, String> dev2DevPodminka = new HashMap<>();
                    // podrobime je kontrole
                    for (ProjectData.device device : selkArray) {
                        try {
                            String deviceMe = device.alias;
                            // A device with no alias is named by its type and IP, with "Desktop"
                            // shown as "renviMex Pro".
                            if (deviceMe == null || deviceMe.isEmpty()) {
                                if (device.type.equalsIgnoreCase("Desktop")) {
                                    deviceMe = "renviMex Pro " + device.ip;
                                } else {
                                    deviceMe = device.type + " " + device.ip;
                                }
                            }
                            jLabelStatus.setText(String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CHECKING-SELECTED-DEVICE-S"), deviceMe));
                            // b is the thread's connection field, shared with the helpers called
                            // below, and is replaced for each device; it is disconnected after
                            // every device and any error from that is ignored.
                            b = utility.connectDevice(device, false);

                            if ((b != null) && b.isConnected()) {
                                String kam = "";

                                HashMap<String, String> sysHash = null;
                                if (device.type.equalsIgnoreCase("renviMex Box") || device.type.equalsIgnoreCase("myLOGGER")) {
                                    sysHash = utility.getSystemDB(device, b);
                                    if (!sysHash.isEmpty()) {
                                        // mame system db musime zkontrolovat
                                        sn = sysHash.get("sn");
                                        // A device whose reported "sn" is missing or matches
                                        // neither its stored serNo nor the fixed value here is
                                        // recorded as "Bad serNo" and skipped.
                                        if (sn != null && (device.serNo.equals(sn) || "A15703F5X394".equals(sn))) {
                                            String pn;
                                            pn = sysHash.get("pn");
                                            // The part number is read under "pn" first, then "PN".
                                            if (pn == null) {
                                                pn = sysHash.get("PN");
                                            }
                                            // Part numbers starting with "BOX" or "BEX" are both
                                            // sent down the Logger path; "PNL" goes down the Panel
                                            // path; any other prefix is reported as a bad device
                                            // type.
                                            if (pn.startsWith("BOX")) { // box
                                                kam = "Logger"; // logger je Box
                                            } else if (pn.startsWith("BEX")) { // box
                                                kam = "Logger"; // logger je Box
                                            } else if (pn.startsWith("PNL")) { // panel
                                                kam = "Panel";
                                            } else {
                                                kam = "Bad device type";
                                            }
                                        } else {
                                            kam = "Bad serNo";
                                        }
                                    }
                                }
                                // An empty kam means either not a Box/myLOGGER, or an empty system
                                // DB, so the type is then asked of the device itself.
                                if (kam.isEmpty()) {
                                    org.renvimex.myscadaproject.Utility uti = new org.renvimex.myscadaproject.Utility();
                                    kam = uti.getDeviceType(device, b, false);
                                }

                                try {

                                    if (kam.equalsIgnoreCase("Logger")) {

                                        a();
                                        RenvimexJS.MakeVisuRet ret;
                                        if (!(ret = a(device, deviceMe, b, defSendTAR, sysHash, dev2DevPodminka)).ok) {
                                            if (ret.errorString.isEmpty()) {
                                                // A device whose transfer fails is listed on its own
                                                // line in seshave, with the error text in brackets
                                                // if there is one. Connection and type problems go
                                                // into nedeviceMe instead.
                                                seshave += deviceMe + "\n";
                                            } else {
                                                seshave += deviceMe + " (" + ret.errorString + ")\n";
                                            }
                                        }

                                    } else if (kam.equalsIgnoreCase("renviMex Pro") || kam.equalsIgnoreCase("Desktop") || kam.equalsIgnoreCase("android7")) {
                                        HashMap<String, String> card = utility.getLicFile(device, b);
                                        a();
                                        RenvimexJS.MakeVisuRet ret;
                                        // Non-Logger targets always get a TAR when
                                        // ProjectData.NewLoggerOnlyZip is set, whatever the
                                        // checkbox says.
                                        if (!(ret = b(device, deviceMe, b, ProjectData.NewLoggerOnlyZip || defSendTAR, card, dev2DevPodminka)).ok) {
                                            if (ret.errorString.isEmpty()) {
                                                seshave += deviceMe + "\n";
                                            } else {
                                                seshave += deviceMe + " (" + ret.errorString + ")\n";
                                            }
                                        }

                                    } else if (kam.equalsIgnoreCase("RaspberryPI")) {
                                        HashMap<String, String> card = utility.getLicFile(device, b);
                                        a();
                                        RenvimexJS.MakeVisuRet ret;
                                        if (!(ret = b(device, deviceMe, b, ProjectData.NewLoggerOnlyZip || defSendTAR, card, dev2DevPodminka)).ok) {
                                            if (ret.errorString.isEmpty()) {
                                                seshave += deviceMe + "\n";
                                            } else {
                                                seshave += deviceMe + " (" + ret.errorString + ")\n";
                                            }
                                        }
                                    } else if (kam.equalsIgnoreCase("Panel")) {
                                        HashMap<String, String> card = utility.getLicFile(device, b);
                                        a();
                                        RenvimexJS.MakeVisuRet ret;
                                        if (!(ret = b(device, deviceMe, b, ProjectData.NewLoggerOnlyZip || defSendTAR, card, dev2DevPodminka)).ok) {
                                            if (ret.errorString.isEmpty()) {
                                                seshave += deviceMe + "\n";
                                            } else {
                                                seshave += deviceMe + " (" + ret.errorString + ")\n";
                                            }
                                        }
                                    } else if (kam.equalsIgnoreCase("Apple")) { // apple

                                        a();
                                        if (b.appleStack) {
                                            HashMap<String, String> card = utility.getLicFile(device, b);
                                            RenvimexJS.MakeVisuRet ret;
                                            if (!(ret = b(device, deviceMe, b, ProjectData.NewLoggerOnlyZip || defSendTAR, card, dev2DevPodminka)).ok) {
                                                if (ret.errorString.isEmpty()) {
                                                    seshave += deviceMe + "\n";
                                                } else {
                                                    seshave += deviceMe + " (" + ret.errorString + ")\n";
                                                }
                                            }
                                        } else if (b.appleZip) {
                                            RenvimexJS.MakeVisuRet ret;
                                            // The appleZip path builds the package, then uploads
                                            // it with a(device, deviceMe, b, true). ret.ok is set
                                            // true just before the test, so the max-link message
                                            // branch is never reached.
                                            if ((ret = a(null, device, deviceMe, true, false, b, null, true, dev2DevPodminka, jCheckBoxEmbeddedFonts.isSelected())).ok) {
                                                ret.ok = false;
                                                int maxLink = 5;
                                                ret.ok = true;
                                                if (ret.ok) {
                                                    ret.ok = a(device, deviceMe, b, true);
                                                } else if (maxLink > 1) {
                                                    JOptionPane.showMessageDialog(jrp, String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ERROR-MAX-LINK"), ret.noViewLinks, deviceMe, maxLink), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ERROR"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                                                }
                                            }
                                            b();
                                            if (!ret.ok) {
                                                seshave += deviceMe + "\n";
                                            }
                                        } else if (!a(device, deviceMe, b)) {
                                            seshave += deviceMe + "\n";
                                        }
                                    } else if (kam.equalsIgnoreCase("Bad serNo")) {
                                        nedeviceMe += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("BAD-DEVICE'S-SERIAL-NUMBER-FOR-S"), deviceMe);
                                    } else if (kam.equalsIgnoreCase("Bad device type")) {
                                        nedeviceMe += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("BAD-DEVICE'S-TYPE-FOR-S"), deviceMe);
                                    } else if (kam.equalsIgnoreCase("Locked") || kam.equalsIgnoreCase("Apple Locked")) {
                                        nedeviceMe += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("PROJECT-IN-DEVICE-S-IS-LOCKED"), deviceMe);
                                    } else if (kam.isEmpty()) {
                                        nedeviceMe += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("UNAVAILABLE-DEVICE-S"), deviceMe);
                                    } else {
                                        nedeviceMe += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("INCOMPATIBLE-DEVICE-S-(S-TYPE)-WITH-RENVIMEX-EDITOR"), deviceMe, kam);
                                    }
                                } catch (Exception e) {
                                    data.printStackTrace(e);
                                }
                                try {
                                    b.disconnect();
                                } catch (Exception e) {
                                }
                            } else {
                                nedeviceMe += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("UNAVAILABLE-DEVICE-S"), deviceMe);
                            }
                        } catch (Exception e) {
                            data.printStackTrace(e);
                        }
                        // The map is dropped after the first device, so every later device passes
                        // null to the helpers as its dev2DevPodminka.
                        if (dev2DevPodminka != null) {
                            dev2DevPodminka = null;
                        }
                    }

                    jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("SHOWING-RESULT"));
                    jProgressBarDownload.setIndeterminate(false);
                    // After a stop, no result dialog is shown.
                    if (a_4) {
                        // Success is reported only when both error lists are empty.
                        if (nedeviceMe.isEmpty() && seshave.isEmpty()) {
                            JOptionPane.showMessageDialog(jrp, ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ENDED-SUCCESSFULLY"), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-SUCCESSFULL"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/ok100.png")));
                            d();
                        } else {
                            String priprs = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ENDED-WITH-ERROR");
                            if (!nedeviceMe.isEmpty()) {
                                priprs += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("NOT-CONNECTED-DEVICE-S-PLEASE-CHECK-IP-AND-PORT-SETTING"), nedeviceMe);
                            }
                            if (!seshave.isEmpty()) {
                                priprs += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("TRANSFER-ERROR-TO-DEVICE-S"), seshave);
                            }
                            JOptionPane.showMessageDialog(jrp, priprs, ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ERROR"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                        }
                    }
                    jLabelStatus.setText("");
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
                // The button text and icon are put back even when the inner block threw.
                jButtonDownload.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-TO-DEVICES"));
                jButtonDownload.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/up.png")));
                jProgressBarDownload.setIndeterminate(false);
            } catch (Exception e) {
                data.printStackTrace(e);
            }
            // The list is enabled again even when the run ended by an exception.
            jListDevice.setEnabled(true);
            jLabelStatus.setText("");
        }
    }
}
