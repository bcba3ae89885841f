/*
 * Runs a connection test against one configured device in a dialog and reports the result as icons
 * and an HTML message. The constructor builds the layout and shows an indeterminate progress bar
 * with a "testing" message. It then starts a worker thread that asks the device for its type
 * string, either directly or through an FTP connection, and splits off optional version and OS
 * fields. For the five known types the worker may confirm access with an HTTP upload and lists the
 * local projects whose project ID matches the device. All widget changes are queued to the event
 * dispatch thread in call order, so the final message lands after the icon changes.
 */
package org.renvimex.myscadaproject.device;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.download.DownloadUtility;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class TestDialog extends JDialog implements HelpCtx.Provider {
    /** Set when the device refused the serial number used as password. */
    public boolean falseSerNoUse = false;

    private JButton jButtonClose;
    private JButton jButtonOnlineHelp;
    private JLabel jLabelBad;
    private JLabel jLabelFaq;
    private JLabel jLabelInfo;
    private JLabel jLabelOK;
    private JProgressBar jProgressBarInfo;
    /**
     * Supplies the runtime messages, which are format strings filled with the device name, type,
     * version, OS or project data.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/device/Bundle"); // NOI18N

    /** Creates new form TestDialog */
    public TestDialog(java.awt.Frame parent, boolean modal, final ProjectData.device device) {
        super(parent, modal);
        
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        jButtonClose = new JButton();
        jProgressBarInfo = new JProgressBar();
        jLabelOK = new JLabel();
        jLabelBad = new JLabel();
        jLabelFaq = new JLabel();
        jLabelInfo = new JLabel();
        jButtonOnlineHelp = new JButton();

        // Closing the window disposes the dialog instead of hiding it, the same as the Close
        // button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(TestDialog.class, "TestDialog.title")); // NOI18N
        setMinimumSize(new Dimension(371, 177));

        jButtonClose.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        jButtonClose.setText(NbBundle.getMessage(TestDialog.class, "TestDialog.jButtonClose.text")); // NOI18N
        jButtonClose.setFocusPainted(false);
        // Marked selected so the Close button starts out highlighted, matching the focus request
        // made once the test ends.
        jButtonClose.setSelected(true);
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        // The horizontal layout below fixes the bar at 211 pixels wide, so only this preferred
        // height of 14 takes effect.
        jProgressBarInfo.setPreferredSize(new Dimension(130, 14));

        jLabelOK.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/ok100.png"))); // NOI18N
        jLabelOK.setText(NbBundle.getMessage(TestDialog.class, "TestDialog.jLabelOK.text")); // NOI18N

        jLabelBad.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png"))); // NOI18N
        jLabelBad.setText(NbBundle.getMessage(TestDialog.class, "TestDialog.jLabelBad.text")); // NOI18N

        jLabelFaq.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/check96.png"))); // NOI18N
        jLabelFaq.setText(NbBundle.getMessage(TestDialog.class, "TestDialog.jLabelFaq.text")); // NOI18N

        jLabelInfo.setText(NbBundle.getMessage(TestDialog.class, "TestDialog.jLabelInfo.text")); // NOI18N
        jLabelInfo.setHorizontalTextPosition(SwingConstants.CENTER);

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(NbBundle.getMessage(TestDialog.class, "TestDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(TestDialog.class, "TestDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jProgressBarInfo, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 22, Short.MAX_VALUE).addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButtonClose)).addGroup(layout.createSequentialGroup().addComponent(jLabelOK).addGap(0, 0, 0).addComponent(jLabelBad).addGap(0, 0, 0).addComponent(jLabelFaq, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jLabelInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabelOK, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE).addComponent(jLabelBad, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabelInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabelFaq, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jButtonClose, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jButtonOnlineHelp, GroupLayout.Alignment.TRAILING)).addComponent(jProgressBarInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(10, 10, 10)));

        // Gives the Help and Close buttons the same height, even though Close carries text and
        // Help is fixed at 30 pixels wide.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonClose, jButtonOnlineHelp});

        pack();
        // </editor-fold>//GEN-END:initComponents

        Utility.setEditorIcon(this);
        setFocusable(true);

        // Falls back to the device type and IP joined by a space when the alias is null or empty,
        // so every message has a readable name.
        String alias = device.alias;
        if (alias == null || alias.isEmpty()) {
            alias = device.type + " " + device.ip;
        }
        final String deviceName = alias;

        // The bar is indeterminate because the test reports no progress; it only shows that work
        // is going on until a result comes in.
        jProgressBarInfo.setIndeterminate(true);
        // Both result icons start hidden and only one is shown later, while the check icon stays
        // visible during the test.
        jLabelOK.setVisible(false);
        jLabelBad.setVisible(false);
        jLabelInfo.setText(String.format(bundle.getString("TESTING-CONNECTION-WITH-DEVICE-S"), deviceName));

        // The connection test runs on its own thread so the dialog can open and show the
        // indeterminate progress bar while the device is contacted. The outcome is handed to the
        // event dispatch thread, which writes it into the labels once the test ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String deviceType = null;
                try {
                    // Types 1 and 2 ask the device directly. Any other value, including 0,
                    // connects over FTP first and queries through that client. If the connection
                    // fails, deviceType stays null and the unavailable message is shown. A null
                    // connType throws on unboxing, the throw is caught, and it ends the same way.
                    switch (device.connType) {
                        case 1:
                        case 2:
                            deviceType = new org.renvimex.myscadaproject.Utility().getDeviceType(device, true);
                            break;
                        default: {
                            BoxFTPClient client = new org.renvimex.myscadaproject.Utility().connectDevice(device, false);
                            if (client != null && client.isConnected()) {
                                deviceType = new org.renvimex.myscadaproject.Utility().getDeviceType(device, client, true);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                // Queued before any result icon changes, so the bar disappears first on the event
                // thread.
                setVisibleLater(jProgressBarInfo, false);
                String message = "";
                if (deviceType != null) {
                    String version = "";
                    String os = "";
                    // Response may be in the form "type;version;os"
                    if (deviceType.contains(";")) {
                        // For example "myPRO;1.2;linux" gives type "myPRO", version "1.2" and OS
                        // "linux". String.split drops trailing empty fields, so "myPRO;" yields a
                        // single part, and deviceType keeps its semicolon and is later treated as
                        // unknown.
                        String[] parts = deviceType.split(";");
                        if (parts.length >= 2) {
                            version = parts[1];
                            deviceType = parts[0];
                        }
                        if (parts.length >= 3) {
                            os = parts[2];
                        }
                    }
                    // An empty type, as from a reply like ";1.2", gives the unknown-device
                    // message. The check icon is hidden and the version is not appended.
                    if (deviceType.isEmpty()) {
                        setVisibleLater(jLabelFaq, false);
                        setVisibleLater(jLabelBad, true);
                        message = String.format(bundle.getString("CONNECT-TEST-BAD-UNKNOW-DEVICE-S"), deviceName);
                    } else {
                        // The type is compared case-insensitively with the five known names. Any
                        // other reply is either the serial-number refusal or an unknown device.
                        if (!deviceType.equalsIgnoreCase("myPRO") && !deviceType.equalsIgnoreCase("myMOBILE")
                                && !deviceType.equalsIgnoreCase("myHOME") && !deviceType.equalsIgnoreCase("myBOX")
                                && !deviceType.equalsIgnoreCase("myPANEL")) {
                            if (deviceType.equalsIgnoreCase("Bad serNo")) {
                                setVisibleLater(jLabelBad, true);
                                falseSerNoUse = true;
                                message = String.format(bundle.getString("CONNECT-TEST-BAD-DEVICE-S-HAS-BAD-SERIAL-NUMBER"), deviceName);
                            } else {
                                setVisibleLater(jLabelBad, true);
                                message = String.format(bundle.getString("CONNECT-TEST-BAD-UNKNOW-DEVICE-S"), deviceName);
                            }
                        } else {
                            boolean ok = true;
                            // Only links with connType above zero that are not myMOBILE are
                            // checked by upload; connType 0 reached the device over FTP and counts
                            // as OK. If writing or sending the file throws, ok stays false and
                            // message stays empty, so the label shows only any version and OS
                            // lines.
                            if (device.connType.intValue() > 0 && !deviceType.equalsIgnoreCase("myMOBILE")) {
                                ok = false;
                                // Verify access by uploading a small test file over HTTP
                                try {
                                    // The test file is written into the application's home
                                    // directory and overwritten with the same four characters on
                                    // each test.
                                    File file = new File(data.getHomeDir() + File.separator + "test.txt");
                                    FileUtils.writeStringToFile(file, "test", "UTF-8");
                                    if (!new org.renvimex.myscadaproject.Utility().sendByHttp(device, file.getAbsolutePath(), null, null)) {
                                        message = String.format(bundle.getString("CONNECT-TEST-BAD-PSW"), deviceName, deviceType);
                                    } else {
                                        ok = true;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            if (ok) {
                                setVisibleLater(jLabelOK, true);
                                message = String.format(bundle.getString("CONNECT-TEST-OK-AVAILABLE-DEVICE-S-(S-TYPE)"), deviceName, deviceType);
                                // A non-empty project ID read from the device adds an ID line,
                                // then a name line if a local project matches.
                                String projectID = new DownloadUtility().readProjectID(device, null);
                                if (!projectID.isEmpty()) {
                                    message = message + String.format(bundle.getString("ProjID"), projectID);
                                    String projectNames = "";
                                    // Only projects of type 0 whose settings carry the same ID are
                                    // joined with ", ". Two matches named A and B give "A, B", and
                                    // no match adds no name line.
                                    for (Project project : data.projects) {
                                        if (project.getType() == 0
                                                && project.getData().settings.projectID.equals(projectID)) {
                                            if (!projectNames.isEmpty()) {
                                                projectNames = projectNames + ", ";
                                            }
                                            projectNames = projectNames + project.getName();
                                        }
                                    }
                                    if (!projectNames.isEmpty()) {
                                        message = message + String.format(bundle.getString("ProjName"), projectNames);
                                    }
                                }
                            } else {
                                setVisibleLater(jLabelBad, true);
                            }
                        }
                        // Version and OS lines are appended in every branch for a non-empty type,
                        // including the refusal and unknown cases.
                        if (!version.isEmpty()) {
                            message = message + String.format(bundle.getString("VERSION"), version);
                        }
                        if (!os.isEmpty()) {
                            message = message + String.format(bundle.getString("OS"), os);
                        }
                    }
                } else {
                    setVisibleLater(jLabelBad, true);
                    message = String.format(bundle.getString("CONNECT-TEST-BAD-UNAVAILABLE-DEVICE-S"), deviceName);
                }
                final String text = message;
                // Queued after every setVisibleLater call from this thread, so these updates run
                // last. Hiding the progress bar again is harmless because it was already queued
                // hidden.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        jLabelFaq.setVisible(false);
                        // JLabel renders text that starts with "<html>" as HTML, which lets the
                        // combined message wrap across lines inside the label.
                        jLabelInfo.setText("<html>" + text + "</html>");
                        jProgressBarInfo.setVisible(false);
                        // Focus moves to Close once the result is shown, so pressing the default
                        // key dismisses the dialog.
                        jButtonClose.requestFocus();
                    }
                });
            }
        }).start();
    }

    private void jButtonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // Releases the dialog's window resources; the worker thread is not stopped by this, and
        // its queued updates then act on a disposed dialog.
        dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed
    
    private void jButtonOnlineHelpActionPerformed(ActionEvent evt) {
        // Opens the help topic by its string identifier rather than through getHelpCtx.
        openHelp.openHelp("83");
    }

    /**
     * Swing components must be changed on the event dispatch thread, so the worker thread sends
     * visibility changes through here. Tasks run in the order they were queued, so a later call
     * for the same component wins.
     */
    private void setVisibleLater(final Component component, final boolean visible) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                component.setVisible(visible);
            }
        });
    }

    public HelpCtx getHelpCtx() {
        // Returns no help context, so this dialog offers no context help through the
        // HelpCtx.Provider interface.
        return null;
    }

}
