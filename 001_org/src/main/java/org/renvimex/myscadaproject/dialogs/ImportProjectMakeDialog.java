/*
 * Shows a borderless dialog with a running progress bar while a project is exported to a zip file
 * or imported from one on a background thread. For export, it makes the project's fonts, then zips
 * the project directory into the target file and stores the zip result in ret. For import, it
 * creates the target directory and unzips into it. Then, on the event thread, it either registers
 * a new project or rereads the given one, checks the stored export path and selects the project
 * node. Both branches queue dispose on the event thread once the work or its caught exception
 * ends.
 */
package org.renvimex.myscadaproject.dialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.util.ImageUtilities;
import org.openide.windows.WindowManager;

public class ImportProjectMakeDialog extends javax.swing.JDialog {
    
    /**
     * Holds the project passed to the constructor; the worker threads use the parameter directly,
     * and null on import means a new project is built from the unzipped directory.
     */
    private final Project project;
    /**
     * Written only by the export thread; it stays false on import and when zipping throws. Read it
     * after the dialog is disposed, because dispose is queued only after the assignment.
     */
    public boolean ret = false;

    /** Creates new form ImportProjectMakeDialog */
    public ImportProjectMakeDialog(java.awt.Frame parent, boolean modal, final Project project, final File zipFile, final File targetFile, boolean exporting) {
        super(parent, modal);

        // Must run before the export branch sets the label, so that text replaces the default text
        // set inside initComponents.
        initComponents();

        this.project = project;

        if (exporting) {

            org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(ImportProjectMakeDialog.class, "ImportProjectMakeDialog.jLabelInfo.text2"));

            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Runs before the zip, so dirToZip reads the project directory as this
                        // call left it.
                        new Utility().makeProjectFonts(project, false);

                        // Key is the target file's lower-cased name with an empty value, e.g.
                        // "Plant.ZIP" becomes key "plant.zip". dirToZip receives the map as its
                        // exception set.
                        HashMap<String, String> exceptExtions = new HashMap<>();
                        exceptExtions.put(targetFile.getName().toLowerCase(), "");

                        // An exception here skips the assignment, so ret keeps false; the empty
                        // catch then falls through to dispose.
                        ret = new org.renvimex.datamodule.Utility().dirToZip(project.getPathProj(), targetFile.getAbsolutePath(), exceptExtions, null);
                    } catch (Exception ex) {
                    }
                    SwingUtilities.invokeLater(ImportProjectMakeDialog.this::dispose);
                }
            }).start();
        } else {

            final org.renvimex.datamodule.Utility dataUtility = new org.renvimex.datamodule.Utility();

            final Utility utility = new Utility();

            // Runs on the constructor's thread before the worker starts, creating any missing
            // parent directories too, so dirFromZip has a directory to extract into.
            if (!new File(targetFile.getAbsolutePath()).exists()) {
                new File(targetFile.getAbsolutePath()).mkdirs();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failure here jumps to the catch below, so no project is added, reread
                        // or selected.
                        dataUtility.dirFromZip(zipFile.getAbsolutePath(), targetFile.getAbsolutePath());

                        // Project loading, option dialogs and node selection are queued to the
                        // event thread, because they touch Swing components.
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                // With no project given, the unzipped directory is opened as a new
                                // project and added to the tree.
                                if (project == null) {
                                    // This local shadows the outer project only inside this
                                    // branch.
                                    Project project = new Project(targetFile.getAbsolutePath(), ProjectData.TypeProject);
                                    checkExportPath(project);

                                    utility.addProject(project, null);
                                    utility.selectNode(project, null, null, null, null, ProjectData.TypeProject);
                                } else {
                                    final ArrayList<String> alreadyExist = new ArrayList<>();
                                    // Rereads the project into the existing object and may add
                                    // entries to alreadyExist. Any entries are reported by
                                    // showIdError only after the node has been selected.
                                    project.getData().readProject(alreadyExist);
                                    checkExportPath(project);
                                    utility.repaintStrom();
                                    utility.selectNode(project, null, null, null, null, ProjectData.TypeProject);

                                    if (!alreadyExist.isEmpty()) {
                                        dataUtility.showIdError(alreadyExist);
                                    }

                                }

                            }
                        });

                    } catch (Exception e) {
                        // The stack trace is logged before the message is queued.
                        data.printStackTrace(e);
                        // The user is told that the file could not be imported.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
                                // The message is formatted with the zip file's name only, not its
                                // full path.
                                new OptionPaneDialogs().MessageDialog(ImportProjectMakeDialog.this, String.format(bundle.getString("IMPORT-FILE-FAILED-S"), zipFile.getName()), bundle.getString("IMPORT-PROJECT"), JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
                            }
                        });
                    }
                    // The dialog is disposed on the event thread even on failure, after the
                    // invokeLater block above, and also when setVisible has not run yet.
                    SwingUtilities.invokeLater(ImportProjectMakeDialog.this::dispose);
                }
            }).start();
        }
    }

    /**
     * Does nothing unless the project has a non-blank export path that does not exist on disk. In
     * that case it offers Delete or Keep, with Keep as the default. Any exception, including one
     * from reading the settings, is logged and not rethrown. It is called from the event thread
     * after an import, since it opens a modal option dialog.
     */
    static void checkExportPath(Project project) {
        try {
            if (!project.getData().settings.exportPath.isBlank() && !(new File(project.getData().settings.exportPath).exists())) {

                ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");

                Object[] options = {bundle.getString("DELETE"), bundle.getString("KEEP")};

                Icon[] icons = {ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/myscadaproject/icon/delete24.svg")), ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/myscadaproject/icon/cls.svg"))};

                switch (new OptionPaneDialogs().OptionDialog(
                        WindowManager.getDefault().getMainWindow(),
                        String.format(bundle.getString("PROJECT-HAS-BAD-EXPORT-PATH"),project.getData().settings.exportPath),
                        bundle.getString("IMPORT-PROJECT"),
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[1],
                        icons)) {
                    // OK_OPTION equals 0, the index of the Delete option. Keep, a closed dialog or
                    // cancel fall out of the switch and leave the settings untouched.
                    case JOptionPane.OK_OPTION:
                        // The path is cleared before writeSettings, so the empty value is what
                        // gets saved. The node is then selected again so the view shows the
                        // changed settings.
                        project.getData().settings.exportPath = "";
                        project.getData().writeSettings();
                        new Utility().selectNode(project, null, null, null, null, ProjectData.TypeProject);
                        break;
                }
            }
        } catch (Exception ex1) {
            data.printStackTrace(ex1);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelShow = new javax.swing.JPanel();
        jLabelInfo = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();

        // The window cannot be closed by the user; only the dispose queued by the worker threads
        // removes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setBounds(new java.awt.Rectangle(0, 0, 0, 0));
        setUndecorated(true);

        jPanelShow.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        jLabelInfo.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabelInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(ImportProjectMakeDialog.class, "ImportProjectMakeDialog.jLabelInfo.text")); // NOI18N

        jProgressBar1.setForeground(new java.awt.Color(75, 173, 221));
        // Indeterminate because neither zipping nor unzipping reports progress to this dialog.
        jProgressBar1.setIndeterminate(true);

        javax.swing.GroupLayout jPanelShowLayout = new javax.swing.GroupLayout(jPanelShow);
        jPanelShow.setLayout(jPanelShowLayout);
        jPanelShowLayout.setHorizontalGroup(
            jPanelShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelShowLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
                    .addComponent(jProgressBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelShowLayout.setVerticalGroup(
            jPanelShowLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelShowLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelInfo, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanelShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanelShow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Sizes the undecorated window to the panel's preferred layout, replacing the zero bounds
        // set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JPanel jPanelShow;
    private javax.swing.JProgressBar jProgressBar1;
    // End of variables declaration//GEN-END:variables
}
