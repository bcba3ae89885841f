/*
 * Collects a name in a dialog and, on Add, creates either an empty Python script or a folder under
 * the project's Python folder. The add handler makes the name end in ".py" unless the folder
 * checkbox is ticked. It rejects reserved words, names refused by Utility.checkPythonName and
 * paths that already exist. It then chooses the target folder from partName and writes the file or
 * folder. Finally it selects the new node in the project tree and defers opening the script to a
 * later event-queue turn. project and partName are set by the constructor after initComponents,
 * and the button listeners read them only when clicked.
 */
package org.renvimex.myscadaproject.dialogs;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.toolbar.openScript;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.download.DownloadUtility;

/**
 * JDialog for adding a new Python file
 *
 */
public class AddPythonDialog extends javax.swing.JDialog implements org.openide.util.HelpCtx.Provider {

    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JCheckBox jCheckBoxDirectory;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextFieldName;
    /**
     * Supplies the runtime messages and the title pattern, while the generated code in
     * initComponents reads its texts through NbBundle.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    private Project project = null;
    /**
     * Must not be null, because the add handler calls isEmpty on it; an empty string means the new
     * item goes straight into the Python folder.
     */
    private String partName;

    /**
     * JDialog for adding a new Python file
     *
     * @param parent parent window
     * @param modal is dialog modal?
     * @param proj project data
     * @param partName subfolder of the Python folder to add into (used when
     * that folder exists)
     */
    public AddPythonDialog(java.awt.Frame parent, boolean modal, Project proj, String partName) {
        super(parent, modal);
        initComponents();
        this.project = proj;
        this.partName = partName;
        // Runs after initComponents, so this formatted title replaces the generated one set there.
        setTitle(String.format(bundle.getString("ADD-NEW-S"), "Python"));
        jTextFieldName.requestFocus();
        this.setFocusable(true);
    }

