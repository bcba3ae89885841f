/*
 * Edits how one datalogView is displayed: as a table, a chart or a 3D chart, and, for 3D charts,
 * the chart type, autoscaling and optional fixed minimum and maximum. The constructor builds the
 * widgets and then copies the view's current fields into them. The 3D panel is visible only while
 * the display combo shows the 3D entry. Set writes the controls back into the same datalogView
 * object, announces the change to every opened TopComponent and disposes the dialog, while Close
 * disposes it without writing anything. Display entries are localized bundle strings, and the
 * selection is recognized by comparing it with those same strings.
 */
package org.renvimex.datamodule.dialog;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.WindowConstants;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class ThreeDJDialog extends javax.swing.JDialog {

    /**
     * Supplies the localized display entries and also the strings they are later compared with, so
     * both must come from this one bundle.
     */
    private final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/dialog/Bundle"); // NOI18N
    /**
     * The view being edited; applySettings writes straight into this object.
     */
    private datalogView datalogView = null;

    public ThreeDJDialog(final java.awt.Frame parent, boolean modal, datalogView fPopupMenu) {
        super(parent, modal);
        final ThreeDJDialog dialog = this;
        // Close, Set and help buttons come from CustomButton; the icons and texts set below
        // replace whatever it supplied.
        jButtonClose = new CustomButton().Cancel();
        jPanel3D = new JPanel();
        jCheckBoxMin = new JCheckBox();
        jCheckBoxMax = new JCheckBox();
        jLabelType = new JLabel();
        jComboBoxType = new JComboBox<>();
        jCheckBoxAutoscale = new JCheckBox();
        jSpinnerMin = new JSpinner();
        jSpinnerMax = new JSpinner();
        jButtonSet = new CustomButton().Set();
        jLabel1 = new JLabel();
        jComboBoxDisplay = new JComboBox<>();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        // Closing from the title bar disposes the window, so, like Close, it keeps none of the
        // edits.
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.setTitle(NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.title")); // NOI18N
        dialog.setResizable(false);
        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dialog.dispose();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxMin, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jCheckBoxMin.text")); // NOI18N
        // Each of the three check boxes only re-runs updateEnabledState, so the spinners follow
        // the boxes at once.
        jCheckBoxMin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dialog.onMinToggled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxMax, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jCheckBoxMax.text")); // NOI18N
        jCheckBoxMax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dialog.onMaxToggled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelType, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jLabelType.text")); // NOI18N

        // applySettings stores these names unchanged in type3d, and the constructor selects them
        // back by name. A renamed entry would no longer match values stored earlier.
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"surface", "bar", "bar-color", "bar-size", "dot", "dot-line", "dot-color", "dot-size", "line", "grid"})); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAutoscale, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jCheckBoxAutoscale.text")); // NOI18N
        jCheckBoxAutoscale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dialog.onAutoscaleToggled();
            }
        });

        // Double values with no bounds and a step of 1; applySettings casts the spinner values to
        // Double and relies on this model type.
        jSpinnerMin.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerMax.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(100.0d), null, null, Double.valueOf(1.0d)));

        // The panel puts the type label and combo in the first row. Below that row sit the
        // autoscale box, a column with the min and max check boxes, and a column with their
        // spinners, where the max spinner has a preferred width of 164.
        javax.swing.GroupLayout jPanel3DLayout = new javax.swing.GroupLayout(jPanel3D);
        jPanel3D.setLayout(jPanel3DLayout);
        jPanel3DLayout.setHorizontalGroup(
            jPanel3DLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3DLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3DLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3DLayout.createSequentialGroup()
                        .addComponent(jLabelType)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel3DLayout.createSequentialGroup()
                        .addComponent(jCheckBoxAutoscale)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel3DLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxMax)
                            .addComponent(jCheckBoxMin))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel3DLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerMax, javax.swing.GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                            .addComponent(jSpinnerMin))))
                .addContainerGap())
        );
        // Rows are baseline-aligned with a fixed 10-pixel gap under the type row; the last
        // container gap can grow, so extra height ends up below the controls.
        jPanel3DLayout.setVerticalGroup(
            jPanel3DLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3DLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3DLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelType)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel3DLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxAutoscale)
                    .addComponent(jCheckBoxMin)
                    .addComponent(jSpinnerMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel3DLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxMax)
                    .addComponent(jSpinnerMax, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jButtonSet.text")); // NOI18N
        // Set is the only control that writes settings back to the view.
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dialog.applySettings();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jLabel1.text")); // NOI18N

        // The constructor removes these entries and puts in the three localized display names.
        jComboBoxDisplay.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jComboBoxDisplay.setFocusable(false);
        // Fires whenever the selection changes, including while the constructor fills and selects
        // items; all it does is toggle the 3D panel.
        jComboBoxDisplay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dialog.onDisplayChanged();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ThreeDJDialog.openOnlineHelp();
            }
        });

        // The content pane stacks the display row, the 3D panel and the button row. The gap above
        // the buttons can grow. The help button sits at the left with a preferred width of 30, and
        // Set and Close sit at the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3D, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonClose))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jComboBoxDisplay, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Set and Close share one width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxDisplay, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel3D, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonClose)
                        .addComponent(jButtonSet)))
                .addContainerGap())
        );

        // All three buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOnlineHelp, jButtonSet});

        // The size is worked out while every control is present, the 3D panel included, before
        // that panel may be hidden below.
        this.pack();
        this.datalogView = fPopupMenu;
        if (this.datalogView == null) {
            this.dispose();
        }
        // TABLE is selected first, as the fallback when neither test below matches.
        this.jComboBoxDisplay.removeAllItems();
        this.jComboBoxDisplay.addItem(bundle.getString("TABLE")); //NOI18N
        this.jComboBoxDisplay.addItem(bundle.getString("CHART")); //NOI18N
        this.jComboBoxDisplay.addItem(bundle.getString("3DCHART")); //NOI18N
        this.jComboBoxDisplay.setSelectedItem(bundle.getString("TABLE")); //NOI18N
        // The 3D flag takes precedence over the display text. Otherwise a display of "chart" in
        // any letter case selects CHART, and anything else, "3dchart" included, stays on TABLE;
        // with is3d false and display "Chart", CHART is chosen.
        if (datalogView.is3d) {
            this.jComboBoxDisplay.setSelectedItem(bundle.getString("3DCHART")); //NOI18N
        } else if (!datalogView.display.isBlank() && datalogView.display.toLowerCase().equals("chart")) {
            this.jComboBoxDisplay.setSelectedItem(bundle.getString("CHART")); //NOI18N
        }
        // The 3D panel starts visible only when the loaded state is 3D.
        this.jPanel3D.setVisible(this.jComboBoxDisplay.getSelectedItem().equals(bundle.getString("3DCHART")));
        // The combo is not editable, so a stored type that is not one of the ten names leaves the
        // current selection, the first entry surface, in place.
        this.jComboBoxType.setSelectedItem(datalogView.type3d);
        this.jCheckBoxAutoscale.setSelected(datalogView.autoscale3d);
        this.jCheckBoxMin.setSelected(datalogView.min3d);
        this.jCheckBoxMax.setSelected(datalogView.max3d);
        this.jSpinnerMin.setValue(datalogView.min3dValue);
        this.jSpinnerMax.setValue(datalogView.max3dValue);
        // Called after the check boxes are loaded, so the enabled states match them.
        updateEnabledState();
        Utility.setEditorIcon(this);
        // Center dialog
        setLocationRelativeTo(parent);
    }

    /**
     * Autoscale disables all four min and max controls. With autoscale off, both check boxes are
     * enabled, and each spinner is enabled only while its box is ticked. With autoscale off, min
     * ticked and max unticked, only the max spinner stays disabled.
     */
    private void updateEnabledState() {
        jCheckBoxMin.setEnabled(!jCheckBoxAutoscale.isSelected());
        jSpinnerMin.setEnabled(!jCheckBoxAutoscale.isSelected() && jCheckBoxMin.isSelected());
        jCheckBoxMax.setEnabled(!jCheckBoxAutoscale.isSelected());
        jSpinnerMax.setEnabled(!jCheckBoxAutoscale.isSelected() && jCheckBoxMax.isSelected());
    }

    private void onAutoscaleToggled() {
        updateEnabledState();
    }

    /**
     * A 3D choice writes every 3D field and the display text "3dchart". A table or chart choice
     * clears is3d and sets the display text but leaves the stored 3D settings unchanged. Spinner
     * values are stored even when their spinners are disabled.
     */
    private void applySettings() {
        if (this.jComboBoxDisplay.getSelectedItem().equals(bundle.getString("3DCHART"))) { //NOI18N
            datalogView.is3d = true;
            datalogView.type3d = (String) jComboBoxType.getSelectedItem();
            datalogView.autoscale3d = jCheckBoxAutoscale.isSelected();
            datalogView.min3d = jCheckBoxMin.isSelected();
            datalogView.max3d = jCheckBoxMax.isSelected();
            datalogView.min3dValue = (Double) jSpinnerMin.getValue();
            datalogView.max3dValue = (Double) jSpinnerMax.getValue();
            datalogView.display = "3dchart";
        } else {
            datalogView.is3d = false;
            if (this.jComboBoxDisplay.getSelectedItem().equals(bundle.getString("TABLE"))) { //NOI18N
                datalogView.display = "table";
            } else if (this.jComboBoxDisplay.getSelectedItem().equals(bundle.getString("CHART"))) { //NOI18N
                datalogView.display = "chart";
            }
        }
        // Every opened TopComponent in every mode gets the notice, and listeners decide whether it
        // concerns them. The old and new values differ, which is needed because a change between
        // equal values is not delivered.
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent topComponent : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                topComponent.firePropertyChange("ThreeDJDialogChanged", true, false);
            }
        }
        // The dialog is disposed only after the view is updated and the listeners are notified.
        dispose();
    }

    private void onMinToggled() {
        updateEnabledState();
    }

    private void onMaxToggled() {
        updateEnabledState();
    }

    /**
     * Keeps the 3D panel's visibility in step with the display combo. A null selection would make
     * equals throw; that exception is ignored, so the panel keeps its current state.
     */
    private void onDisplayChanged() {
        try {
            this.jPanel3D.setVisible(this.jComboBoxDisplay.getSelectedItem().equals(bundle.getString("3DCHART"))); //NOI18N
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens help with a fixed topic identifier; it is static because it uses no dialog state.
     */
    private static void openOnlineHelp() {
        openHelp.openHelp("123");  //NOI18N
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JCheckBox jCheckBoxAutoscale;
    private javax.swing.JCheckBox jCheckBoxMax;
    private javax.swing.JCheckBox jCheckBoxMin;
    /**
     * Holds the three localized display names; the selection is identified by its text, not by its
     * index.
     */
    private javax.swing.JComboBox<String> jComboBoxDisplay;
    private javax.swing.JComboBox<String> jComboBoxType;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelType;
    /**
     * Shown only while the 3D display entry is selected.
     */
    private javax.swing.JPanel jPanel3D;
    /**
     * Both spinners hold Double values from their SpinnerNumberModel.
     */
    private javax.swing.JSpinner jSpinnerMax;
    private javax.swing.JSpinner jSpinnerMin;
    // End of variables declaration//GEN-END:variables
}
