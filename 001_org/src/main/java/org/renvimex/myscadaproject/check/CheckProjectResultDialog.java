/*
 * Shows the outcome of a project check in a dialog that cannot be resized. The constructor builds
 * a label and three buttons and lays them out. It then asks CheckProject.getErrorNo to count the
 * findings in the result map and shows either a green success message or a red one with error and
 * warning counts. Show and Cancel both pass the project and result back to CheckProject before
 * disposing the dialog, and they differ only when fromTopComponent is false. The help button opens
 * a help page by a fixed id.
 */
package org.renvimex.myscadaproject.check;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.openide.util.NbBundle;

public class CheckProjectResultDialog extends javax.swing.JDialog
{

    private final Project project;
    /**
     * Decides which CheckProject method Cancel calls; Show ignores it.
     */
    private final boolean fromTopComponent;
    /**
     * Check findings nested under two string keys down to lists of string arrays; passed as-is to
     * CheckProject for counting and display.
     */
    private final Map<String, Map<String, List<String[]>>> result;
    private JButton jButtonCancel;
    private JButton jButtonOnlineHelp;
    private JButton jButtonShow;
    private JLabel jLabelInfo;

    public CheckProjectResultDialog(java.awt.Frame parent, boolean modal, Project project,
            Map<String, Map<String, List<String[]>>> result, boolean fromTopComponent)
    {
        super(parent, modal);
        jButtonShow = new CustomButton("question");
        jButtonCancel = new CustomButton().Cancel();
        jLabelInfo = new JLabel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        // The window's close box disposes directly and does not go through closeDialog, so no
        // CheckProject call is made on that path.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.title")); // NOI18N
        setResizable(false);
        
        // The icon is loaded from the classpath; a missing resource gives a null URL and the
        // ImageIcon constructor then throws.
        jButtonShow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/question.png"))); // NOI18N
        // Mnemonics.setLocalizedText sets the bundle text and turns its ampersand marker into the
        // button's mnemonic key.
        org.openide.awt.Mnemonics.setLocalizedText(jButtonShow, org.openide.util.NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.jButtonShow.text")); // NOI18N
        jButtonShow.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                showResultsAndClose();
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.setHideActionText(true);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                closeDialog();
            }
        });

        // Style 0 is Font.PLAIN.
        jLabelInfo.setFont(new java.awt.Font("SansSerif", 0, 18)); // NOI18N
        jLabelInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text only; it is overwritten below once the check counts are known.
        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.jLabelInfo.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                openOnlineHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the help button sits at the left at a fixed 30 px. A stretchable gap
        // (preferred 166) pushes Show and Cancel to the right with 18 px between them, and the
        // label spans the full width above the buttons.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 166, Short.MAX_VALUE)
                        .addComponent(jButtonShow)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel))
                    .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the label takes a preferred 192 px and any spare height. Below it come an
        // unrelated-size gap, then the button row with Show and Cancel on a shared baseline, then
        // a 6 px bottom margin.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonShow))
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING))
                .addGap(6, 6, 6))
        );
        // All three buttons share one height, but only Show and Cancel share a width, so the help
        // button keeps its 30 px.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonShow});
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonShow});
        pack();

        this.project = project;
        this.result = result;
        this.fromTopComponent = fromTopComponent;
        Utility.setEditorIcon(this);

        // Reads three counts from the result: all, errors and warnings.
        CheckProject.errorNoStruct errno = CheckProject.getErrorNo(result);
        // For example, all = 0 formats CHECK-OK with the project name alone, colours it green and
        // hides Show, leaving Cancel and help. A non-zero all with errors 3 and warnings 2 formats
        // CHECK-FOUND-ERROR with the name, 3 and 2 in red.
        if (errno.all == 0) {
            jLabelInfo.setText(String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle").getString("CHECK-OK"), project.getName()));
            jLabelInfo.setForeground(new java.awt.Color(0, 150, 0));
            jButtonShow.setVisible(false);
        } else {
            jLabelInfo.setText(String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle").getString("CHECK-FOUND-ERROR"), project.getName(), errno.errors, errno.warnings));
            jLabelInfo.setForeground(new java.awt.Color(150, 0, 0));
        }
        jButtonShow.requestFocus();
    }

    /**
     * If the dialog was opened from the top component, Cancel hands project and result to
     * showCheckProjectTopComponent. Otherwise it hands them to isCheckProjectTopComponent. It
     * disposes either way.
     */
    private void closeDialog()
    {
        if (fromTopComponent) {
            CheckProject.showCheckProjectTopComponent(project, result);
        } else {
            CheckProject.isCheckProjectTopComponent(project, result);
        }
        dispose();
    }

    /**
     * Always uses showCheckProjectTopComponent, whatever fromTopComponent holds, and then
     * disposes.
     */
    private void showResultsAndClose()
    {
        CheckProject.showCheckProjectTopComponent(project, result);
        dispose();
    }

    /**
     * Static because it reads no dialog state.
     */
    private static void openOnlineHelp()
    {
        openHelp.openHelp("72");
    }

}
