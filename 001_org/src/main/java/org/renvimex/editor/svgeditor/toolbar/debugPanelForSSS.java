/*
 * Lays out a one-row panel that picks the device used for debugging and shows an output directory
 * for a project. The constructor builds the widgets. initMe then finds the project by the parent
 * directory of the given file, fills the combo box from data.devices and preselects the saved
 * alias. Changing the combo selection stores the matching alias in the project settings and writes
 * them. The button opens a directory chooser whose result is shown and stored as the debug
 * directory. blockCombo keeps the combo listener silent until initMe has finished.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;

import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.openide.windows.WindowManager;

public class debugPanelForSSS extends javax.swing.JPanel {

    public File file = null;
    public Project project = null;
    /**
     * Holds the aliases in the same order as the combo entries, so a combo index maps straight to
     * an alias. The entries themselves also show the IP, so their text cannot be used as the key.
     */
    public ArrayList<String> items = new ArrayList<String>();
    /**
     * Starts true so that filling and preselecting the combo in initMe does not write settings.
     * The constructor clears it afterwards.
     */
    public Boolean blockCombo = true;

    public debugPanelForSSS(File f) {
        this.file = f;

        javax.swing.JPanel jPanel1 = this;

        jLabel1 = new javax.swing.JLabel();
        jComboBoxDevices = new javax.swing.JComboBox<String>();
        jLabel2 = new javax.swing.JLabel();
        jLabelOutputDir = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        BoxLayout layout = new BoxLayout(this, BoxLayout.LINE_AXIS);
        jPanel1.setLayout(layout);

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(debugPanelForSSS.class, "debugPanelForSSS.jLabel1.text")); // NOI18N
        jPanel1.add(jLabel1);

        // These are placeholder entries; initMe removes them before adding the devices.
        jComboBoxDevices.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel1.add(jComboBoxDevices);

        jLabel2.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(debugPanelForSSS.class, "debugPanelForSSS.jLabel2.text")); // NOI18N
        jPanel1.add(jLabel2);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelOutputDir, org.openide.util.NbBundle.getMessage(debugPanelForSSS.class, "debugPanelForSSS.jLabelOutputDir.text")); // NOI18N
        jPanel1.add(jLabelOutputDir);

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(debugPanelForSSS.class, "debugPanelForSSS.jButton1.text")); // NOI18N
        jButton1.setPreferredSize(new java.awt.Dimension(45, 29));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseOutputDirectory();
            }
        });
        jPanel1.add(jButton1);

        jComboBoxDevices.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public final void itemStateChanged(java.awt.event.ItemEvent evt) {
                if (!blockCombo) {
                    String name = items.get(jComboBoxDevices.getSelectedIndex());
                    project.getData().settings.debugDeviceAlias = name;
                    project.getData().writeSettings();
                }
            }
        });

        initMe();

        blockCombo = false;

    }

    public void initMe() {

        this.project = data.getProject(file.getParent());

        jComboBoxDevices.removeAllItems();

        // The raw-list cast lets data.devices be iterated as ProjectData.device. The items list
        // and the combo both grow here, one entry per device.
        for (ProjectData.device dev : (List<ProjectData.device>) (List) data.devices) {
            items.add(dev.alias);
            jComboBoxDevices.addItem(dev.alias + " (" + dev.ip + ")");
        }

        // Any exception here, for example when no project was found, is swallowed and the combo
        // keeps its default selection.
        try {
            if (project.getData().settings.debugDeviceAlias != null) {
                // c follows the position in data.devices. It matches the combo index because both
                // were filled from that list in the same order.
                int c = 0;
                for (ProjectData.device dev : (List<ProjectData.device>) (List) data.devices) {
                    if (dev.alias.equals(project.getData().settings.debugDeviceAlias)) {
                        jComboBoxDevices.setSelectedIndex(c);
                        break;
                    }
                    c = c + 1;
                }
            }
        } catch (Exception ex) {
        }

        if ((project != null) && (project.getData().settings.debugDirectory != null)) {
            jLabelOutputDir.setText(project.getData().settings.debugDirectory);
        } else {

            // Without a stored directory, only a default under the user's home is shown; it is not
            // written to the settings.
            String projectDirectory = System.getProperty("user.home") + File.separator + "UserDir";
            if (OS.isWindows()) {
                projectDirectory = projectDirectory.replace("\\", "/");
            }
            jLabelOutputDir.setText(projectDirectory);
        }
    }

    private void chooseOutputDirectory() {
        File f;
        // The chooser opens at the parent of the directory currently shown. A null result leaves
        // the label and the settings untouched. This method itself does not call writeSettings.
        if ((f = vyberCestuWin("Directory", new File(jLabelOutputDir.getText()).getParent())) != null) {
            jLabelOutputDir.setText(f.getAbsolutePath());
            this.project.getData().settings.debugDirectory = f.getAbsolutePath();

        }
    }

    /**
     * Returns the approved directory, or null when the dialog is not approved. An empty start path
     * keeps the chooser's default directory. On non-Windows systems, selecting an existing plain
     * file also yields null.
     */
    public File vyberCestuWin(String title, String adresarVysledek) {

        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle(title);
        File vratitFile = null;

        if (!adresarVysledek.isEmpty()) {
            chooser.setCurrentDirectory(new File(adresarVysledek));
        }

        if (chooser.showDialog(WindowManager.getDefault().getMainWindow(), "OK") == JFileChooser.APPROVE_OPTION) {

            if (OS.isWindows() || OS.isWindowsVista()) {
                vratitFile = chooser.getSelectedFile();
            } else {
                // elsewhere a non-existing selection is created as a directory
                if (chooser.getSelectedFile().isDirectory()) {
                    vratitFile = chooser.getSelectedFile();
                } else {
                    if (!chooser.getSelectedFile().exists()) {
                        chooser.getSelectedFile().mkdirs();
                        vratitFile = chooser.getSelectedFile();

                    }
                }
            }
        }
        return vratitFile;
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JComboBox<String> jComboBoxDevices;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelOutputDir;
}
