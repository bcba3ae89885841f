/*
 * Shows thumbnails of the images in a project's data/every/images folder and reports the user's
 * choice through the public fields chooseFromFile and selectedFile. The constructor builds a
 * ShellListViewModel over that folder and a selection model bound to it. It hands both to a
 * ThumbnailView placed in the scroll pane, and adds a listener that selects an entry when a single
 * index changes. The Insert, Cancel and From File buttons only set those fields and hide the
 * dialog without disposing it, so the result stays readable afterwards. Remove compares the
 * folder's files with those getAllImages reports as used, deletes the unused ones after
 * confirmation, then refreshes model and view.
 */
package org.renvimex.imageview;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.filechooser.FileSystemView;

import org.renvimex.datamodule.Utility;
import org.renvimex.editor.traverseAllElementsInProject.getAllImages;
import org.renvimex.hmi.svgeditor.Editor;

public class ShowImagesDialog extends javax.swing.JDialog {

    /**
     * Set to true only by the From File button; nothing in this class sets it back to false, so a
     * reused dialog keeps reporting it.
     */
    public Boolean chooseFromFile=false;
    /**
     * Holds the file chosen by Insert and is cleared by Cancel; From File leaves whatever value it
     * had.
     */
    public File selectedFile=null;
    private ShellListViewModel dataModel;
    private final ThumbnailView thumbnailView;
    private ShellListViewSelectionModel selectionModel;    
    
    final class KeyHandler extends KeyAdapter {
        KeyHandler(){
        }
        @Override
        public void keyPressed(final KeyEvent e)        {
            int key=e.getKeyCode(); 
        }
    }      
    final class MouseHandler extends MouseInputAdapter {
        MouseHandler(){
        }
        @Override
        public void mouseClicked(final MouseEvent e)        {
        }
       
       
    }    

