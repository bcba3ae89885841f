/*
 * Starts a Bonjour search when constructed, fills a list from the devices Bonjour knows, and on OK
 * remembers the selected device and closes. Bonjour is given a listener built on this dialog, and
 * refreshDeviceList rebuilds the list from Bonjour's current devices. OK with a selection, Cancel
 * and closing the window all go through closeDialog, which drops the Bonjour reference, shuts
 * Bonjour down on a separate thread and disposes the dialog.
 */
package org.renvimex.myscadaproject.dialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.Timer;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.bonjour.Bonjour;
import org.renvimex.myscadaproject.buttons.CustomButton;

/**
 * Lists the devices found on the network by Bonjour; the chosen one is returned by getDevice().
 */
public class UploadNewDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    private Bonjour bonjour = null;
    Timer timer = null;
    /**
     * Mirrors the list rows: row i shows devices.get(i), which OK relies on.
     */
    private final List<ProjectData.device> devices = new ArrayList<ProjectData.device>();
    /**
     * Set only by OK when a row is selected.
     */
    private ProjectData.device device = null;

    public UploadNewDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Utility.setEditorIcon(this);
        bonjour = new Bonjour(new UploadNewDialogBonjourListener(this));
        // First fill right after the search starts, so it shows whatever Bonjour already holds,
        // possibly nothing.
        refreshDeviceList();
    }

    /** The device chosen with OK, null when the dialog was cancelled. */
    public ProjectData.device getDevice() {
        return device;
    }

    final void refreshDeviceList() {
        DefaultListModel<String> model = new DefaultListModel<String>();
        devices.clear();
        // After closeDialog bonjour is null and the list is rebuilt empty.
        if (bonjour != null) {
            // The copy is taken while holding bonjour.zamekJmdns, so it does not interleave with
            // other code synchronized on that same object.
            synchronized (bonjour.zamekJmdns) {
                devices.addAll(bonjour.getDevicesBonjour());
            }
        }
        for (ProjectData.device d : devices) {
            model.addElement(d.nameBonjour + " (" + d.ip + ")");
        }
        jListDevices.setModel(model);
    }

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jListDevices = new javax.swing.JList<String>();
        jButtonOK = new CustomButton().OK();
        jButtonCancel = new CustomButton().Cancel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("UploadNewDialog.title"));
        addWindowListener(new java.awt.event.WindowAdapter() {
            // Closing the window also goes through closeDialog, so Bonjour is shut down however
            // the dialog ends.
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog();
            }
        });
        jListDevices.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jListDevices);
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                int i = jListDevices.getSelectedIndex();
                // With no selection OK does nothing and the dialog stays open.
                if (i >= 0 && i < devices.size()) {
                    device = devices.get(i);
                    closeDialog();
                }
            }
        });
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeDialog();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOK)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonCancel))
                .addContainerGap())
        );
        pack();
    }

    private void closeDialog() {
        // as in DownloadDialog: Bonjour is closed off the event thread
        final Bonjour b = bonjour;
        // Cleared before the thread starts, so a refresh after this point sees null and no longer
        // reads the closing Bonjour.
        bonjour = null;
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        // closeBonjour runs on its own thread, so dispose does not wait for Bonjour to stop.
        new Thread() {
            @Override
            public final void run() {
                if (b != null) {
                    b.closeBonjour();
                }
            }
        }.start();
        dispose();
    }

    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JList<String> jListDevices;
    private javax.swing.JScrollPane jScrollPane1;
}
