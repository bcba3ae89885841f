/*
 * Shows a dialog that checks whether a device can be reached over FTP, HTTP or HTTPS, and reports
 * its type, version and OS. The constructor shows only the FTP row for "myMOBILE" devices, and
 * only the HTTP and HTTPS rows for every other type. Each test button disables all the test
 * buttons through setTestRunning, then starts a worker thread. The thread copies the dialog's
 * device, sets the port from the row's spinner and a connType (0 FTP, 1 HTTP, 2 HTTPS), and asks
 * for the device type. showTestResult then turns the reply into an icon and an HTML message built
 * around the shared alias.
 */
package org.renvimex.myscadaproject.device;

import java.awt.Frame;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.download.DownloadUtility;

public class TestAllJDialogFTP extends javax.swing.JDialog {

    /**
     * Message texts for the test results; several are format strings that take the alias and, for
     * some keys, the type, version, OS or project data.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/device/Bundle");
    /**
     * Device under test; it is only read, and each test works on a fresh copy so the spinner ports
     * and typed passwords never change it.
     */
    private final ProjectData.device device;
    /**
     * Display name used in every result message; it falls back to the device type and IP when the
     * device has no alias.
     */
    private String alias;

    /**
     * Requires a non-null device with a non-null type, because both are dereferenced directly; the
     * visibility choices below depend on that type.
     */
    public TestAllJDialogFTP(Frame parent, boolean modal, ProjectData.device device) {
        super(parent, modal);
        // Must run first, because every component field used below is created here and is null
        // until then.
        initComponents();
        Utility.setEditorIcon(this);
        this.device = device;
        this.alias = device.alias;
        // A null or empty alias becomes the type, a space and the IP, so messages always name
        // something.
        if (alias == null || alias.isEmpty()) {
            alias = device.type + " " + device.ip;
        }

        // The match ignores case, so "mymobile" also gets the FTP-only layout.
        if (!device.type.equalsIgnoreCase("myMOBILE")) {
            jLabelFTP.setVisible(false);
            jSpinnerPortFtp.setVisible(false);
            jButtonTestFtp.setVisible(false);
            jLabelIconFtp.setVisible(false);
            jLabelResultFtp.setVisible(false);
            // pack() in initComponents set the height for all three rows; 60 pixels are taken off
            // to close the gap left by the one hidden FTP row.
            setSize(getWidth(), getHeight() - 60);
        } else {
            // Mobile devices are tested over FTP only, so the HTTP and HTTPS rows and their
            // password fields are hidden.
            jLabel2.setVisible(false);
            jSpinnerPortHttp.setVisible(false);
            jPasswordFieldHttp.setVisible(false);
            jButtonTestHttp.setVisible(false);
            jLabelIconHttp.setVisible(false);
            jLabelResultHttp.setVisible(false);
            jLabel3.setVisible(false);
            jSpinnerPortHttps.setVisible(false);
            jPasswordFieldHttps.setVisible(false);
            jButtonTestHttps.setVisible(false);
            jLabelIconHttps.setVisible(false);
            jLabelResultHttps.setVisible(false);
            // Two rows are hidden here, so the height shrinks by 130 rather than 60.
            setSize(getWidth(), getHeight() - 130);
        }
        // The progress bar only shows while a test is running; setTestRunning is the only other
        // place that changes its visibility.
        jProgressBarTest.setVisible(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelFTP = new javax.swing.JLabel();
        jButtonTestFtp = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jSpinnerPortHttp = new javax.swing.JSpinner();
        jButtonTestHttp = new javax.swing.JButton();
        jSpinnerPortHttps = new javax.swing.JSpinner();
        jButtonTestHttps = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jButtonHide = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        jLabelResultFtp = new javax.swing.JLabel();
        jProgressBarTest = new javax.swing.JProgressBar();
        jLabelResultHttps = new javax.swing.JLabel();
        jLabelResultHttp = new javax.swing.JLabel();
        jLabelIconFtp = new javax.swing.JLabel();
        jLabelIconHttps = new javax.swing.JLabel();
        jLabelIconHttp = new javax.swing.JLabel();
        jSpinnerPortFtp = new javax.swing.JSpinner();
        jLabel8 = new javax.swing.JLabel();
        jPasswordFieldHttp = new javax.swing.JPasswordField();
        jPasswordFieldHttps = new javax.swing.JPasswordField();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window frees the dialog, the same as the hide button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(711, 349));

        jLabelFTP.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelFTP, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabelFTP.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTestFtp, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jButtonTestFtp.text")); // NOI18N
        jButtonTestFtp.setFocusPainted(false);
        jButtonTestFtp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTestFtpActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabel5.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabel6.text")); // NOI18N

        // The range 0–65535 covers every TCP port, and the integer model makes getValue return an
        // Integer, which the HTTP handler casts to.
        jSpinnerPortHttp.setModel(new javax.swing.SpinnerNumberModel(80, 0, 65535, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTestHttp, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jButtonTestHttp.text")); // NOI18N
        jButtonTestHttp.setFocusPainted(false);
        jButtonTestHttp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTestHttpActionPerformed(evt);
            }
        });

