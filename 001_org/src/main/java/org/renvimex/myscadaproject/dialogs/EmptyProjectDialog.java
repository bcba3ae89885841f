/*
 * Asks for the folder of a new, empty project, checks the chosen path and then hands it on to be
 * created, or goes back to the previous wizard step. The constructor fills the path field, either
 * from the given project or from a folder next to the first registered project, and the Browse
 * button can replace it. Finish runs createProject, a fixed chain of checks; each check may stop
 * with a message and put focus back in the field, and some rewrite the field as they go. The text
 * field is the only state shared between the steps: the deferred creation task reads it when it
 * runs, so whatever the checks left there is what gets created.
 */
package org.renvimex.myscadaproject.dialogs;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.renvimex.myscadaproject.buttons.CustomLabel;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Stays open until Finish passes every check or the user presses Cancel or Back; each of these
 * disposes it.
 */
public class EmptyProjectDialog extends JDialog {
    
    /**
     * Source of every message text and title shown by the checks; the generated layout code reads
     * its labels through NbBundle, which looks up the Bundle resource in this class's package.
     */
    private final ResourceBundle bundle=ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    /**
     * Project open when the dialog was built, or null; it chooses the starting path, is passed to
     * closeAllWindow before creation and is handed back to NewProjectDialog by goBack.
     */
    private final Project project;

    /** Creates new form EmptyProjectDialog */
    public EmptyProjectDialog(java.awt.Frame parent, boolean modal, Project project) {
        super(parent, modal);
        // Must run before the field is filled below, because the generated code sets its own
        // default text, which the constructor then overwrites.
        initComponents();
        this.project=project;
        Utility.setEditorIcon(this);
        String path="";
        // With a project, its own path is offered as it is; without one, a sibling folder named
        // empty is suggested, so a first registered project at /home/u/Projects/alpha gives
        // /home/u/Projects/empty.
        if (project != null) {
            path = project.getPathProj();        
        } else {   
            String dir="";
            if (data.projects.length > 0) {
                dir = new File(data.projects[0].getPathProj()).getParent();
            }
            // Falls back to the document folder when no project is registered.
            if (dir.isEmpty()) {
                dir = data.getDocDir();
            }
            path = dir + File.separator + "empty";        
        }
        jTextFieldDir.setText(path);
        jTextFieldDir.requestFocus();
    }
    
    /** Prohlizec adresaru */
    private void chooseDirectory() {
        // The browser opens in the parent of whatever is typed, so for /home/u/Projects/empty it
        // starts in /home/u/Projects.
        File initFile = new File(jTextFieldDir.getText());
        
    	File file = new org.renvimex.myscadaproject.Utility().vyberCestu(bundle.getString("SELECT-DIRECTORY-FOR-NEW-PROJECT"), true, initFile.getParent(), null);
        // A null result, such as a cancelled browser, leaves the typed path unchanged.
        if (file!=null) {
            jTextFieldDir.setText(file.getAbsolutePath());
        }
    }
    