    /**
     * A non-empty projectPath both centres the dialog on parent and names the image folder;
     * otherwise position and folder come from the editor's current SVG frame.
     */
    public ShowImagesDialog(java.awt.Frame parent, boolean modal, String projectPath) {
        super(parent, modal);
        initComponents();

        // The if/else has no braces, so only the setLocationRelativeTo call depends on the test,
        // and the try block is the else branch.
        if(projectPath!=null && !projectPath.isEmpty())
        this.setLocationRelativeTo(parent);
        else try {
            // Any exception from the chain of getters, such as a missing current handle, is
            // swallowed and the dialog keeps its default location.
            this.setLocation(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen());
        } catch (Exception e) {
        }       
        
        FileSystemView fileSystemView = FileSystemView.getFileSystemView();
        dataModel = new ShellListViewModel(fileSystemView);
        // The selection model is built over the same dataModel that the view and the listener
        // below use, so indices in all three refer to the same list.
        selectionModel = new ShellListViewSelectionModel(dataModel);
        final MouseHandler mouseHandler = new MouseHandler();
        final KeyHandler keyHandler = new KeyHandler();        
        
        // The view is created before the listener is added but is only placed in the scroll pane
        // after the first refresh has loaded the folder.
        thumbnailView = new ThumbnailView(dataModel);
        thumbnailView.setSelectionModel(selectionModel);
        thumbnailView.setEnabled(true);        
        thumbnailView.addMouseListener(mouseHandler);
        thumbnailView.addKeyListener(keyHandler);
        
        // Select the single entry whose contents changed
        ListDataListener l = new ListDataListener() {

            @Override
            public void intervalRemoved(ListDataEvent e) {
            }

            @Override
            public void intervalAdded(ListDataEvent e) {
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                // A selection is made only when a single index is reported. Indices 3 and 3 select
                // entry 3, a range 2 to 5 changes nothing, and -1 and -1 fail the first test.
                if ((e.getIndex0() != -1 || e.getIndex1() != -1)
                        && e.getIndex0() == e.getIndex1()) {
                    int newIndex = e.getIndex1();
                    // The test lets newIndex equal the current size; a newIndex above the size is
                    // skipped.
                    if (dataModel.getSize() >= newIndex) {
                        selectionModel.setSelectionInterval(newIndex, newIndex);
                    }
                }
            }
        };
        dataModel.addListDataListener(l);        
        File f=null;
        
        // The folder is always the fixed subpath data/every/images below the chosen project root.
        if(projectPath!=null && !projectPath.isEmpty())
            f=new File(projectPath,"data/every/images");
        else
            try {
                // If any getter in the chain throws, the exception is swallowed and f stays null,
                // so setCurrentDirectory below receives null.
                f=new File(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath(),"data/every/images");
            } catch (Exception e) {}
        
        // The directory has to be set before refresh loads its entries, and the view is refreshed
        // only after it is installed in the viewport.
        dataModel.setCurrentDirectory(f);
        dataModel.refresh();
        scrollPane.setViewportView(thumbnailView);
        thumbnailView.refresh();
        
    }
 
   
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        jButtonInsert = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jButtonFromFile = new javax.swing.JButton();
        jButtonRemove = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(ShowImagesDialog.class, "ShowImagesDialog.title")); // NOI18N

        jButtonInsert.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonInsert, org.openide.util.NbBundle.getMessage(ShowImagesDialog.class, "ShowImagesDialog.jButtonInsert.text")); // NOI18N
        jButtonInsert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInsertActionPerformed(evt);
            }
        });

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

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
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
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 790, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonCancel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonRemove, javax.swing.GroupLayout.PREFERRED_SIZE, 148, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonFromFile)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonInsert)
                .addContainerGap())
        );

        // Gives Cancel, From File, Insert and Remove one common width; the help button keeps its
        // fixed width of 30.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonFromFile, jButtonInsert, jButtonRemove});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 417, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonRemove, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonFromFile)
                    .addComponent(jButtonInsert)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOnlineHelp)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // All five buttons share one height, including the icon-only help button.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonFromFile, jButtonInsert, jButtonOnlineHelp, jButtonRemove});

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only the highest selected index is read, so a multiple selection yields a single file.
     */
    private void jButtonInsertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonInsertActionPerformed
        // Only the highest selected index is used, so a multi-selection inserts a single file.
        // With nothing selected the index is -1 and the dialog stays open.
        int index=this.selectionModel.getMaxSelectionIndex();
        if(index<0) return;
        this.selectedFile=dataModel.getFile(index);
        // Utility.checkImageRGB runs on the chosen file's absolute path before the dialog is
        // hidden.
        new Utility().checkImageRGB(selectedFile.getAbsolutePath());
        this.setVisible(false);
}//GEN-LAST:event_jButtonInsertActionPerformed

    /**
     * Clearing selectedFile keeps an earlier Insert from being reported after Cancel;
     * chooseFromFile is left as it was.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        this.selectedFile=null;
        this.setVisible(false);
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * The dialog is hidden without choosing a file, and the chooseFromFile flag is the only signal
     * given.
     */
    private void jButtonFromFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFromFileActionPerformed
        this.chooseFromFile=true;
        this.setVisible(false);        
    }//GEN-LAST:event_jButtonFromFileActionPerformed

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveActionPerformed
        getAllImages getAll;
        getAll=new getAllImages();
        // Collects the image files that the project reports as in use; the folder's files are
        // checked against this list.
        ArrayList<File> allUsedImages = getAll.go();

        // get unusedfiles
        ArrayList<File> unusedImages=new ArrayList<File>();
        // ArrayList.contains compares with File.equals, which matches abstract pathnames. A folder
        // file counts as used only if the same path appears in allUsedImages.
        for (File f:dataModel.data)        {
            if(!allUsedImages.contains(f))
            {
                unusedImages.add(f);
            }
        }        
        // With no unused files, no dialog is shown and nothing is deleted.
        if(unusedImages.size()>0)
        {
            // The message lists one file name per line, e.g. two unused files a.png and b.png give
            // "a.png\nb.png\n".
            String s="";
            for (File f:unusedImages)            {
                s+=f.getName()+"\n";
            }
            ResourceBundle localizedBundle = ResourceBundle.getBundle(
                    "org/renvimex/imageview/Bundle"
                    );
            // The confirmation title is read from the removeUnusedImages key of the package
            // bundle, while the message body is the name list.
            String thanks = localizedBundle.getString("removeUnusedImages");

            
            int selectedAnswer=JOptionPane.showConfirmDialog(this, s, thanks, JOptionPane.YES_NO_OPTION);
            // Any answer other than Yes, including closing the confirmation, leaves every file in
            // place.
            if(selectedAnswer==JOptionPane.YES_OPTION)  {
                for (File l:unusedImages) {
                    // The boolean returned by delete is ignored, so a file that cannot be removed
                    // simply shows up again after the refresh.
                    l.delete();
                }
                // The model must reload the folder before the view refreshes, or the view would
                // still show the deleted files.
                dataModel.refresh();
                thumbnailView.refresh();
            }               
        }   
    }//GEN-LAST:event_jButtonRemoveActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        org.renvimex.datamodule.help.openHelp.openHelp("69");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonFromFile;
    private javax.swing.JButton jButtonInsert;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonRemove;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables

    
    
    
    
    
    
}