        // HTTPS defaults to port 443 and uses the same full port range and Integer values as the
        // HTTP spinner.
        jSpinnerPortHttps.setModel(new javax.swing.SpinnerNumberModel(443, 0, 65535, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTestHttps, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jButtonTestHttps.text")); // NOI18N
        jButtonTestHttps.setFocusPainted(false);
        jButtonTestHttps.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTestHttpsActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabel3.text")); // NOI18N

        jButtonHide.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonHide, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jButtonHide.text")); // NOI18N
        jButtonHide.setFocusPainted(false);
        jButtonHide.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonHideActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabel7.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelResultFtp, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabelResultFtp.text")); // NOI18N

        // The bar only animates and never shows progress, so showing or hiding it is the whole
        // signal that a test is running.
        jProgressBarTest.setIndeterminate(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelResultHttps, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabelResultHttps.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelResultHttp, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabelResultHttp.text")); // NOI18N

        jLabelIconFtp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/faq36.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelIconFtp, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabelIconFtp.text")); // NOI18N

        jLabelIconHttps.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/faq36.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelIconHttps, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabelIconHttps.text")); // NOI18N

        jLabelIconHttp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/faq36.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelIconHttp, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabelIconHttp.text")); // NOI18N

        // FTP tests default to port 2121 instead of 21; the value is read as an Integer by the FTP
        // handler.
        jSpinnerPortFtp.setModel(new javax.swing.SpinnerNumberModel(2121, 0, 65535, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel8, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jLabel8.text")); // NOI18N

        // The starting password text comes from the bundle; an empty field means the HTTP test
        // keeps the copied device's httpHash.
        jPasswordFieldHttp.setText(org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jPasswordFieldHttp.text")); // NOI18N

        // Same rule for HTTPS: an empty field leaves the copied httpHash as it is.
        jPasswordFieldHttps.setText(org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jPasswordFieldHttps.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(TestAllJDialogFTP.class, "TestAllJDialogFTP.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        // Arranges one header row above three test rows. Each test row holds a caption, a port
        // spinner, an optional password field, a test button, a 36-pixel status icon and a result
        // label up to 80 pixels tall; the progress bar, help and hide buttons sit beneath.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jProgressBarTest, javax.swing.GroupLayout.PREFERRED_SIZE, 542, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonHide))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5)
                            .addComponent(jLabelFTP)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jSpinnerPortFtp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jSpinnerPortHttp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jSpinnerPortHttps, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGap(144, 144, 144)
                                        .addComponent(jButtonTestFtp))
                                    .addGroup(layout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addGroup(layout.createSequentialGroup()
                                                .addComponent(jPasswordFieldHttps, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jButtonTestHttps))
                                            .addGroup(layout.createSequentialGroup()
                                                .addComponent(jPasswordFieldHttp, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jButtonTestHttp)))))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelIconHttp, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabelIconHttps, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabelIconFtp, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(jLabel6)
                                .addGap(70, 70, 70)
                                .addComponent(jLabel8)))
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7)
                            .addComponent(jLabelResultFtp, javax.swing.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                            .addComponent(jLabelResultHttps, javax.swing.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                            .addComponent(jLabelResultHttp, javax.swing.GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE))))
                .addContainerGap())
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelIconFtp, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelResultFtp, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelFTP)
                    .addComponent(jSpinnerPortFtp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTestFtp, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(jSpinnerPortHttp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelIconHttp, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelResultHttp, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTestHttp, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPasswordFieldHttp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelResultHttps, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelIconHttps, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerPortHttps, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jButtonTestHttps, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPasswordFieldHttps, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonHide)
                            .addComponent(jButtonOnlineHelp)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(jProgressBarTest, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Gives the hide and help buttons the same height so the bottom row lines up.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonHide, jButtonOnlineHelp});

        // Sets the dialog to its preferred size; the constructor's setSize calls subtract from
        // this packed height, so pack must run before them.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Tests the device over HTTP on the spinner's port, using the typed password if there is one.
     */
    private void jButtonTestHttpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTestHttpActionPerformed

        // Disables all three test buttons, not just this one, so only one test of any kind runs at
        // a time; the worker thread turns them back on.
        setTestRunning(false);

        // The check icon and "testing" text mark the row as pending until showTestResult replaces
        // them.
        jLabelIconHttp.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/check.png")));
        jLabelResultHttp.setText(bundle.getString("testing"));
        // The network calls run off the event dispatch thread, so the dialog keeps repainting and
        // the progress bar keeps animating during the test.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProjectData.device testDevice = new ProjectData.device();
                    // Copies the stored device so the port, hash and connType set below stay local
                    // to this test.
                    testDevice.copy(device);
                    testDevice.port = (Integer) jSpinnerPortHttp.getValue();
                    String password = new String(jPasswordFieldHttp.getPassword());
                    if (!password.isEmpty()) {
                        // The hash is the Base64 of httpName, a colon and the password in the
                        // platform charset; for example, "admin" and "pw" give "admin:pw", which
                        // encodes to "YWRtaW46cHc=".
                        testDevice.httpHash = Base64.encodeBase64String((testDevice.httpName + ":" + password).getBytes());
                    }
                    // connType 1 marks HTTP; showTestResult runs its upload check whenever
                    // connType is above 0.
                    testDevice.connType = 1;
                    org.renvimex.myscadaproject.Utility mnUtility = new org.renvimex.myscadaproject.Utility();
                    // The reply is read by showTestResult as "type;version;os", where the version
                    // and OS parts are optional.
                    String result = mnUtility.getDeviceType(testDevice, true);
                    showTestResult(testDevice, result, jLabelIconHttp, jLabelResultHttp);
                } catch (Exception ex) {
                }
                // Placed after the try block, so the buttons come back even if the test throws.
                setTestRunning(true);
            }
        });
        t.start();
    }//GEN-LAST:event_jButtonTestHttpActionPerformed

    /**
     * Tests the device over HTTPS; this is the HTTP handler with the HTTPS spinner, password
     * field, labels and connType 2.
     */
    private void jButtonTestHttpsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTestHttpsActionPerformed

        setTestRunning(false);
        jLabelIconHttps.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/check.png")));
        jLabelResultHttps.setText(bundle.getString("testing"));

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProjectData.device testDevice = new ProjectData.device();
                    testDevice.copy(device);
                    testDevice.port = (Integer) jSpinnerPortHttps.getValue();
                    String password = new String(jPasswordFieldHttps.getPassword());
                    if (!password.isEmpty()) {
                        testDevice.httpHash = Base64.encodeBase64String((testDevice.httpName + ":" + password).getBytes());
                    }
                    // connType 2 marks HTTPS; like HTTP, it is above 0, so showTestResult also
                    // runs the upload check.
                    testDevice.connType = 2;
                    org.renvimex.myscadaproject.Utility mnUtility = new org.renvimex.myscadaproject.Utility();
                    String result = mnUtility.getDeviceType(testDevice, true);

                    showTestResult(testDevice, result, jLabelIconHttps, jLabelResultHttps);
                } catch (Exception ex) {
                }
                setTestRunning(true);
            }
        });
        t.start();
    }//GEN-LAST:event_jButtonTestHttpsActionPerformed

    /**
     * Tests the device over FTP; it opens a client connection first and asks for the type only
     * over a live connection.
     */
    private void jButtonTestFtpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTestFtpActionPerformed

        setTestRunning(false);
        jLabelIconFtp.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/check.png")));
        jLabelResultFtp.setText(bundle.getString("testing"));

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProjectData.device testDevice = new ProjectData.device();
                    testDevice.copy(device);
                    testDevice.port = (Integer) jSpinnerPortFtp.getValue();
                    // connType 0 makes showTestResult skip the HTTP upload check, so a recognised
                    // type is shown as available straight away.
                    testDevice.connType = 0;
                    org.renvimex.myscadaproject.Utility ftpUtil = new org.renvimex.myscadaproject.Utility();

                    BoxFTPClient ftpclient = null;

                    // A null client and a client that is not connected both count as unreachable;
                    // in that case no type query is made and the row shows the unavailable
                    // message.
                    ftpclient = ftpUtil.connectDevice(testDevice, false);
                    if ((ftpclient == null) || (!ftpclient.isConnected())) {
                        String msg = String.format(bundle.getString("CONNECT-TEST-BAD-UNAVAILABLE-DEVICE-S"), alias);

                        jLabelIconFtp.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad36.png")));
                        jLabelResultFtp.setText("<html>" + msg + "</html>");
                    } else {
                        // This overload queries the type over the client just connected, and the
                        // reply uses the same "type;version;os" form as over HTTP.
                        String result = new org.renvimex.myscadaproject.Utility().getDeviceType(testDevice, ftpclient, true);

                        showTestResult(testDevice, result, jLabelIconFtp, jLabelResultFtp);
                    }

                } catch (Exception ex) {
                }

                // Runs after both branches and after any caught exception, so the test buttons are
                // always re-enabled.
                setTestRunning(true);
            }
        });
        t.start();

    }//GEN-LAST:event_jButtonTestFtpActionPerformed

    /**
     * false means a test is running: the three test buttons are disabled and the progress bar is
     * shown. true restores the idle state, so the bar is visible exactly when the buttons are off.
     */
    private void setTestRunning(final boolean enabled) {
        jButtonTestFtp.setEnabled(enabled);
        jButtonTestHttp.setEnabled(enabled);
        jButtonTestHttps.setEnabled(enabled);
        jProgressBarTest.setVisible(!enabled);
    }

    /**
     * Turns a getDeviceType reply into the icon and HTML text of one row. The result must be
     * non-null, because contains is called on it directly. The version and OS are appended last,
     * so they appear with every outcome except an empty type.
     */
    private void showTestResult(ProjectData.device testDevice, String result, JLabel jLabelIcon, JLabel jLabelResult) {
        String version = "";
        String os = "";
        String type = result;
        // result is "type;version;os"
        if (type.contains(";")) {
            String[] temp = type.split(";");
            if (temp != null) {
                if (temp.length >= 2) {
                    version = temp[1];
                    type = temp[0];
                }
                if (temp.length >= 3) {
                    os = temp[2];
                }
            }
        }
        // An empty reply, or one that starts with ";", leaves an empty type and is reported as an
        // unknown device, with no version or OS added.
        if (type.isEmpty()) {
            String msg = String.format(bundle.getString("CONNECT-TEST-BAD-UNKNOW-DEVICE-S"), alias);
            jLabelIcon.setIcon(new javax.swing.ImageIcon(TestAllJDialogFTP.class.getResource("/org/renvimex/myscadaproject/icon/bad36.png")));
            jLabelResult.setText("<html>" + msg + "</html>");
        } else {
            // The five recognised type names match ignoring case; any other non-empty type falls
            // through to the branches below.
            if (type.equalsIgnoreCase("myPRO") || type.equalsIgnoreCase("myMOBILE") || type.equalsIgnoreCase("myHOME") || type.equalsIgnoreCase("myBOX") || type.equalsIgnoreCase("myPANEL")) {
                String msg = String.format(bundle.getString("CONNECT-TEST-OK-AVAILABLE-DEVICE-S-(S-TYPE)"), alias, type);

                // Stays true for FTP tests and for myMOBILE, where no upload check runs, so the OK
                // icon follows from recognising the type alone.
                boolean available = true;
                // over HTTP(S) verify the credentials by uploading a test file
                if ((testDevice.connType > 0) && !type.equalsIgnoreCase("myMOBILE")) {
                    // Assumed unavailable until the upload succeeds; if any step below throws,
                    // this stays false and the bad icon is shown.
                    available = false;
                    try {
                        // Writes "test" to test.txt in the home directory, replacing any file of
                        // that name, so there is a small file to upload.
                        File testfile = new File(data.getHomeDir() + File.separator + "test.txt");
                        FileUtils.writeStringToFile(testfile, "test", "UTF-8");
                        boolean sent = new org.renvimex.myscadaproject.Utility().sendByHttp(testDevice, testfile.getAbsolutePath(), null, null);

                        // A failed upload is reported with the password message, which names the
                        // alias and the type.
                        if (!sent) {
                            msg = String.format(bundle.getString("CONNECT-TEST-BAD-PSW"), alias, type);
                        } else {
                            available = true;
                            // After a successful upload the project ID is read from the device; it
                            // must be non-null, because isEmpty is called on it directly.
                            String projectID = new DownloadUtility().readProjectID(testDevice, null);
                            if (!projectID.isEmpty()) {
                                msg += String.format(bundle.getString("ProjID"), projectID);
                                String projName = "";
                                // Collects, comma-separated, the names of every type-0 project
                                // whose settings hold the same project ID; for example, two
                                // matches named A and B give "A, B".
                                for (Project p : data.projects) {
                                    if (p.getType() == 0) {
                                        if (p.getData().settings.projectID.equals(projectID)) {
                                            if (!projName.isEmpty()) {
                                                projName += ", ";
                                            }
                                            projName += p.getName();
                                        }
                                    }
                                }

                                // The project names are appended only if at least one local
                                // project matched.
                                if (!projName.isEmpty()) {
                                    msg += String.format(bundle.getString("ProjName"), projName);
                                }
                            }
                        }

                    } catch (Exception ex) {
                    }
                }

                // Green for available, red otherwise; the message chosen above is shown either
                // way.
                jLabelIcon.setIcon(new javax.swing.ImageIcon(TestAllJDialogFTP.class.getResource(available ? "/org/renvimex/myscadaproject/icon/ok36.png" : "/org/renvimex/myscadaproject/icon/bad36.png")));

                jLabelResult.setText("<html>" + msg + "</html>");
            } else if (type.equalsIgnoreCase("Bad serNo")) {
                String msg = String.format(bundle.getString("CONNECT-TEST-BAD-DEVICE-S-HAS-BAD-SERIAL-NUMBER"), alias);
                jLabelIcon.setIcon(new javax.swing.ImageIcon(TestAllJDialogFTP.class.getResource("/org/renvimex/myscadaproject/icon/bad36.png")));
                jLabelResult.setText("<html>" + msg + "</html>");
            } else {
                String msg = String.format(bundle.getString("CONNECT-TEST-BAD-UNKNOW-DEVICE-S"), alias);
                jLabelIcon.setIcon(new javax.swing.ImageIcon(TestAllJDialogFTP.class.getResource("/org/renvimex/myscadaproject/icon/bad36.png")));
                jLabelResult.setText("<html>" + msg + "</html>");
            }
            // Each branch above set text ending in "</html>"; the code cuts at the last one,
            // appends the version and closes the tag again. For example, "<html>X</html>" becomes
            // "<html>X" plus the version text, plus "</html>".
            if (!version.isEmpty()) {
                String msg = jLabelResult.getText();
                msg = msg.substring(0, msg.lastIndexOf("</html>"));
                msg += String.format(bundle.getString("VERSION"), version);
                jLabelResult.setText(msg + "</html>");
            }
            // Runs after the version block, so the OS text always follows the version text inside
            // the same html wrapper.
            if (!os.isEmpty()) {
                String msg = jLabelResult.getText();
                msg = msg.substring(0, msg.lastIndexOf("</html>"));
                msg += String.format(bundle.getString("OS"), os);
                jLabelResult.setText(msg + "</html>");
            }
        }
    }

    /**
     * Frees the dialog, the same as closing the window; a test thread that is still running is not
     * stopped.
     */
    private void jButtonHideActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonHideActionPerformed

        this.dispose();
    }//GEN-LAST:event_jButtonHideActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens the help page whose topic is identified by the string passed here.
        openHelp.openHelp("82");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonHide;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonTestFtp;
    private javax.swing.JButton jButtonTestHttp;
    private javax.swing.JButton jButtonTestHttps;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabelFTP;
    private javax.swing.JLabel jLabelIconFtp;
    private javax.swing.JLabel jLabelIconHttp;
    private javax.swing.JLabel jLabelIconHttps;
    /**
     * The result labels hold the HTML built by showTestResult, which reads the current text back
     * when it appends the version and OS.
     */
    private javax.swing.JLabel jLabelResultFtp;
    private javax.swing.JLabel jLabelResultHttp;
    private javax.swing.JLabel jLabelResultHttps;
    private javax.swing.JPasswordField jPasswordFieldHttp;
    private javax.swing.JPasswordField jPasswordFieldHttps;
    private javax.swing.JProgressBar jProgressBarTest;
    /**
     * The spinner values are read inside the worker threads when a test starts, not when the
     * button is pressed.
     */
    private javax.swing.JSpinner jSpinnerPortFtp;
    private javax.swing.JSpinner jSpinnerPortHttp;
    private javax.swing.JSpinner jSpinnerPortHttps;
    // End of variables declaration//GEN-END:variables

}