    /** Vytvoreni projektu */
    private void createProject() {
        // Only the last path element is treated as the project name; spaces around the whole text
        // are dropped first.
        String dir=jTextFieldDir.getText().trim();
        File file=new File(dir);
        String dirName=file.getName().trim();
        // prazdny adresar
        if (dirName.isBlank()) {
            OptionPaneDialogs dialogs = new OptionPaneDialogs();
            dialogs.MessageDialog(this, bundle.getString("EmptyDir"),bundle.getString("EmptyProjectDialog.title"),JOptionPane.ERROR_MESSAGE,dialogs.getIcon("bad100"));
            jTextFieldDir.requestFocus();
            return;
        }
        // The name may contain none of , ; : @ # $ % ^ & * = + < > ? \ / | and the user can either
        // cancel or let these characters be removed.
        if (!dirName.matches("^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$")) {
            OptionPaneDialogs dialogs = new OptionPaneDialogs();
            int response=dialogs.ConfirmDialog(this, String.format(bundle.getString("DIRECTORY-NAME-S-CONTAINS-BAD-CHARACTER-S"),dirName,",;:@#$%^&*=+<>?\\/|"),bundle.getString("EmptyProjectDialog.title"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,dialogs.getIcon("info100"));
            // On yes, the bad characters are stripped and the cleaned path goes back into the
            // field and into dir, so the later checks see the cleaned text.
            if (response==JOptionPane.OK_OPTION) {
                // Each run of the listed characters is deleted, so my:pro?ject becomes myproject;
                // the | characters inside the class only repeat the pipe itself.
                dirName=dirName.replaceAll("[,|;|:|@|#|\\$|%|\\^|\\&|\\*|=|\\+|<|>|\\?|\\\\|/|\\|]+", "");
                try{
                    // getCanonicalPath can throw an IOException, and in that case the dialog just
                    // stays open with the old text and shows no message.
                    dir=new File(new File(dir).getParent(),dirName).getCanonicalPath();
                    jTextFieldDir.setText(dir);
                }catch(Exception e){                    
                    return;
                }
            } else {
                jTextFieldDir.requestFocus();
                return;
            }
        }
        // The whole path is checked against a looser set than the name: colon, backslash and slash
        // are allowed here so drive letters and separators pass, but every other listed character
        // is still refused.
        if (!dir.matches("^[^,;@#\\$%\\^\\&\\*=\\+<>\\?|]*$")) {
            OptionPaneDialogs dialogs = new OptionPaneDialogs();
            dialogs.MessageDialog(this, String.format(bundle.getString("PATH-S-CONTAINS-BAD-CHARACTER-S"),dir,",;@#$%^&*=+<>?|"),bundle.getString("EmptyProjectDialog.title"),JOptionPane.ERROR_MESSAGE,dialogs.getIcon("bad100"));
            jTextFieldDir.requestFocus();
            return;
        }
        // Each registered project is compared, ignoring case, and a project whose name equals the
        // new folder name blocks creation.
        for (Project proj : data.projects) {
            // When a registered project already sits at exactly this path, the loop ends, so
            // projects listed after it are not checked for a name clash.
            if (proj.getPathProj().equalsIgnoreCase(dir)) {
                break;
            }
            if (proj.getName().equalsIgnoreCase(dirName)) {
                OptionPaneDialogs dialogs = new OptionPaneDialogs();
                dialogs.MessageDialog(this, String.format(bundle.getString("PROJECT-S-EXISTS"),dirName),bundle.getString("EmptyProjectDialog.title"),JOptionPane.ERROR_MESSAGE,dialogs.getIcon("bad100"));
                jTextFieldDir.requestFocus();
                return;                
            }
        }
        // Counts path elements after turning backslashes into slashes, to spot a project placed
        // close to a root: C:\proj or /proj gives two elements (drive or empty string, then the
        // name), C:\a\proj or /a/proj gives three, and deeper paths skip both prompts.
        String[] tmp=dir.replace("\\", "/").split("/");
        if(tmp.length==2){
            OptionPaneDialogs dialogs = new OptionPaneDialogs();
            int response=dialogs.ConfirmDialog(this, String.format(bundle.getString("FirstDir"),dirName),bundle.getString("EmptyProjectDialog.title"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,dialogs.getIcon("info100"));
            // YES_OPTION and OK_OPTION share the value 0 in JOptionPane, so a Yes answer takes
            // this branch.
            if (response==JOptionPane.OK_OPTION) {
                try{
                    // On Yes the field is rewritten with the canonical form of parent plus name,
                    // which is the text the deferred task below will read.
                    jTextFieldDir.setText(new File(new File(dir).getParent(),dirName).getCanonicalPath());
                }catch(Exception e){
                    return;
            }
            } else {
                jTextFieldDir.requestFocus();
                return;
            }
        }else if(tmp.length==3){
            // Same confirmation for a folder one level below a root, with its own message text.
            OptionPaneDialogs dialogs = new OptionPaneDialogs();
            int response=dialogs.ConfirmDialog(this, String.format(bundle.getString("SecondDir"),dirName),bundle.getString("EmptyProjectDialog.title"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,dialogs.getIcon("info100"));
            if (response==JOptionPane.OK_OPTION) {
                try{
                    jTextFieldDir.setText(new File(new File(dir).getParent(),dirName).getCanonicalPath());
                }catch(Exception e){
                    return;
            }
            } else {
                jTextFieldDir.requestFocus();
                return;
            }
        }
        // Open windows of the current project are closed before the new one is created.
        new org.renvimex.myscadaproject.Utility().closeAllWindow( project);
        // Creation is deferred to a later event, so it runs after this handler returns and the
        // dialog has been disposed; it reads the field text at that moment, including any rewrite
        // made by the checks above.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new org.renvimex.myscadaproject.Utility().createEmptyProject(new OptionPaneDialogs().getIcon("info100"),jTextFieldDir.getText());
            }
            
        });         
        dispose();        
    }

