/*
 * Runs the project's Scripts/main.js under a bundled Node.js binary in inspector mode and shows
 * the debugger address. A background thread starts the process and reads its merged stdout and
 * stderr line by line. Each line is handed to the Swing event thread and appended to the log area.
 * The first "Debugger listening" line arms a one-shot two-second timer, which builds the DevTools
 * URL, shows it, copies it to the clipboard and starts a browser executable. The close button is
 * the only way out: it kills the process that the thread stored in the shared process field, then
 * disposes the dialog.
 */
package org.renvimex.myscadaproject.action;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;

public class DebugDialog extends javax.swing.JDialog {

    private final org.renvimex.datamodule.project.Project prj;
    /**
     * Written by the background thread once node starts and read on the event thread by the close
     * handler; it stays null if starting node fails.
     */
    private java.lang.Process process;
    /**
     * Set on the first "Debugger listening" line so that later lines with the same text do not
     * start another timer; it also guards the whole start block in the thread.
     */
    private Boolean started = false;
   
    /**
     * Creates new form DebugDialog
     */
    public DebugDialog(java.awt.Frame parent, boolean modal, org.renvimex.datamodule.project.Project p) {
        super(parent, modal);
        // Components must exist before the thread starts, because its invokeLater callbacks write
        // into jTextAreaInfo and read jCheckBoxAutoscrolls.
        initComponents();
        
        prj = p;

        // Run node.js inspector
        Thread t = new Thread(new Runnable() {
             public void run() {
                try {
                    // A newly built dialog always has started false here, so the block runs once
                    // per dialog.
                    if (!started){
                        String debugdir = data.getDebugDir() + File.separator;
                        
                        // Starts from the debug directory and adds an OS-specific subfolder; on an
                        // OS none of the branches match, nodepath stays the bare directory and
                        // pb.start() fails into the catch below.
                        String nodepath = debugdir;
                        if (OS.isMacOSX())
                            nodepath += "mac"+File.separator+"node";
                        else if (OS.isWindows()){
                            // The JVM's data model property picks the binary: "64" selects the
                            // 64-bit folder and any other value selects the 32-bit one.
                            String res=System.getProperty("sun.arch.data.model");
                            if (res.equals("64"))
                                nodepath += "win64"+File.separator+"node.exe";
                            else nodepath += "win32"+File.separator+"node.exe";
                        }
                        else if (OS.isLinux()){
                            String res=System.getProperty("sun.arch.data.model");
                            if (res.equals("64"))
                                nodepath += "node-v10.13.0-linux-x64"+File.separator+"bin"+File.separator+"node";
                            else nodepath += "node-v8.12.0-linux-x86"+File.separator+"bin"+File.separator+"node";
                        }

                        String dirscript = p.getPathProj() + File.separator + "Scripts";
                        String scriptpath = dirscript + File.separator + "main.js";                        

                        // --inspect-brk stops before the first line of main.js, so the script
                        // waits until a debugger attaches.
                        final ProcessBuilder pb = new ProcessBuilder(nodepath, "--inspect-brk", scriptpath);
                        // The working directory is the Scripts folder, so relative paths used by
                        // main.js resolve there.
                        pb.directory(new File(dirscript));       
                        // Node prints the "Debugger listening" banner on stderr, so without
                        // merging the streams the loop below would never see it.
                        pb.redirectErrorStream(true); 
                        // NODE_PATH points module lookup at the application's home node_modules
                        // folder.
                        pb.environment().put("NODE_PATH", data.getHomeDir() + File.separator + "node_modules");
                        process = pb.start();

                        BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        String line;
                        // readLine returns null only when node closes its output, normally when it
                        // exits, so this loop lasts as long as the process.
                        while ((line = r.readLine()) != null) {
                            // The text area is changed on the Swing event thread; every line
                            // rebuilds the whole text, so the cost grows with the log length.
                            final String outLine = line;
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    jTextAreaInfo.setText(jTextAreaInfo.getText() + "\n" + outLine);
                                    if (jCheckBoxAutoscrolls.isSelected())
                                        jTextAreaInfo.setCaretPosition(jTextAreaInfo.getDocument().getLength());
                                }
                            });
                            
                            // Debugger listening on ws://127.0.0.1:50671/7f3fb110-d884-4160-8f65-42565aeba5f5
                            if (line.contains("Debugger listening") && !started){
                                started = true;
                                int i = line.indexOf("ws://");
                                if (i>0){
                                    final String wsUrl=line.substring(i);
                                    // javax.swing.Timer fires on the event thread, so the text
                                    // field and the clipboard are touched there after a two-second
                                    // delay.
                                    Timer startTimer = new Timer(2000, new ActionListener(){
                                        public void actionPerformed(ActionEvent evt) {
                                            String url = "chrome-devtools://devtools/bundled/inspector.html?experiments=true&v8only=true&"+wsUrl;
                                            url = url.replace("ws://", "ws=");
                                            System.out.println(url);
                                            jTextFieldURL.setText(url);
                                            StringSelection stringSelection = new StringSelection(url);
                                            Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
                                            clpbrd.setContents(stringSelection, null);
                                
                                            // The browser location is fixed per OS; an empty path
                                            // skips the launch and leaves the URL only in the
                                            // field and the clipboard.
                                            String path = "";
                                            if (OS.isWindows())
                                                path = "C:/Program Files (x86)/Google/Chrome/Application/chrome.exe";
                                            else if (OS.isLinux())
                                                path = "/opt/google/chrome/google-chrome";
                                            else if (OS.isMacOSX())
                                                path = "/Applications/Google Chrome.app/Contents/MacOS/Google Chrome";
                                            if (!path.isEmpty()){
                                                if (ProjectData.DEBUG)
                                                    System.out.println("Executing chrome");
                                                try {            
                                                    // Only the executable is passed, without the URL, so
                                                    // the debugger address reaches the user through the
                                                    // text field and the clipboard.
                                                    String[] commands = new String[] {path};
                                                    Runtime.getRuntime().exec(commands);
                                                    if (ProjectData.DEBUG)
                                                        System.out.println("Google Chrome launched!");
                                                } catch (Exception ex) {
                                                    data.printStackTrace(ex);
                                                }
                                            }
                                        }
                                    });
                                    startTimer.setRepeats(false);
                                    startTimer.start();
                                }
                            }
                        }
                        // Keeps the thread alive until node exits; an interrupt or any earlier
                        // failure ends in the catch below.
                        process.waitFor();
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
             }               
        });

