package org.renvimex.myscadaproject.action;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.CustomButton;

public class DebugDialog extends JDialog {

  /**
   * Supplies the project folder that holds Scripts/main.js.
   */
  private final Project prj;
/**
 * Written by the background thread once Node starts and read by stopDebugger on the event thread;
 * it stays null until start succeeds.
 */
private Process process;
/**
 * Becomes true on the first "Debugger listening" line, so Chrome is scheduled at most once per
 * run.
 */
private Boolean started=false;
  /**
   * Creates new form DebugDialog
   */
  public DebugDialog(java.awt.Frame parent, boolean modal,Project prj) {
    super(parent, modal);
    this.prj=prj;
    initComponents();
        // Nacteni ikony
        Utility.setEditorIcon(this);
        // runNodeDebugger blocks until Node exits, so it needs its own thread; it starts before
        // the dialog is shown, and any failure is only logged.
        new Thread(new Runnable() {
      public void run () {
        try {
          runNodeDebugger();
        }
        catch (Exception ex) {
          data.printStackTrace(ex);
        }
      }
    }).start();        
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jLabel1 = new javax.swing.JLabel();
    jButtonClose = new CustomButton().Cancel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jTextAreaInfo = new javax.swing.JTextArea();
    jLabel2 = new javax.swing.JLabel();
    jTextFieldURL = new javax.swing.JTextField();
    jCheckBoxAutoscrolls = new javax.swing.JCheckBox();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(org.openide.util.NbBundle.getMessage(DebugDialog.class, "DebugDialog.title")); // NOI18N
    // Closing the window must also kill Node, or the process would keep running after the dialog
    // is gone.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        formWindowClosing(evt);
      }
    });

    org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(DebugDialog.class, "DebugDialog.jLabel1.text")); // NOI18N

    jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls16.png"))); // NOI18N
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

    // Checked by default; each appended line reads it to decide whether to move the caret to the
    // end.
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
          .addComponent(jTextFieldURL, javax.swing.GroupLayout.Alignment.TRAILING)
          .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(jLabel1)
              .addComponent(jLabel2))
            .addGap(0, 20, Short.MAX_VALUE))
          .addGroup(layout.createSequentialGroup()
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

  private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
    // Kills Node and disposes the dialog in one step.
    stopDebugger();
  }//GEN-LAST:event_jButtonCloseActionPerformed

  /**
   * Closing window
   *
   * @param evt
   */
  private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
stopDebugger();
  }//GEN-LAST:event_formWindowClosing

    @SuppressWarnings("CallToThreadDumpStack")
  private void launchChromeInspector()
  {
    // Chrome is started without arguments, so the inspect page is shown in the field and put on
    // the clipboard for the user to paste.
    String url="chrome://inspect";
    System.out.println(url);
    jTextFieldURL.setText(url);
    StringSelection stringSelection = new StringSelection(url);
    Clipboard clpbrd = Toolkit.getDefaultToolkit ().getSystemClipboard ();
    clpbrd.setContents (stringSelection, null);    

    String command = "";
    // Fixed install paths per platform; on any other platform command stays empty and Chrome is
    // not started.
    if (OS.isWindows())
    {
      command = "C:/Program Files (x86)/Google/Chrome/Application/chrome.exe";
    }
    else if (OS.isLinux())
    {
      command = "/opt/google/chrome/google-chrome";
    }
    else if (OS.isMacOSX())
    {
      command = "/Applications/Google Chrome.app/Contents/MacOS/Google Chrome";
    }
    if (!command.isEmpty())
    {
      if (ProjectData.DEBUG) System.out.println("Executing chrome");
      String[] cmd = new String[] { command };
      try
      {
        // exec fails if Chrome is not at that path; the error is logged and the dialog stays open.
        Runtime.getRuntime().exec(cmd);
        if (ProjectData.DEBUG) System.out.println("Google Chrome launched!");
      }
      catch (Exception ex)
      {
        data.printStackTrace(ex);
      }
    }
  }  
  
private void runNodeDebugger() throws Exception
{
    if (started==false) {
    // On macOS, NodeDirMac is used when IsNodeDirMac is set, else the "mac" folder; Windows uses
    // "win64/node.exe" and Linux uses NodeDirLinux64. On any other platform only the debug folder
    // is left, and start fails.
    String nodePath=data.getDebugDir()+File.separator;
    if (OS.isMacOSX()) {
      if (ProjectData.IsNodeDirMac==true) 
        nodePath+=ProjectData.NodeDirMac+File.separator+"bin"+File.separator+"node";
      else
        nodePath+="mac"+File.separator+"node";
    }
    else if (OS.isWindows())
      nodePath+="win64"+File.separator+"node.exe";
    else if (OS.isLinux())
      nodePath+=ProjectData.NodeDirLinux64+File.separator+"bin"+File.separator+"node";
    
    String scriptFolder=prj.getPathProj()+File.separator+"Scripts";
    String scriptPath=scriptFolder+File.separator+"main.js";

    // --inspect-brk makes Node pause before the first line of main.js until a debugger attaches.
    ProcessBuilder builder = new ProcessBuilder(nodePath,"--inspect-brk",scriptPath);    
    // The working folder is Scripts, so relative paths in main.js resolve there.
    builder.directory(new File(scriptFolder)); // this is where you set the root folder for the executable to run with
    // Node prints its "Debugger listening" banner on stderr, so merging stderr into stdout is what
    // lets the loop below see it.
    builder.redirectErrorStream(true);
    // Adds the node_modules folder in the home folder to Node's module search path.
    builder.environment().put("NODE_PATH", data.getHomeDir()+File.separator+"node_modules");

    process=builder.start();  
    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));  
    String line;  
    // readLine blocks until a line arrives and returns null once the process exits or is
    // destroyed, which ends the loop.
    while ((line = reader.readLine()) != null) {  
      final String outLine=line;
      // Swing components may only be changed on the event thread, so each line is queued with
      // invokeLater.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // Each line is added by rebuilding the whole text, so the text starts with an empty
          // line.
          jTextAreaInfo.setText(jTextAreaInfo.getText()+"\n"+outLine);
          if (jCheckBoxAutoscrolls.isSelected()==true)
            jTextAreaInfo.setCaretPosition(jTextAreaInfo.getDocument().getLength());
        }
      });
      if (line.contains("Debugger listening")==true&&started==false) {
        started=true;
        int pos=line.indexOf("ws://");
        if (pos<=0) continue;
        String url=line.substring(pos);
        // A Swing Timer fires once, on the event thread, 2000 ms after the banner, and then
        // launches Chrome.
        Timer timer=new Timer(2000, new ActionListener() {
            public void actionPerformed(final ActionEvent e)
            {
              launchChromeInspector();
            }
        });
        timer.setRepeats(false);
        timer.start();
      }
    }  
    // Runs only after the output stream ends, so it returns at once or soon after.
    process.waitFor(); 
  }
}

/**
 * Works even if Node never started; destroy asks the process to stop and destroyForcibly then
 * kills it outright.
 */
private void stopDebugger() {
  if (process != null) {
    process.destroy();
    process.destroyForcibly();
  }
  this.setVisible(false);
  this.dispose();
}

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
