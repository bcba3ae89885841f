package org.renvimex.myscadaproject.dialogs;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;

/**
 * Modal dialog that reads a timeline name, cleans and checks it, adds the timeline to the project,
 * saves it and opens it. The dialog stays open after any rejected name so the user can correct it.
 */
public class AddTimelineDialog extends javax.swing.JDialog {

    //Local vars    
    private final Project project;

    private final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");

    public AddTimelineDialog(java.awt.Frame parent, boolean modal, Project project) {
        super(parent, modal);
        initComponents();
        // Assigned after initComponents. The listeners only call addTimeline on user input, which
        // cannot happen before the constructor returns.
        this.project = project;
    }

    private void addTimeline() {
        org.renvimex.myscadaproject.Utility utility = new Utility();
        String name;

        // Trims first and then collapses repeated spaces. Example: "  my   line " becomes "my
        // line".
        name = utility.removeDoubleSpace(jTextFieldName.getText().trim());

        //check if escape string (jtextfield consists wrong symbols)
        if (!name.matches("^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$")) {
            // The pattern accepts only names with none of ,;:@#$%^&*=+<>?\/| in them. Any such
            // character leads to the confirm prompt below.
            String temp = "TIMELINE-NAME-S-CONTAINS-BAD-CHARACTER-S";                   

            //option to continue
            if ((JOptionPane.showConfirmDialog(
                    this,
                    String.format(bundle.getString(temp), name, ",;:@#$%^&*=+<>?\\/|"),
                    bundle.getString("AddTimelineDialog.title"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,
                    new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")))) != 0) {
                // Any answer other than YES (0) keeps the raw text in the field and adds nothing.
                // Closing the prompt counts as such an answer.
                jTextFieldName.requestFocus();
                return;
            }

            //remove bad symbols
            name = name.replaceAll("[,|;|:|@|#|\\$|%|\\^|\\&|\\*|=|\\+|<|>|\\?|\\\\|/|\\|]+", "");
        }

        //empty name
        if (name.isEmpty()) {
            // Also reached when the name held only forbidden symbols. Example: "#$%" is stripped
            // to "".
            JOptionPane.showMessageDialog(this, bundle.getString("TIMELINE-HAS-EMPTY-NAME"), bundle.getString("ADD-TIMELINE-ERROR"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
            return;
        }

        //check if timeline with name already exists
        for (ProjectData.Timeline timeline : (List<ProjectData.Timeline>) (List) project.getData().timeline) {
            if (timeline.name.equalsIgnoreCase(name)) {
                JOptionPane.showMessageDialog(this, String.format(bundle.getString("TIMELINE-WITH-NAME-S-ALREADY-EXISTS"), name), bundle.getString("ADD-TIMELINE-ERROR"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                return;
            }
        }
        
        //add timeline and save changes
        project.getData().timeline.add(new ProjectData.Timeline(name));
        // Persist right after the in-memory add, so the saved timelines include the new entry.
        project.getData().writeTimeline();
        
        //show and select new timeline in treeview
        utility = new Utility();
        // The Timeline category is shown first so that the node selection on the next line has a
        // visible tree branch to select in.
        utility.showElement(project, "Timeline");
        utility.selectNode(project, "Timeline", name, null, null, 0);

        //open timeline
        final String finalName = name;
        // Opening is queued on the event thread. It therefore runs after this handler returns and
        // the dialog has been disposed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // finalName is used because name is reassigned above and so cannot be captured by
                // the anonymous class.
                new Utility().openTimeline(project, finalName);
            }
        });

        // Reached only when the timeline was added. Every rejection returns earlier and leaves the
        // dialog open.
        dispose();
    }
     
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jButtonClose = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();
        jButtonAdd = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        // Closing through the window frame disposes the dialog without adding anything, the same
        // as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AddTimelineDialog.class, "AddTimelineDialog.title"));
        setResizable(false);
        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(AddTimelineDialog.class, "AddTimelineDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AddTimelineDialog.class, "AddTimelineDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AddTimelineDialog.class, "AddTimelineDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });
        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/Add-icon.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(AddTimelineDialog.class, "AddTimelineDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(AddTimelineDialog.class, "AddTimelineDialog.jLabel1.text")); // NOI18N
        jTextFieldName.setText(org.openide.util.NbBundle.getMessage(AddTimelineDialog.class, "AddTimelineDialog.jTextFieldName.text")); // NOI18N
        jTextFieldName.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldNameKeyReleased(evt);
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
        // Add and Close are forced to the same width.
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
        // All three buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonClose, jButtonOnlineHelp});
        pack();
    }

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {
        org.renvimex.datamodule.help.openHelp.openHelp("208"); 
    }

    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {
        addTimeline();
    }

    /**
     * Enter is acted on at key release and runs the same path as the Add button. A rejected name
     * shows its message and leaves the dialog open for another try.
     */
    private void jTextFieldNameKeyReleased(java.awt.event.KeyEvent evt) {
        //check Enter key
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            addTimeline();
        }
    }

    // Variables declaration 
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextFieldName;
    // End of variables declaration 
}
