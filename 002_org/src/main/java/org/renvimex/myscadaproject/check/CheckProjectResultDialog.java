/*
 * Shows the result of a project check and lets the user open the detailed check view. The
 * constructor builds the layout, stores the project, result and caller flag, then counts findings
 * with CheckProject.getErrorNo. It shows a green message with the project name when nothing was
 * found, or a red one with the project name plus error and warning counts. Show passes project and
 * result to CheckProject.showCheckProjectTopComponent. Cancel calls either that method or
 * CheckProject.isCheckProjectTopComponent, depending on where the dialog was opened from, and both
 * buttons then dispose the dialog.
 */
package org.renvimex.myscadaproject.check;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.openide.util.NbBundle;

public class CheckProjectResultDialog extends javax.swing.JDialog {

    private JButton jButtonCancel;
    private JButton jButtonOnlineHelp;
    private JButton jButtonShow;
    private JLabel jLabelInfo;

    private final Project project;
    private final boolean fromTopComponent;
    /**
     * Nested map from an outer string key to an inner string key to lists of string arrays. The
     * dialog only hands this reference to CheckProject and never reads it directly.
     */
    private final Map<String, Map<String, List<String[]>>> result;

    public CheckProjectResultDialog(final java.awt.Frame parent, boolean modal,
            Project aProject, Map<String, Map<String, List<String[]>>> result, boolean fromTopComponent) {
        super(parent, modal);

        jButtonShow = new JButton();
        jButtonCancel = new JButton();
        jLabelInfo = new JLabel();
        jButtonOnlineHelp = new JButton();

        // Closing through the window frame only disposes the dialog, so it skips the Cancel
        // handler and neither CheckProject call is made.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.title")); // NOI18N
        setResizable(false);

        jButtonShow.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/question.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonShow, NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.jButtonShow.text")); // NOI18N
        jButtonShow.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The project and result fields are assigned near the end of the constructor,
                // after this listener is created. This works because the listener reads them only
                // on a click, which happens after construction has finished.
                CheckProject.showCheckProjectTopComponent(project, result);
                dispose();
            }
        });

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.setHideActionText(true);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // When the dialog was opened from the top component, Cancel still shows that view.
                // Otherwise it calls isCheckProjectTopComponent with the same arguments.
                if (fromTopComponent) {
                    CheckProject.showCheckProjectTopComponent(project, result);
                } else {
                    CheckProject.isCheckProjectTopComponent(project, result);
                }
                dispose();
            }
        });

        jLabelInfo.setFont(new java.awt.Font("SansSerif", 0, 18)); // NOI18N
        jLabelInfo.setHorizontalAlignment(SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.jLabelInfo.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(CheckProjectResultDialog.class, "CheckProjectResultDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Opens the help system with a fixed topic identifier.
                openHelp.openHelp("72");
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jButtonShow).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 174, Short.MAX_VALUE).addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jButtonCancel)).addComponent(jLabelInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        // Gives Cancel and Show the same width. The help button keeps its fixed preferred width of
        // 30.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonCancel, jButtonShow});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(jLabelInfo, GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jButtonCancel, GroupLayout.Alignment.TRAILING).addComponent(jButtonOnlineHelp, GroupLayout.Alignment.TRAILING).addComponent(jButtonShow)).addGap(6, 6, 6)));

        // All three buttons share one height, so the bottom row lines up.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonCancel, jButtonOnlineHelp, jButtonShow});

        // pack sizes the dialog from the label's initial bundle text. The message set further
        // below does not trigger another pack, so the label keeps the space computed here.
        pack();

        this.project = aProject;
        this.result = result;
        this.fromTopComponent = fromTopComponent;

        Utility.setEditorIcon(this);

        CheckProject.errorNoStruct error = CheckProject.getErrorNo(result);
        // A total of zero counts as success. Any nonzero total, even if it is all warnings, takes
        // the error branch.
        if (error.all == 0) {
            jLabelInfo.setText(String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle").getString("CHECK-OK"), aProject.getName()));
            jLabelInfo.setForeground(new Color(0, 150, 0));
            // Show is hidden because there are no findings to display. Cancel stays available to
            // close the dialog.
            jButtonShow.setVisible(false);
        } else {
            // Format arguments are passed in the order project name, error count, warning count.
            // For example, a project with 3 errors and 2 warnings passes 3 and 2 as the second and
            // third arguments.
            jLabelInfo.setText(String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle").getString("CHECK-FOUND-ERROR"), aProject.getName(), error.errors, error.warnings));
            jLabelInfo.setForeground(new Color(150, 0, 0));
        }
        // In the success case Show is hidden, so this focus request cannot land on it.
        jButtonShow.requestFocus();
    }
}