        t.start();
         
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jButtonClose = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaInfo = new javax.swing.JTextArea();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldURL = new javax.swing.JTextField();
        jCheckBoxAutoscrolls = new javax.swing.JCheckBox();

        // The window's close box does nothing, so the close button, which also kills node, is the
        // only way to dismiss the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(DebugDialog.class, "DebugDialog.title")); // NOI18N
        // Kept above other windows, so the log stays visible while the browser is open.
        setAlwaysOnTop(true);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(DebugDialog.class, "DebugDialog.jLabel1.text")); // NOI18N

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(DebugDialog.class, "DebugDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jTextAreaInfo.setColumns(20);
        jTextAreaInfo.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        jTextAreaInfo.setRows(5);
        jScrollPane1.setViewportView(jTextAreaInfo);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(DebugDialog.class, "DebugDialog.jLabel2.text")); // NOI18N

        jTextFieldURL.setFont(new java.awt.Font("Lucida Grande", 0, 10)); // NOI18N
        jTextFieldURL.setText(org.openide.util.NbBundle.getMessage(DebugDialog.class, "DebugDialog.jTextFieldURL.text")); // NOI18N

        // Autoscroll starts enabled; the log callback reads this box on every appended line.
        jCheckBoxAutoscrolls.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAutoscrolls, org.openide.util.NbBundle.getMessage(DebugDialog.class, "DebugDialog.jCheckBoxAutoscrolls.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addGap(0, 326, Short.MAX_VALUE))
                    .addComponent(jTextFieldURL, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jCheckBoxAutoscrolls)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonClose)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addGap(5, 5, 5)
                .addComponent(jTextFieldURL, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonClose)
                    .addComponent(jCheckBoxAutoscrolls))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * destroy asks the process to stop and destroyForcibly then kills it without waiting. Ending
     * node closes its output, so readLine in the thread gets null and waitFor returns.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // process is null when node could not be started
        if (process != null) {
            process.destroy();
            process.destroyForcibly();
        }
        this.setVisible(false);
        this.dispose();        
    }//GEN-LAST:event_jButtonCloseActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JCheckBox jCheckBoxAutoscrolls;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextAreaInfo;
    private javax.swing.JTextField jTextFieldURL;
    // End of variables declaration//GEN-END:variables
}
