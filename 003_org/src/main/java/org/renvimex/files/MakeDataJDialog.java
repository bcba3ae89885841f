/*
 * Runs the full sequence of project make steps on a background worker while a small undecorated
 * dialog shows the elapsed seconds. The constructor builds the widgets, creates the worker and a
 * one-second Swing timer, then starts both; it does not show the dialog, which is left to the
 * caller. The worker and the timer share the timer object, the dialog and the label. The worker
 * stops the timer and disposes the dialog after its last step or after logging a failure. The
 * timer does the same when its timeout runs out, interrupting the worker first.
 */
package org.renvimex.files;

import java.util.Arrays;
import java.util.List;

import javax.swing.Timer;

import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;

/**
 * Dialog shown while the project data is made. Shows a progress bar, creates
 * the data in a background thread, then closes itself.
 */
public class MakeDataJDialog extends javax.swing.JDialog {

    /**
     * Repeating one-second tick that drives the label and the timeout; it is stopped by whichever
     * shutdown path runs first.
     */
    private Timer timer = null;
    /**
     * Kept as a field so the timeout tick can interrupt it.
     */
    private Thread thread;
    /**
     * Elapsed seconds shown in the label; it is pre-incremented on each tick, so the first tick
     * shows 1.
     */
    private int no = 0;
    /**
     * Decremented before the comparison on each tick, so with 120 the timeout path runs on tick
     * 121, about 121 seconds after start.
     */
    private int maxWait = 120;  // seconds before giving up

    /**
     * Creates new dialog
     *
     * @param parent parent frame
     * @param modal whether the dialog is modal
     */
    public MakeDataJDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run before the timer starts, because every tick writes to jLabelInfo, which is
        // created here.
        initComponents();
        // The worker refers to timer, so this thread is started only after the timer is assigned.
        this.thread = new Thread(new Runnable() {
            @SuppressWarnings("empty-statement")
            @Override
            public void run() {
                // All steps share one try block, so an exception in any step skips every step
                // after it.
                try {
                    // A fresh panel used only to call the make methods; it is never added to this
                    // dialog.
                    MakeDataJPanel loader = new MakeDataJPanel();
                    // The configured connection types as a list, so the OPC UA step can be chosen
                    // by membership.
                    List<ProjectData.TypeDev> list = Arrays.asList(ProjectData.typeConArray);
                    // Only one debug script is made, for the platform this code runs on; any OS
                    // other than Linux or macOS gets the Windows script.
                    if (OS.isLinux()) {
                        loader.createScriptDebugLinuxMake(true);         // Linux debug script
                    } else if (OS.isMacOSX()) {
                        loader.createScriptDebugMacMake(true);          // macOS debug script
                    } else {
                        loader.createScriptDebugWinMake(true);          // Windows debug script
                    }
                    loader.createComponentsMake(true);                  // components
                    loader.createNodeSourcesMake(true);                 // node sources
                    loader.createNodeModulesMake(true);                 // node modules
                    loader.createBinaryMake(true);                      // binary
                    loader.createEffectsMake(true);                     // effects
                    // Only projects whose connection types include OPC UA get the OPC step; all
                    // other steps run in the same order every time.
                    if (list.contains(ProjectData.TYPE_OPCUA)) {
                        loader.createOpcMake(true);                     // OPC UA
                    }
                    loader.createSoundsMake(true);                      // sounds
                    loader.createAlmTypeMake(true);                     // type of alarms
                    loader.createWWWMake(true);                         // WWW directory
                    loader.createHTMLMake(true);                        // HTML files
                    loader.createPythonScriptMake(true);                // Python script
                    loader.createJsdocMake(true);                       // Jsdoc help
                    loader.createMonacoMake(true);                      // script editor
                    loader.createReportMake(true);                      // report designer
                } catch (Exception e) {
                    // The failure is only logged, and control falls through to the same shutdown
                    // as on success, so the dialog closes either way.
                    data.printStackTrace(e);
                }
                // Shutdown after the work: stopping the timer ends the label updates, then dispose
                // closes the dialog, which also ends a modal caller's wait in setVisible.
                timer.setRepeats(false);
                timer.stop();
                dispose();
            }
        });
        // The delay is 1000 ms, so each tick counts one second of elapsed time and one unit of
        // maxWait.
        timer = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (--maxWait < 0) {
                    // Asks the worker to stop, then shuts down the same way the worker does when
                    // it finishes.
                    thread.interrupt();
                    timer.setRepeats(false);
                    timer.stop();
                    dispose();
                }
                // Runs on every tick, including the timeout tick; the Created pattern receives the
                // elapsed seconds, so after three ticks it is formatted with 3.
                jLabelInfo.setText(String.format(java.util.ResourceBundle.getBundle("org/renvimex/files/Bundle").getString("Created"), ++no)); // NOI18N
            }
        });
        // Repeats until one of the two shutdown paths stops it.
        timer.setRepeats(true); //  True = infinity loop
        timer.start();
        // Started last, after the timer exists and is running.
        this.thread.start();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jProgressBar1 = new javax.swing.JProgressBar();
        jLabel1 = new javax.swing.JLabel();
        jLabelInfo = new javax.swing.JLabel();

        // With no decoration there is no title bar to close from, so the dialog ends only through
        // the dispose calls in the constructor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(MakeDataJDialog.class, "MakeDataJDialog.title")); // NOI18N
        setUndecorated(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        jProgressBar1.setForeground(new java.awt.Color(75, 173, 221));
        // Indeterminate because nothing in this class sets a progress value; only the label shows
        // elapsed time.
        jProgressBar1.setIndeterminate(true);

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(MakeDataJDialog.class, "MakeDataJDialog.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(MakeDataJDialog.class, "MakeDataJDialog.jLabelInfo.text")); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jProgressBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelInfo, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(13, 13, 13)
                .addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JProgressBar jProgressBar1;
    // End of variables declaration//GEN-END:variables
}
