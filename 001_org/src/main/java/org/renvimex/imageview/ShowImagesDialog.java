/*
 * Shows the images in a project's "data/every/images" folder as thumbnails and lets the user pick
 * one to insert, switch to choosing an image from a file, or delete images that no project element
 * references. The constructor builds a ShellListViewModel over that folder and a selection model
 * over the same model. It then hands both to a ThumbnailView, which sits in the scroll pane, so a
 * selection index and a dataModel index name the same file. The buttons only set the public result
 * fields and hide the dialog. With a modal dialog, the caller reads selectedFile or chooseFromFile
 * once setVisible(true) returns.
 */
package org.renvimex.imageview;

import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.filechooser.FileSystemView;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.traverseAllElementsInProject.getAllImages;
import org.renvimex.hmi.svgeditor.Editor;

public class ShowImagesDialog extends javax.swing.JDialog {
	
    /**
     * Lookup for the message texts used by insertSelected and removeUnusedImages.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/imageview/Bundle");
    
    /**
     * Result flag that only the From File button sets to true.
     */
    public Boolean chooseFromFile = false;
    /**
     * Result file: insertSelected sets it to the chosen thumbnail's file and Cancel clears it.
     * Closing the window leaves it as it was, null unless an earlier insert set it.
     */
    public File selectedFile = null;
	
    /**
     * The view, the data model and the selection model are created once in the constructor and
     * shared by every handler below.
     */
    private final ThumbnailView thumbnailView;
    private ShellListViewModel dataModel;
    private ShellListViewSelectionModel selectionModel;
    
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonFromFile;
    private javax.swing.JButton jButtonInsert;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonRemove;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane scrollPane;
    
    /**
     * A non-empty type is taken as a project base directory. When type is null or empty, the
     * editor's current handle supplies both the dialog position and the project path.
     */
    public ShowImagesDialog(java.awt.Frame parent, boolean modal, String type) {
        super(parent, modal);
        initComponents();
        
        Utility.setEditorIcon(this);
        
        if (type != null && !type.isEmpty())
            this.setLocationRelativeTo(parent);
        else {
            // Any failure along this chain, such as no current handle, is swallowed, and the
            // dialog keeps its default location.
            try {
                this.setLocation(Editor.getEditor().getHandlesManager().
                    getCurrentHandle().getSVGFrame().getLocationOnScreen());
            } catch (Exception e) { }
        }
        
        FileSystemView fileSystemView = FileSystemView.getFileSystemView();
        
        dataModel = new ShellListViewModel(fileSystemView);
	selectionModel = new ShellListViewSelectionModel(dataModel);
        
        ThumbnailMouseListener thumbnailMouseListener = new ThumbnailMouseListener();
        ThumbnailKeyListener thumbnailKeyListener = new ThumbnailKeyListener();
        
        thumbnailView = new ThumbnailView(dataModel);
        thumbnailView.setSelectionModel(selectionModel);
	thumbnailView.setEnabled(true);
        thumbnailView.addMouseListener(thumbnailMouseListener);
	thumbnailView.addKeyListener(thumbnailKeyListener);
        
        // Only contentsChanged is acted on. Added and removed intervals leave the selection as it
        // is.
        dataModel.addListDataListener(new ListDataListener() {

            @Override
            public void intervalAdded(ListDataEvent e) {}

            @Override
            public void intervalRemoved(ListDataEvent e) {}

            @Override
            public void contentsChanged(ListDataEvent e) {
                syncSelection(e);
            }
        });
        
        File dir;
        
        if (type != null && !type.isEmpty()) {
            // For example, type "/work/proj" gives the folder "/work/proj/data/every/images".
            dir = new File(type, "data/every/images");
        } else {
            try {
                // If the editor lookup throws, dir becomes null and that null goes to
                // setCurrentDirectory as it is.
                dir = Editor.getEditor().getHandlesManager().
                    getCurrentHandle().getSVGFrame().getProjectPath();
                dir = new File(dir, "data/every/images");
            } catch (Exception e) { dir = null; }
        }
        
        // The directory must be set before refresh, which reloads the model's file list.
        dataModel.setCurrentDirectory(dir);
        dataModel.refresh();
        
        // The view is placed in the viewport first and then refreshed, so its thumbnails reflect
        // the model just loaded.
        scrollPane.setViewportView(thumbnailView);
        thumbnailView.refresh();
    }

    /**
     * Moves the selection to the single row a change event names. An event whose indexes are both
     * -1, or whose range spans more than one row, changes nothing. For example, an event with
     * index0 = index1 = 3 on a model of size 5 selects only row 3.
     */
    private void syncSelection(ListDataEvent e) {
	if (e.getIndex0() == -1 && e.getIndex1() == -1)
            return;
	
	if (e.getIndex0() != e.getIndex1())
            return;
	
	int index = e.getIndex1();
	int size = dataModel.getSize();
	
	if (size >= index)
            selectionModel.setSelectionInterval(index, index);
    }
    
        
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The button icons are picked by name through CustomButton. The texts come from NbBundle
        // keys in this package's Bundle, looked up against ShowImagesDialog.class.
        jPanel1 = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        jButtonInsert = new CustomButton("down");
        jButtonCancel = new CustomButton().Cancel();
        jButtonFromFile = new CustomButton("dir");
        jButtonRemove = new CustomButton("delete24");
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // The window close button disposes the dialog without touching selectedFile or
        // chooseFromFile.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(ShowImagesDialog.class, "ShowImagesDialog.title")); // NOI18N