    /**
     * Get help ctx for the dialog
     *
     * @return help context for the dialog
     */
    @Override
    public org.openide.util.HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * This method is called from within the constructor to initialize the
     * dialog.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        jButtonClose = new javax.swing.JButton();
        jButtonAdd = new javax.swing.JButton();
        jCheckBoxDirectory = new javax.swing.JCheckBox();
        jButtonOnlineHelp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AddPythonDialog.class, "AddPythonDialog.title")); // NOI18N

        jLabel1.setText(org.openide.util.NbBundle.getMessage(AddPythonDialog.class, "AddPythonDialog.jLabel1.text")); // NOI18N

        jTextFieldName.setText(org.openide.util.NbBundle.getMessage(AddPythonDialog.class, "AddPythonDialog.jTextFieldName.text")); // NOI18N

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        jButtonClose.setText(org.openide.util.NbBundle.getMessage(AddPythonDialog.class, "AddPythonDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/Add-icon.png"))); // NOI18N
        jButtonAdd.setText(org.openide.util.NbBundle.getMessage(AddPythonDialog.class, "AddPythonDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Utility utility = new Utility();
                String Name = utility.removeDoubleSpace(jTextFieldName.getText());

                // Index 1 of the result is read as the extension in the test below.
                String[] newNameExt = data.getFileName(Name);

                // A ".py" suffix is added only for files whose index 1 is missing or blank. For
                // example, "calc." has its trailing dots stripped to "calc" and then becomes
                // "calc.py". Folder names are kept exactly as typed.
                if (!jCheckBoxDirectory.isSelected() && (newNameExt == null || newNameExt.length < 2 || newNameExt[1].trim().isEmpty())) {
                    //remove all ending "."
                    while (Name.endsWith(".")) {
                        Name = Name.substring(0, Name.length() - 1);
                    }

                    Name = Name + ".py";
                }

                //test if not reserved word
                for (String reservedWord : ProjectData.nodeScriptReservedWords) {
                    if (reservedWord.equals(Name)) {
                        javax.swing.JOptionPane.showMessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                                String.format(bundle.getString("S-IS-RESERVED-WORD-PLEASE-CHANGE-THE-NAME"),
                                        Name), bundle.getString("PYTHON-NOT-ADDED"), JOptionPane.INFORMATION_MESSAGE, new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
                        // Returning here leaves the dialog open with the cursor back in the name
                        // field so the user can edit the name.
                        jTextFieldName.requestFocus();
                        return;
                    }
                }

                // Nothing is created unless this check returns true; on false the dialog simply
                // stays open.
                if (utility.checkPythonName(Name, new javax.swing.ImageIcon(getClass().getResource(
                        "/org/renvimex/myscadaproject/icon/info100.png")), project, bundle.getString("PYTHON-NOT-ADDED"),
                        false, true)) {
                    try {
                        // The base is <project path>/Python; every path below is built on it.
                        String dir = project.getPathProj() + File.separator + "Python";
                        // The subfolder is used only when partName is non-empty and already exists
                        // as a directory. For example, "lib" with an existing Python/lib gives
                        // <project>/Python/lib. Otherwise the item lands directly in Python.
                        if (!partName.isEmpty() && new File(dir, partName).isDirectory()) {
                            dir += File.separator + partName;
                        }

                        String file = dir + File.separator + Name;
                        // File.exists is true for folders as well as files, so an existing folder
                        // of the same name also blocks the add.
                        if (new File(file).exists()) {
                            javax.swing.JOptionPane.showMessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                                    String.format(bundle.getString("PYTHON-WITH-NAME-ALREADY-EXISTS-PLEASE-CHANGE-THE-PYTHON-NAME"),
                                            Name), bundle.getString("PYTHON-NOT-ADDED"), JOptionPane.INFORMATION_MESSAGE, new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
                            jTextFieldName.requestFocus();
                            return;
                        }

                        if (jCheckBoxDirectory.isSelected()) {
                            //create directory
                            try {
                                // mkdirs also creates any missing parent folders of the target
                                // path.
                                new File(file).mkdirs();
                            } catch (Exception ex) {
                            }
                        } else {
                            DownloadUtility download = new DownloadUtility();
                            // Writing an empty string creates the script file with no content.
                            download.writeStringToFile(file, "");
                        }

                        //focus part and node
                        if (!partName.isEmpty() && new File(project.getPathProj() + File.separator + "Python", partName).isDirectory()) {
                            utility.showSubPart(project, "Scripts", "Python", partName);
                            // In the subfolder case the node path is Scripts, Python, partName,
                            // Name; in the other branch it is Scripts, Python, Name.
                            utility.selectNode(project,"Scripts", "Python", partName, Name, 0);
                        } else {
                            utility.showPart(project, "Scripts", "Python");
                            utility.selectNode(project,"Scripts", "Python", Name, null, 0);
                        }

                        //open the new script file
                        if (!jCheckBoxDirectory.isSelected()) {
                            final File scriptFile = new File(file);
                            // The open is deferred until after this handler has finished and
                            // disposed the dialog. The file is checked again when the Runnable
                            // runs, so a file that no longer exists is not opened.
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    if (scriptFile.exists()) {
                                        openScript openscript = new openScript();
                                        openscript.openScriptFile(scriptFile, false, true, false);
                                    }
                                }
                            });
                        }

                        //close dialog
                        dispose();
                    } catch (Exception ex) {
                        // Any exception thrown after validation is logged and dispose is skipped,
                        // so the dialog stays open.
                        data.printStackTrace(ex);
                    }
                }
            }
        });

        jCheckBoxDirectory.setText(org.openide.util.NbBundle.getMessage(AddPythonDialog.class, "AddPythonDialog.jCheckBoxDirectory.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(AddPythonDialog.class, "AddPythonDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AddPythonDialog.class, "AddPythonDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openHelp.openHelp("92");
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jCheckBoxDirectory)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(jTextFieldName)))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButtonAdd)
                .addGap(117, 117, 117)
                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonClose)))
                .addGap(25, 25, 25))
                );

        // Gives Add and Close the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonAdd, jButtonClose});

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jTextFieldName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxDirectory)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 23, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonClose)
                .addComponent(jButtonAdd)
                .addComponent(jButtonOnlineHelp))
                .addGap(17, 17, 17))
                );

        // Gives all three buttons the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jButtonAdd, jButtonClose, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents
}