    /** Navrat na predchozi dialog */ 
    private void goBack() {
        // Disposes first, then opens the previous wizard step with the same project; that dialog
        // is modal, so setVisible blocks until it closes.
        this.dispose();
        NewProjectDialog npd = new NewProjectDialog(WindowManager.getDefault().getMainWindow(), true, project);
        // Centred over the project window when that component exists; otherwise the default
        // position is used.
        TopComponent tc=WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc!=null){
            npd.setLocationRelativeTo(tc.getRootPane());
        }
        npd.setVisible(true);
    }    
    
    private static void showOnlineHelp() {
        // Passes the fixed topic key to the help module.
        openHelp.openHelp("148");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel5 = new CustomLabel("disk");
        jLabel4 = new javax.swing.JLabel();
        jTextFieldDir = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jButtonDir = new javax.swing.JButton();
        jButtonCancel = new CustomButton().Cancel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jButtonBack = new CustomButton("left16");
        jButtonFinish = new CustomButton("ok_24px");

        // Closing the window disposes it, the same as Cancel, and no project is created.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(EmptyProjectDialog.class, "EmptyProjectDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(680, 349));

        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/disk.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(EmptyProjectDialog.class, "EmptyProjectDialog.jLabel5.text")); // NOI18N
        jLabel5.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(EmptyProjectDialog.class, "EmptyProjectDialog.jLabel4.text")); // NOI18N

        // Placeholder text from the bundle; the constructor replaces it right after this method
        // returns.
        jTextFieldDir.setText(org.openide.util.NbBundle.getMessage(EmptyProjectDialog.class, "EmptyProjectDialog.jTextFieldDir.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(EmptyProjectDialog.class, "EmptyProjectDialog.jLabel1.text")); // NOI18N
        jLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDir, org.openide.util.NbBundle.getMessage(EmptyProjectDialog.class, "EmptyProjectDialog.jButtonDir.text")); // NOI18N
        jButtonDir.setFocusPainted(false);
        jButtonDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDirActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(EmptyProjectDialog.class, "EmptyProjectDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.setFocusPainted(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(EmptyProjectDialog.class, "EmptyProjectDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(EmptyProjectDialog.class, "EmptyProjectDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        jButtonBack.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/left16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonBack, org.openide.util.NbBundle.getMessage(EmptyProjectDialog.class, "EmptyProjectDialog.jButtonBack.text")); // NOI18N
        jButtonBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackActionPerformed(evt);
            }
        });

        jButtonFinish.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/OK.png"))); // NOI18N
        jButtonFinish.setText(org.openide.util.NbBundle.getMessage(EmptyProjectDialog.class, "EmptyProjectDialog.jButtonFinish.text")); // NOI18N
        jButtonFinish.setFocusPainted(false);
        jButtonFinish.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFinishActionPerformed(evt);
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
                        .addComponent(jLabel4)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldDir)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDir, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonBack)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonFinish)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonCancel))
                            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE))))
                .addContainerGap())
        );

        // Back, Finish and Cancel share one width so the button row stays even.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonBack, jButtonCancel, jButtonFinish});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jTextFieldDir, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonDir))
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonFinish)
                        .addComponent(jButtonBack)))
                .addContainerGap())
        );

        // All four buttons share one height, including the narrower help button.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonBack, jButtonCancel, jButtonFinish, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonDirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDirActionPerformed
        chooseDirectory();
    }//GEN-LAST:event_jButtonDirActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        showOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Finish runs the whole validation chain, and the dialog closes only if every check passes.
     */
    private void jButtonFinishActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFinishActionPerformed
        createProject();    
    }//GEN-LAST:event_jButtonFinishActionPerformed

    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBackActionPerformed
        goBack();    
    }//GEN-LAST:event_jButtonBackActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonBack;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDir;
    private javax.swing.JButton jButtonFinish;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField jTextFieldDir;
    // End of variables declaration//GEN-END:variables

}
