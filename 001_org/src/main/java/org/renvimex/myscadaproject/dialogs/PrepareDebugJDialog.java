/*
 * Lets the user confirm a local debug run, then writes the settings, makes sure a node binary
 * exists and generates the project library for local use. OK calls prepare; on success the dialog
 * closes, and on any exception the error is logged and shown while the dialog stays open so the
 * user can retry. prepare is public and returns the written file, so it can be called without
 * showing the dialog. The python flag chosen at construction picks the Python or the JavaScript
 * library and its target path.
 */
package org.renvimex.myscadaproject.dialogs;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.RenvimexPython;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.toolbar.debugPanelForSSS;
import org.renvimex.files.MakeDataJPanel;
import org.renvimex.myscadaproject.buttons.CustomButton;

/**
 * Prepares a local debug run of the project's server-side scripts: the debug device and the output
 * directory are chosen in debugPanelForSSS, the bundled node is unpacked when missing and the
 * project library is generated with the local configuration (renvimex.js in the node_modules folder
 * that DebugDialog puts on NODE_PATH, or renvimex.py in the project's Python folder).
 */
public class PrepareDebugJDialog extends javax.swing.JDialog {

    private final Project prj;
    /**
     * True writes renvimex.py into the project's Python folder, false writes renvimex.js under the
     * home directory's node_modules.
     */
    private final boolean python;

    public PrepareDebugJDialog(java.awt.Frame parent, boolean modal, boolean python, Project prj) {
        super(parent, modal);
        this.prj = prj;
        this.python = python;
        initComponents();
        Utility.setEditorIcon(this);
    }

    private void initComponents() {
        // The panel is rooted at the project's Scripts folder.
        debugPanel = new debugPanelForSSS(new File(prj.getPathProj(), "Scripts"));
        jButtonOK = new CustomButton().OK();
        jButtonCancel = new CustomButton().Cancel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(PrepareDebugJDialog.class, "PrepareDebugJDialog.title")); // NOI18N

        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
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
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(debugPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOK)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(debugPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonCancel))
                .addContainerGap())
        );
        pack();
    }

    /**
     * Exceptions from prepare, including those from prepareNode and file writing, all land here.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            prepare();
            dispose();
        } catch (Exception ex) {
            data.printStackTrace(ex);
            JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Generates the debug files and returns the written library.
     */
    public File prepare() throws Exception {
        // Reads the debug directory from the project settings; prepare does not read it from the
        // panel.
        ProjectData.setting st = prj.getData().settings;
        File out = st.debugDirectory;
        // An unset directory falls back to user.home/UserDir.
        if (out == null) {
            // the same default the panel shows
            out = new File(System.getProperty("user.home"), "UserDir");
        }
        st.debugDirectory = out;
        // Saves the directory, default included, before anything is generated, so it is kept even
        // if a later step fails.
        prj.getData().writeSettings();
        File userFiles = new File(prj.getPathProj(), "Scripts" + File.separator + "UserFiles");
        // mkdirs also creates the output directory itself when it is missing.
        new File(out, "UserData").mkdirs();

        // Runs before generation, so a failure to unpack node stops prepare before any library is
        // written.
        prepareNode();

        // Fresh empty lists handed to the generator; prepare does not read them afterwards.
        List<String> trq = new ArrayList<String>();
        List<ProjectData.TrqData> trqData = new ArrayList<ProjectData.TrqData>();
        // Uses forward slashes in the generated text, e.g. C:\Users\a\UserDir becomes
        // C:/Users/a/UserDir.
        String outPath = out.getAbsolutePath().replace("\\", "/");
        File target;
        String text;
        if (python) {
            RenvimexPython rp = new RenvimexPython();
            // try-with-resources closes the stream and accepts a null one; a null stream gives an
            // empty prefix before the newline and the generated code.
            try (InputStream in = rp.getRenvimexStream()) {
                text = (in == null ? "" : new String(in.readAllBytes(), "UTF-8")) + "\n"
                        + rp.getRenvimexJS(prj, trq, trqData, null, true);
            }
            // Points the two debug placeholders at the project's UserFiles folder and at the
            // output directory.
            text = text.replace("__renviMexDebugUserFiles", userFiles.getAbsolutePath().replace("\\", "/"))
                    .replace("__renviMexDebugOutput", outPath);
            target = new File(prj.getPathProj(), "Python" + File.separator + "renvimex.py");
        } else {
            RenvimexJS rj = new RenvimexJS();
            // Here the template stream is passed to the generator instead of being read first.
            text = rj.getRenvimexJS(prj, trq, trqData, rj.getRenvimexStream(), true, false,
                    new HashMap<Integer, List<ProjectData.TrqDiagnostic>>(), prj.getData().initConf);
            // the local run keeps its public data in the chosen output directory
            text = text.replace("'pFolder':'/visudata/public'", "'pFolder':'" + outPath + "'");
            target = new File(data.getHomeDir(), "node_modules" + File.separator + "renvimex.js");
        }
        // Overwrites any earlier library at the target in UTF-8.
        FileUtils.writeStringToFile(target, text, "UTF-8");
        return target;
    }

    /**
     * Unpacks the bundled node of this OS into the debug directory when it is not there yet.
     */
    private void prepareNode() throws Exception {
        // Each OS branch checks for an existing node binary and builds one only when it is
        // missing; on any other OS nothing is done.
        MakeDataJPanel make = new MakeDataJPanel();
        if (OS.isWindows()) {
            if (!new File(data.getBinaryDir("win64", null), "node.exe").exists()) make.createScriptDebugWinMake(false);
        } else if (OS.isMacOSX()) {
            // On macOS the build is also skipped when ProjectData.IsNodeDirMac is set.
            if (!ProjectData.IsNodeDirMac && !new File(data.getBinaryDir("mac", null), "node").exists()) make.createScriptDebugMacMake(false);
        } else if (OS.isLinux()) {
            if (!new File(data.getDebugDir(), ProjectData.NodeDirLinux64 + File.separator + "bin" + File.separator + "node").exists()) make.createScriptDebugLinuxMake(false);
        }
    }

    private debugPanelForSSS debugPanel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonCancel;
}