        jButtonInsert.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonInsert, org.openide.util.NbBundle.getMessage(ShowImagesDialog.class, "ShowImagesDialog.jButtonInsert.text")); // NOI18N
        jButtonInsert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInsertActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(ShowImagesDialog.class, "ShowImagesDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonFromFile, org.openide.util.NbBundle.getMessage(ShowImagesDialog.class, "ShowImagesDialog.jButtonFromFile.text")); // NOI18N
        jButtonFromFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFromFileActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonRemove, org.openide.util.NbBundle.getMessage(ShowImagesDialog.class, "ShowImagesDialog.jButtonRemove.text")); // NOI18N
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(ShowImagesDialog.class, "ShowImagesDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(ShowImagesDialog.class, "ShowImagesDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The scroll pane spans the full width, with a preferred width of 790. Below it, the help
        // button stays at the left, and a stretching gap pushes Remove, From File, Insert and
        // Cancel to the right, 18 apart.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 790, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonRemove, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButtonFromFile)
                .addGap(18, 18, 18)
                .addComponent(jButtonInsert)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancel)
                .addContainerGap())
        );

        // These four buttons share one width. The help button is left out, so it keeps its fixed
        // width of 30.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonFromFile, jButtonInsert, jButtonRemove});

        // The scroll pane takes a fixed height of 417, and the button row sits below it with the
        // buttons aligned on their text baseline.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 417, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonInsert)
                        .addComponent(jButtonFromFile)
                        .addComponent(jButtonRemove, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Unlike the horizontal link, this one includes the help button, so all five buttons share
        // one height.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonFromFile, jButtonInsert, jButtonOnlineHelp, jButtonRemove});

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes above, so those numbers set its opening
        // size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Clearing the field before hiding means a caller sees no file even if an earlier Insert
        // had set one.
        selectedFile = null;
        this.setVisible(false);
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonInsertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonInsertActionPerformed
        insertSelected();
    }//GEN-LAST:event_jButtonInsertActionPerformed

    private void jButtonFromFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFromFileActionPerformed
        // From File leaves selectedFile unchanged and only sets the flag before hiding.
        chooseFromFile = true;
        this.setVisible(false);
    }//GEN-LAST:event_jButtonFromFileActionPerformed

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveActionPerformed
        removeUnusedImages();
    }//GEN-LAST:event_jButtonRemoveActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        showHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed
    
	private final class ThumbnailMouseListener extends MouseInputAdapter {
		
            ThumbnailMouseListener() {
                super();
            }
		
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) { }
		
	}
	
	private final class ThumbnailKeyListener extends java.awt.event.KeyAdapter {
		
            ThumbnailKeyListener() {
                super();
            }
		
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                e.getKeyCode();
            }
	}
    
    /**
     * Takes the file at the highest selected index, so with several thumbnails selected the last
     * one wins. With nothing selected the index is -1, and a message is shown while the dialog
     * stays open.
     */
    private void insertSelected() {
        int index = selectionModel.getMaxSelectionIndex();
        if (index >= 0) {
            selectedFile = dataModel.getFile(index);
            // Runs Utility's RGB check on the chosen file's absolute path before the dialog hides
            // and returns control to the caller.
            new Utility().checkImageRGB(selectedFile.getAbsolutePath());
            this.setVisible(false);
        } else  {
            new OptionPaneDialogs().MessageDialog(this, 
                bundle.getString("InsertErrorDes"), bundle.getString("InsertError"), 
                JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    // Deletes images in the folder that no element of the project references, after confirmation.
    private void removeUnusedImages() {
        // Referenced files are matched with File.equals, which compares pathnames. A file counts
        // as referenced only if getAllImages returns it with the same path form as dataModel.data
        // holds.
        ArrayList<File> files = new getAllImages().go();
        ArrayList<File> unusedFiles = new ArrayList<File>();
        
        // Only files currently loaded in dataModel.data are candidates, so images outside the
        // shown folder are never touched.
        for (File file : dataModel.data)
            if (!files.contains(file))
                unusedFiles.add(file);
        
        // When every shown image is referenced, no dialog appears and nothing changes.
        if (unusedFiles.size() > 0) {
            // The file names are joined one per line for the confirmation text. Files a.png and
            // b.png give "a.png\nb.png\n".
            String names = "";
            for (File file : unusedFiles)
                names += file.getName() + "\n";
            
            int response = new OptionPaneDialogs().ConfirmDialog(this, 
                names, bundle.getString("removeUnusedImages"), 
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                null);
            
            // Only an explicit Yes deletes the files; closing the confirmation dialog deletes
            // nothing. Each delete result is ignored; the refresh below
            // rebuilds the list from disk, so any file that failed to delete still shows up
            // afterwards.
            if (response == JOptionPane.YES_OPTION) {
                for (File file : unusedFiles)
                    file.delete();
            
                dataModel.refresh();
                thumbnailView.refresh();
            }
        }
    }
    
    /**
     * Opens the help page with the topic key this dialog passes to openHelp.
     */
    private static void showHelp() {
        openHelp.openHelp("69");
    }
}
