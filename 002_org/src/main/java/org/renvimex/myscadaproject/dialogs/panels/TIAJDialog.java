/*
 * Lets the user pick a PLC name from a list read through a TIA Portal connection. Creating the
 * dialog starts a load at once. One background thread counts down seconds in the info label. A
 * second thread, started from the event queue, asks TIAPortalComm for the PLCs, fills the list and
 * ends the countdown by setting readSec to zero. The refresh button opens the TIA Portal settings
 * dialog and reloads only when those settings were confirmed. OK stores the trimmed selected name
 * in plc and closes the dialog, and Cancel closes it with plc left empty.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tiaportal.TIAPortalComm;
import org.renvimex.datamodule.tiaportal.TIAPortalSettingJDialog;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class TIAJDialog extends JDialog {

    private JButton jButtonCancel;
    private JButton jButtonOK;
    /**
     * Disabled while a load runs; loadPlcList enables it again.
     */
    JButton jButtonRead;
    JLabel jLabelInfo;
    JList<String> jListPLCs;
    private JScrollPane jScrollPane1;
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/panels/Bundle");
    final Project project;
    /**
     * Seconds left in the loading countdown. The countdown thread decrements it, and loadPlcList
     * sets it to zero to end the countdown.
     */
    int readSec = 0;
    /**
     * The chosen PLC name. It stays empty unless OK is pressed with a non-blank selection.
     */
    public String plc = "";

    public TIAJDialog(Frame parent, boolean modal, Project project) {
        super(parent, modal);
        // project is assigned before startReading because loadPlcList reads its settings. The
        // listeners created in initComponents read the field only when they are clicked.
        initComponents();
        this.project = project;
        startReading();
    }

    private void initComponents() {

        // Kept so the OK listener can reach the dialog, since inside that listener this refers to
        // the listener itself.
        final TIAJDialog dialog = this;

        jButtonCancel = new JButton();
        jButtonRead = new JButton();
        jScrollPane1 = new JScrollPane();
        jListPLCs = new JList<>();
        jButtonOK = new JButton();
        jLabelInfo = new JLabel();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(TIAJDialog.class, "TIAJDialog.title")); // NOI18N
        setMinimumSize(new Dimension(362, 300));

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(TIAJDialog.class, "TIAJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.setFocusPainted(false);
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        jButtonRead.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/refresh16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonRead, NbBundle.getMessage(TIAJDialog.class, "TIAJDialog.jButtonRead.text")); // NOI18N
        jButtonRead.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The settings dialog is modal, so setVisible blocks until it closes, and only
                // then is set.set checked.
                TIAPortalSettingJDialog set = new TIAPortalSettingJDialog(WindowManager.getDefault().getMainWindow(), true, project);
                TopComponent projectTopComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                // The settings dialog is centred over the project window when that window is
                // found; otherwise it keeps its default position.
                if (projectTopComponent != null) {
                    set.setLocationRelativeTo(projectTopComponent.getRootPane());
                }
                set.setVisible(true);
                if (set.set) {
                    startReading();
                }
            }
        });

        jListPLCs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jListPLCs);

        jButtonOK.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/OK.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOK, NbBundle.getMessage(TIAJDialog.class, "TIAJDialog.jButtonOK.text")); // NOI18N
        jButtonOK.setFocusPainted(false);
        jButtonOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                String item = dialog.jListPLCs.getSelectedValue();
                // A missing or blank selection keeps the dialog open and leaves plc unchanged.
                if (item != null && !item.trim().isEmpty()) {
                    plc = item.trim();
                    dispose();
                }
            }
        });

        jLabelInfo.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelInfo.setHorizontalAlignment(SwingConstants.CENTER);
        Mnemonics.setLocalizedText(jLabelInfo, NbBundle.getMessage(TIAJDialog.class, "TIAJDialog.jLabelInfo.text")); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jButtonOK)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jButtonRead)
                                        .addGap(39, 39, 39)
                                        .addComponent(jButtonCancel))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 342, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 1, Short.MAX_VALUE))
                                .addComponent(jLabelInfo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );

        // OK and Cancel get equal widths here and equal heights below.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                        .addGap(1, 1, 1)
                        .addComponent(jLabelInfo, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jButtonRead)
                                .addComponent(jButtonOK)
                                .addComponent(jButtonCancel))
                        .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonCancel, jButtonOK});

        pack();
    }

    private void startReading() {
        // Blocks another refresh until loadPlcList enables the button again.
        jButtonRead.setEnabled(false);
        readSec = 10;
        // countdown shown while the PLC list is being loaded
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Shows the LOADING text followed by 10, 9 and so on down to 1, one number per
                // second. The loop ends when the count reaches zero or loadPlcList sets it to
                // zero, so at most ten ticks are shown.
                while (readSec > 0) {
                    jLabelInfo.setText(bundle.getString("LOADING") + " " + readSec--);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        // The fetch runs on its own thread so that waiting for the connection does not hold up the
        // event queue. invokeLater delays the start of that thread until the events already queued
        // have been handled.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadPlcList();
                    }
                }).start();
            }
        });
    }

    private void loadPlcList() {
        try {
            // The address is built from the IP and port in the project settings, joined with a
            // colon.
            TIAPortalComm tiaportal = new TIAPortalComm(project.getData().settings.TIAPortalIP + ":" + project.getData().settings.TIAPortalPort.toString());
            List<TIAPortalComm.DataPLC> plcs = tiaportal.getPLCs();
            // Ends the countdown at its next check, so it stops writing loading text over the
            // result.
            readSec = 0;
            // A null result leaves the earlier list in place. Otherwise the list is replaced with
            // the names in the order they were returned.
            if (plcs != null) {
                DefaultListModel<String> model = new DefaultListModel<>();
                for (TIAPortalComm.DataPLC plc : plcs) {
                    model.addElement(plc.name);
                }
                jListPLCs.setModel(model);
            }
            // With no error, the button is enabled and the label cleared at once. With an error,
            // the message stays in the label for three seconds, and then a one-shot timer clears
            // it and enables the button.
            if (tiaportal.error.isEmpty()) {
                jButtonRead.setEnabled(true);
                jLabelInfo.setText("");
            } else {
                jLabelInfo.setText(tiaportal.error);
                Timer timer = new Timer(3000, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        jButtonRead.setEnabled(true);
                        jLabelInfo.setText("");
                    }
                });
                timer.setRepeats(false);
                timer.start();
            }
        } catch (Exception e) {
        }
    }
}
