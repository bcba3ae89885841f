/*
 * Asks for a running-hours name and adds a matching entry to the project data. addRunninghours is
 * reached from the Add button or from Enter in the name field. It trims the name, turns spaces
 * into underscores and offers to strip forbidden characters. It then rejects empty names and names
 * already present ignoring case, appends a new ProjectData.Runninghours and writes the list.
 * Finally it selects the new tree node, defers opening the entry and closes the dialog.
 */
package org.renvimex.myscadaproject.dialogs;

import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;

/**
 * JDialog to add runninghours
 *
 */
public class AddRunninghoursDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    /**
     * Assigned after initComponents; the listeners only read it once the user acts, by which time
     * it is set.
     */
    private final Project project;
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextFieldName;

    /**
     * JDialog to add runninghours
     *
     * @param parent parent window
     * @param modal is dialog modal?
     * @param project project data
     */
    public AddRunninghoursDialog(java.awt.Frame parent, boolean modal, Project project) {
        super(parent, modal);
        initComponents();
        this.project = project;
    }

    /**
     * This method is called from within the constructor to initialize the
     * dialog.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonClose = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();
        jButtonAdd = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AddRunninghoursDialog.class, "AddRunninghoursDialog.title")); // NOI18N
        setResizable(false);

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(AddRunninghoursDialog.class, "AddRunninghoursDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AddRunninghoursDialog.class, "AddRunninghoursDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AddRunninghoursDialog.class, "AddRunninghoursDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openHelp.openHelp("208");
            }
        });

        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/Add-icon.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(AddRunninghoursDialog.class, "AddRunninghoursDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRunninghours();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(AddRunninghoursDialog.class, "AddRunninghoursDialog.jLabel1.text")); // NOI18N

        jTextFieldName.setText(org.openide.util.NbBundle.getMessage(AddRunninghoursDialog.class, "AddRunninghoursDialog.jTextFieldName.text")); // NOI18N
        // Enter is handled on key release, so each press of Enter calls addRunninghours once, just
        // as clicking Add does.
        jTextFieldName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    addRunninghours();
                }
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 166, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonClose))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jTextFieldName))
                .addContainerGap())
        );
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonClose});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTextFieldName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonClose)
                        .addComponent(jButtonOnlineHelp))
                    .addComponent(jButtonAdd, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonClose, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Add running hours data
     */
    private void addRunninghours() {
        Utility utility = new Utility();
        // Trimming first means leading and trailing spaces never turn into underscores in the next
        // step.
        String Name = utility.removeDoubleSpace(jTextFieldName.getText().trim());

        // Every remaining space becomes an underscore, so "pump 1" is stored as "pump_1".
        String nameWithoutSpaces = Name.replace(" ", "_");
        // The pattern matches only strings containing none of , ; : @ # $ % ^ & * = + < > ? \ / |.
        // An empty string also matches, so blank input passes this test and is caught by the empty
        // check further down.
        final String pattern = "^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$";

        if (!nameWithoutSpaces.matches(pattern)) {
            // On YES every forbidden character is removed, so "a#b" becomes "ab". Any other
            // answer, including closing the question box, returns with focus in the name field.
            if (JOptionPane.showConfirmDialog(this, String.format(bundle.getString("RUNNINGHOURS-NAME-S-CONTAINS-BAD-CHARACTER-S"), nameWithoutSpaces, ",;:@#$%^&*=+<>?\\/|"),
                    bundle.getString("AddRunninghoursDialog.title"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                    new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png"))) == JOptionPane.YES_OPTION) {
                //remove bad characters
                nameWithoutSpaces = nameWithoutSpaces.replaceAll("[,|;|:|@|#|\\$|%|\\^|\\&|\\*|=|\\+|<|>|\\?|\\\\|/|\\|]+", "");
            } else {
                jTextFieldName.requestFocus();
                return;
            }
        }

        // Catches blank input, and also names that were made entirely of forbidden characters,
        // such as "#$", which stripping reduces to "".
        if (nameWithoutSpaces.isEmpty()) {
            JOptionPane.showMessageDialog(this, bundle.getString("RUNNINGHOURS-HAS-EMPTY-NAME"),
                    bundle.getString("ADD-RUNNINGHOURS-ERROR"), JOptionPane.INFORMATION_MESSAGE,
                    new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
            return;
        }

        //Is name OK?
        for (ProjectData.Runninghours r : project.getData().runninghours) {
            if (r.name.equalsIgnoreCase(nameWithoutSpaces)) {
                JOptionPane.showMessageDialog(this, String.format(bundle.getString("RUNNINGHOURS-WITH-NAME-S-ALREADY-EXISTS"), nameWithoutSpaces),
                        bundle.getString("ADD-RUNNINGHOURS-ERROR"), JOptionPane.INFORMATION_MESSAGE,
                        new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                return;
            }
        }

        //add Runninghours to project's data
        project.getData().runninghours.add(new ProjectData.Runninghours(nameWithoutSpaces));

        // Runs after the new entry has been added to the list, so the written data includes it.
        project.getData().writeRunninghours();

        // nameWithoutSpaces may have been reassigned above, so it cannot be captured by the
        // anonymous Runnable; this final copy is captured instead.
        final String RunninghoursName = nameWithoutSpaces;

        //focus part and node
        utility = new Utility();
        utility.showElement(project, "Runninghours");
        // Selects the new node directly under Runninghours; the two null arguments mean the path
        // has no further levels.
        utility.selectNode(project,"Runninghours", RunninghoursName, null, null, 0);

        // The entry is opened on a later event-queue turn, after this method has disposed the
        // dialog.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new Utility().openRunninghours(project, RunninghoursName);
            }
        });

        // Reached only when every check passed; each earlier return leaves the dialog open for
        // correction.
        dispose();
    }
}
