package org.renvimex.myscadaproject.device;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;

/**
 * On-line device test for HTTP/HTTPS with configurable port and password.
 */
public class TestAllJDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/device/Bundle");
    private final ProjectData.device device;
    private String alias;

    public TestAllJDialog(java.awt.Frame parent, boolean modal, final ProjectData.device device) {
        super(parent, modal);
        initComponents();
        Utility.setEditorIcon(this);

        this.device = device;
        alias = device.alias;
        if ((alias == null) || (alias.isEmpty())) alias = device.type + " " + device.ip;
        
        jProgressBarTest.setVisible(false);
    }

    /**
     * Enables the test buttons and hides the progress bar, or disables them and shows it while a test runs.
     */
    private void setTestControlsEnabled(boolean enabled) {
        jButtonTestHttp.setEnabled(enabled);
        jButtonTestHttps.setEnabled(enabled);
        jProgressBarTest.setVisible(!enabled);
    }

    private void initComponents() {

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
        jProgressBarTest = new javax.swing.JProgressBar();
        jLabelResultHttps = new javax.swing.JLabel();
        jLabelResultHttp = new javax.swing.JLabel();
        jLabelIconHttps = new javax.swing.JLabel();
        jLabelIconHttp = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jPasswordFieldHttp = new javax.swing.JPasswordField();
        jPasswordFieldHttps = new javax.swing.JPasswordField();
        jButtonOnlineHelp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(711, 264));

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jLabel5.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jLabel6.text")); // NOI18N

        jSpinnerPortHttp.setModel(new javax.swing.SpinnerNumberModel(80, 0, 65535, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTestHttp, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jButtonTestHttp.text")); // NOI18N
        jButtonTestHttp.setFocusPainted(false);
        jButtonTestHttp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setTestControlsEnabled(false);
                jLabelIconHttp.setIcon(new javax.swing.ImageIcon(TestAllJDialog.this.getClass().getResource("/org/renvimex/myscadaproject/icon/check.png")));
                jLabelResultHttp.setText(bundle.getString("testing"));

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ProjectData.device testDevice = new ProjectData.device();
                            testDevice.copy(device);
                            testDevice.port = (Integer) jSpinnerPortHttp.getValue();
                            String psw = new String(jPasswordFieldHttp.getPassword());
                            if (!psw.isEmpty()) testDevice.httpHash =
                                    Base64.encodeBase64String(((testDevice.httpName + ":" + psw).getBytes()));
                            testDevice.connType = 1; // force HTTP
                            String result = new org.renvimex.myscadaproject.Utility().getDeviceType(testDevice, true);

                            JLabel jLabel = jLabelResultHttp;
                            JLabel icon = jLabelIconHttp;
                            String msg;
                            String version = "";
                            String os = "";
                            String dType = result;
                            
                            try {
                                String[] split;
                                if (dType.contains(";")) {
                                    split = result.split(";");
                                    if (split==null) throw new Exception();
                                    if (split.length>=2) {
                                        version = split[1];
                                        dType = split[0];
                                    }
                                    if (split.length>=3) {
                                        os = split[2];
                                    }
                                }
                            } catch (Exception e) {}
                            
                            if (dType.isEmpty()) {
                                msg = String.format(bundle.getString("CONNECT-TEST-BAD-UNKNOW-DEVICE-S"), alias);
                                icon.setIcon(new ImageIcon(TestAllJDialog.this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad36.png")));
                            } else if (dType.equalsIgnoreCase("myPRO") || dType.equalsIgnoreCase("myMOBILE") ||
                                    dType.equalsIgnoreCase("myHOME") || dType.equalsIgnoreCase("myBOX") || dType.equalsIgnoreCase("myPANEL")) {
                                // OK
                                msg = String.format(bundle.getString("CONNECT-TEST-OK-AVAILABLE-DEVICE-S-(S-TYPE)"), alias, dType);
                                boolean bad = false;
                                if ((testDevice.connType>0) && (!dType.equalsIgnoreCase("myMOBILE"))) {
                                    bad = true;
                                    try {
                                        File tempFile = new File(data.getHomeDir() + File.separator + "test.txt");
                                        FileUtils.writeStringToFile(tempFile, "test", "UTF-8");   // To Upload a file from the PC
                                        if (!((new org.renvimex.myscadaproject.Utility()).sendByHttp(testDevice, tempFile.getAbsolutePath(), null, null))) {
                                            msg = String.format(bundle.getString("CONNECT-TEST-BAD-PSW"), alias, dType);
                                        }
                                        else {
                                            bad = false;
                                            // Read and show the project names for the detected ID
                                            String pID = new org.renvimex.myscadaproject.download.DownloadUtility().readProjectID(testDevice, null);
                                            if (!pID.isEmpty()) { // Read a project ID
                                                msg += String.format(bundle.getString("ProjID"), pID);
                                                String pName = "";
                                                for (Project project: data.projects) {
                                                    if (project.getType() == 0) {
                                                        if (project.getData().settings.projectID.equals(pID)) {
                                                            if (!pName.isEmpty()) pName += ", ";
                                                            pName += project.getName();
                                                        }
                                                    }
                                                }
                                                if (!pName.isEmpty()) msg += String.format(bundle.getString("ProjName"), pName);
                                            }
                                        }
                                    } catch (Exception e) {
                                        
                                    }
                                }
                                icon.setIcon(new javax.swing.ImageIcon(TestAllJDialog.this.getClass().getResource(bad ? "/org/renvimex/myscadaproject/icon/bad36.png" :
                                        "/org/renvimex/myscadaproject/icon/ok36.png")));
                            } else {
                                if (dType.equalsIgnoreCase("Bad serNo")) {
                                    msg = String.format(bundle.getString("CONNECT-TEST-BAD-DEVICE-S-HAS-BAD-SERIAL-NUMBER"),
                                    alias);
                                    icon.setIcon(new ImageIcon(TestAllJDialog.this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad36.png")));
                                }
                                else {
                                    msg = String.format(bundle.getString("CONNECT-TEST-BAD-UNKNOW-DEVICE-S"), alias);
                                    icon.setIcon(new ImageIcon(TestAllJDialog.this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad36.png")));
                                }
                            }
                            
                            if (!version.isEmpty()) {
                                msg += String.format(bundle.getString("VERSION"), version);
                            }
                            if (!os.isEmpty()) {
                                msg += String.format(bundle.getString("OS"), os);
                            }
                            
                            jLabel.setText("<html>" + msg + "</html>");
                        } catch (Exception e) {
                        }

                        setTestControlsEnabled(true);
                    }
                }).start();
            }
        });

        jSpinnerPortHttps.setModel(new javax.swing.SpinnerNumberModel(443, 0, 65535, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTestHttps, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jButtonTestHttps.text")); // NOI18N
        jButtonTestHttps.setFocusPainted(false);
        jButtonTestHttps.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setTestControlsEnabled(false);
                jLabelIconHttps.setIcon(new javax.swing.ImageIcon(TestAllJDialog.this.getClass().getResource("/org/renvimex/myscadaproject/icon/check.png")));
                jLabelResultHttps.setText(bundle.getString("testing"));

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ProjectData.device testDevice = new ProjectData.device();
                            testDevice.copy(device);
                            testDevice.port = (Integer) jSpinnerPortHttps.getValue();
                            String psw = new String(jPasswordFieldHttps.getPassword());
                            if (!psw.isEmpty()) testDevice.httpHash =
                                    Base64.encodeBase64String(((testDevice.httpName + ":" + psw).getBytes()));
                            testDevice.connType = 2; // force HTTPS
                            String result = new org.renvimex.myscadaproject.Utility().getDeviceType(testDevice, true);

                            JLabel jLabel = jLabelResultHttps;
                            JLabel icon = jLabelIconHttps;
                            String msg;
                            String version = "";
                            String os = "";
                            String dType = result;
                            
                            try {
                                String[] split;
                                if (dType.contains(";")) {
                                    split = result.split(";");
                                    if (split==null) throw new Exception();
                                    if (split.length>=2) {
                                        version = split[1];
                                        dType = split[0];
                                    }
                                    if (split.length>=3) {
                                        os = split[2];
                                    }
                                }
                            } catch (Exception e) {}

                            if (dType.isEmpty()) {
                                msg = String.format(bundle.getString("CONNECT-TEST-BAD-UNKNOW-DEVICE-S"), alias);
                                icon.setIcon(new ImageIcon(TestAllJDialog.this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad36.png")));
                            } else if (dType.equalsIgnoreCase("myPRO") || dType.equalsIgnoreCase("myMOBILE") ||
                                    dType.equalsIgnoreCase("myHOME") || dType.equalsIgnoreCase("myBOX") || dType.equalsIgnoreCase("myPANEL")) {
                                // OK
                                msg = String.format(bundle.getString("CONNECT-TEST-OK-AVAILABLE-DEVICE-S-(S-TYPE)"), alias, dType);
                                boolean bad = false;
                                if ((testDevice.connType>0) && (!dType.equalsIgnoreCase("myMOBILE"))) {
                                    bad = true;
                                    try {
                                        File tempFile = new File(data.getHomeDir() + File.separator + "test.txt");
                                        FileUtils.writeStringToFile(tempFile, "test", "UTF-8");   // To Upload a file from the PC
                                        if (!((new org.renvimex.myscadaproject.Utility()).sendByHttp(testDevice, tempFile.getAbsolutePath(), null, null))) {
                                            msg = String.format(bundle.getString("CONNECT-TEST-BAD-PSW"), alias, dType);
                                        }
                                        else {
                                            bad = false;
                                            // Read and show the project names for the detected ID
                                            String pID = new org.renvimex.myscadaproject.download.DownloadUtility().readProjectID(testDevice, null);
                                            if (!pID.isEmpty()) { // Read a project ID
                                                msg += String.format(bundle.getString("ProjID"), pID);
                                                String pName = "";
                                                for (Project project: data.projects) {
                                                    if (project.getType() == 0) {
                                                        if (project.getData().settings.projectID.equals(pID)) {
                                                            if (!pName.isEmpty()) pName += ", ";
                                                            pName += project.getName();
                                                        }
                                                    }
                                                }
                                                if (!pName.isEmpty()) msg += String.format(bundle.getString("ProjName"), pName);
                                            }
                                        }
                                    } catch (Exception e) {
                                        
                                    }
                                }
                                icon.setIcon(new javax.swing.ImageIcon(TestAllJDialog.this.getClass().getResource(bad ? "/org/renvimex/myscadaproject/icon/bad36.png" :
                                        "/org/renvimex/myscadaproject/icon/ok36.png")));
                            } else {
                                if (dType.equalsIgnoreCase("Bad serNo")) {
                                    msg = String.format(bundle.getString("CONNECT-TEST-BAD-DEVICE-S-HAS-BAD-SERIAL-NUMBER"),
                                    alias);
                                    icon.setIcon(new ImageIcon(TestAllJDialog.this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad36.png")));
                                }
                                else {
                                    msg = String.format(bundle.getString("CONNECT-TEST-BAD-UNKNOW-DEVICE-S"), alias);
                                    icon.setIcon(new ImageIcon(TestAllJDialog.this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad36.png")));
                                }
                            }
                            
                            if (!version.isEmpty()) {
                                msg += String.format(bundle.getString("VERSION"), version);
                            }
                            if (!os.isEmpty()) {
                                msg += String.format(bundle.getString("OS"), os);
                            }
                            
                            jLabel.setText("<html>" + msg + "</html>");
                        } catch (Exception e) {
                        }

                        setTestControlsEnabled(true);
                    }
                }).start();
            }
        });

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jLabel3.text")); // NOI18N

        jButtonHide.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonHide, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jButtonHide.text")); // NOI18N
        jButtonHide.setFocusPainted(false);
        jButtonHide.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jLabel7.text")); // NOI18N

        jProgressBarTest.setIndeterminate(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelResultHttps, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jLabelResultHttps.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelResultHttp, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jLabelResultHttp.text")); // NOI18N

        jLabelIconHttps.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/faq36.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelIconHttps, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jLabelIconHttps.text")); // NOI18N

        jLabelIconHttp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/faq36.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelIconHttp, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jLabelIconHttp.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel8, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jLabel8.text")); // NOI18N

        jPasswordFieldHttp.setText(org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jPasswordFieldHttp.text")); // NOI18N

        jPasswordFieldHttps.setText(org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jPasswordFieldHttps.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(TestAllJDialog.class, "TestAllJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openHelp.openHelp("82");
            }
        });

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
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jSpinnerPortHttp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jSpinnerPortHttps, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(jPasswordFieldHttps, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jButtonTestHttps))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(jPasswordFieldHttp, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jButtonTestHttp)))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelIconHttp, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabelIconHttps, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(jLabel6)
                                .addGap(70, 70, 70)
                                .addComponent(jLabel8)))
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7)
                            .addComponent(jLabelResultHttps, javax.swing.GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                            .addComponent(jLabelResultHttp, javax.swing.GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE))))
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
                    .addComponent(jLabel2)
                    .addComponent(jSpinnerPortHttp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelIconHttp, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelResultHttp, javax.swing.GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .addComponent(jButtonTestHttp, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPasswordFieldHttp, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelResultHttps, javax.swing.GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .addComponent(jLabelIconHttps, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerPortHttps, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jButtonTestHttps, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPasswordFieldHttps, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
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
        
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonHide, jButtonOnlineHelp});

        pack();
    }

    private javax.swing.JButton jButtonHide;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonTestHttp;
    private javax.swing.JButton jButtonTestHttps;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabelIconHttp;
    private javax.swing.JLabel jLabelIconHttps;
    private javax.swing.JLabel jLabelResultHttp;
    private javax.swing.JLabel jLabelResultHttps;
    private javax.swing.JPasswordField jPasswordFieldHttp;
    private javax.swing.JPasswordField jPasswordFieldHttps;
    private javax.swing.JProgressBar jProgressBarTest;
    private javax.swing.JSpinner jSpinnerPortHttp;
    private javax.swing.JSpinner jSpinnerPortHttps;
}
