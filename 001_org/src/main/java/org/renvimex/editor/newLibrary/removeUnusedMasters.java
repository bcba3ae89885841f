/*
 * Shows a dialog listing the master component SVGs in the project's MasterComponents folder whose
 * ID is not among those returned by getAllMasterComponents, and deletes them with their companion
 * files when the user confirms. The constructor builds the form and starts a one-shot timer. When
 * the timer fires, removeUnusedMasterComponents fills removeMC and the thumbnail view is pointed
 * at the matching PNG previews. The Remove button hands removeMC to removeUnusedFiles, which
 * deletes each SVG and any companion files that exist, then closes the dialog. Cancel closes the
 * dialog without touching the disk.
 */
package org.renvimex.editor.newLibrary;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.Timer;
import javax.swing.filechooser.FileSystemView;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.traverseAllElementsInProject.getAllMasterComponents;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.imageview.ShellListViewModel;
import org.renvimex.imageview.ThumbnailView;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class removeUnusedMasters extends javax.swing.JDialog {
    
    /**
     * Project root supplied by the caller; MasterComponents is resolved beneath it.
     */
    private File projectDir = null;
    private ShellListViewModel dataModel;
    /**
     * SVG files the scan judged unused. The same list drives both the thumbnail display and the
     * deletion, and nothing clears it, so each scan adds to it.
     */
    private ArrayList <File> removeMC = new ArrayList<>();
    /**
     * Shows previews only for the files placed in its Files list, while dataModel supplies the
     * directory it looks at.
     */
    private ThumbnailView thumbnailView;
    
    /**
     * Creates new form removeUnusedMasters
     */
    public removeUnusedMasters(Frame parent, boolean modal, File projectDir) {
        super(parent, modal);
        // initComponents runs first because it packs the dialog, and the positioning below depends
        // on that packed size.
        initComponents();
        this.projectDir = projectDir;
        // place relative to the project window, or at the current SVG frame if there is none
        TopComponent projectTopComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (projectTopComponent != null) {
            setLocationRelativeTo(projectTopComponent.getRootPane());
        } else {
            // With no project window open, the dialog's top-left corner is placed at the screen
            // position of the current SVG frame.
            setLocation(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen());
        }
        FileSystemView f = FileSystemView.getFileSystemView();                
        dataModel = new ShellListViewModel(f);
        thumbnailView = new ThumbnailView(dataModel);         
        
        Utility.setEditorIcon((JDialog) this);         
        // The scan runs from a single-shot 500 ms Swing timer on the event thread. The timer must
        // be started before setVisible(true), because for a modal dialog that call does not return
        // until the dialog closes. The timer still fires while the dialog is showing.
        int delay =500;
        ActionListener taskPerformer = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeUnusedMasterComponents();
                ArrayList<File> f = new ArrayList<>();
                for (File file: removeMC ) {
                    // Cutting the last three characters drops "svg" from a name the scan matched
                    // by that ending, so "valve_12345.svg" gives "valve_12345.png", the preview
                    // stored next to it.
                    f.add(new File(file.getAbsolutePath().substring(0,file.getAbsolutePath().length()-3) + "png"));
                }
                thumbnailView.Files=f;
                dataModel.setCurrentDirectory(getMasterComponentsDir());
                dataModel.refresh();
                // The view goes into the scroll pane only after its file list is set, so the pane
                // stays empty until the scan finishes.
                scrollPane.setViewportView(thumbnailView);
                thumbnailView.refresh();
            }
        };
        Timer timer = new Timer(delay, taskPerformer);
        timer.setRepeats(false);
        timer.start();        
        setVisible(true);
        
    }
    private File getMasterComponentsDir () {
        // The folder is created when absent, so the scan always lists a real directory.
        File MasterComponentsDir = new File(projectDir,"MasterComponents");
        if (!MasterComponentsDir.exists()) {
            MasterComponentsDir.mkdirs();
        }
        return MasterComponentsDir;          
    }
    
    public void removeUnusedMasterComponents() {
        getAllMasterComponents master = new getAllMasterComponents();
        // IDs of the master components the project still uses. The contains check below compares
        // against them as exact strings.
        ArrayList <String> masterComponents = master.go();
    
        File[] filePath = getMasterComponentsDir().listFiles();
        for ( File file : filePath ) {
            if ( file.getName().toLowerCase().endsWith("svg")) {
                // The ID is the last underscore-separated part of the lowercased name without
                // ".svg". For example, "Valve_AB12.svg" becomes "valve_ab12" and then "ab12". A
                // name with no underscore uses the whole name. Because the name is lowercased, an
                // ID in the list that contains capital letters never matches, and that file is
                // marked unused.
                String[] path = file.getName().toLowerCase().replace(".svg","").split("_");
                String ID = path[path.length-1];
                
                if (!masterComponents.contains(ID)) {
                    removeMC.add(file);
                }
            }
            
        }        
        // Hiding the info label marks the end of the scan.
        jLabelInfo.setVisible(false);
    }
    
    /**
     * Deletes every file in removeMC together with its companions, then closes the dialog. With an
     * empty list it only closes.
     */
    private void removeUnusedFiles() {
                
        if (removeMC.size()>0) {
            
            for (File possiblebackground : removeMC) {
                
                // Cutting four characters removes ".svg", so "valve_12345.svg" gives the base
                // "valve_12345" for the .png, .inf, .eff and .mod companions.
                File thumbnailName = new File(possiblebackground.getAbsolutePath().substring(0,possiblebackground.getAbsolutePath().length()-4) + ".png");                
                File infoNameN = new File(possiblebackground.getAbsolutePath().substring(0,possiblebackground.getAbsolutePath().length()-4) + ".inf");                
                File propertyName = new File(possiblebackground.getAbsolutePath().substring(0,possiblebackground.getAbsolutePath().length()-4) + ".eff");
                File modelName = new File(possiblebackground.getAbsolutePath().substring(0,possiblebackground.getAbsolutePath().length()-4) + ".mod");   

                // These two names append to the full file name instead, for example
                // "valve_12345.svg.js" and "valve_12345.svg.mod".
                File jsFile = new File(possiblebackground.getAbsolutePath() + ".js");
                File modFile = new File(possiblebackground.getAbsolutePath() + ".mod");                
               
                // The SVG itself is deleted without a check, while each companion is deleted only
                // if it exists. The results of delete are ignored, so a file that cannot be
                // removed stays in place with no notice.
                possiblebackground.delete();
                if (thumbnailName.exists()) {
                    thumbnailName.delete();                    
                }
                if (infoNameN.exists()) {
                    infoNameN.delete();                    
                }
                if (propertyName.exists()) {
                    propertyName.delete();                    
                }
                if (modelName.exists()) {
                    modelName.delete();                    
                }
                if (jsFile.exists()) {
                    jsFile.delete();                    
                }
                if (modFile.exists()) {
                    modFile.delete();                    
                }                
                
            }
            
        } 
        
        // The dialog closes whether or not anything was found to delete.
        this.setVisible(false);
        this.dispose();         
        
    } 

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The controls and layout come from the form editor. Titles and button texts are looked up
        // by key in the class's resource bundle.
        jButtonRemove = new CustomButton("ok_24px");
        this.jButtonCancel = new CustomButton().Cancel();
        jLabelInfo = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(removeUnusedMasters.class, "removeUnusedMasters.title")); // NOI18N

        jButtonRemove.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonRemove, org.openide.util.NbBundle.getMessage(removeUnusedMasters.class, "removeUnusedMasters.jButtonRemove.text")); // NOI18N
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(removeUnusedMasters.class, "removeUnusedMasters.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(removeUnusedMasters.class, "removeUnusedMasters.jLabelInfo.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(removeUnusedMasters.class, "removeUnusedMasters.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(removeUnusedMasters.class, "removeUnusedMasters.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(scrollPane)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabelInfo)
                        .addGap(0, 444, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonRemove)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        // Remove and Cancel are given a shared width so they line up as a pair.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonRemove});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelInfo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonRemove))
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        // All three buttons share one height, including the narrow help button.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonRemove});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Closing here leaves every file in removeMC on disk.
        this.setVisible(false);
        this.dispose();         
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveActionPerformed
        // Files are deleted only through this button, and only after the scan has filled removeMC.
        removeUnusedFiles();
    }//GEN-LAST:event_jButtonRemoveActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private static void openOnlineHelp() {
        openHelp.openHelp("12");
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonRemove;
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables
}
