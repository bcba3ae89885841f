/*
 * Edits the 3D display settings held by a datalogView object: on/off, chart type, autoscale, and
 * optional fixed minimum and maximum. The constructor builds the controls, copies the object's
 * current values into them and calls updateControlStates. Every checkbox listener also calls
 * updateControlStates, so dependent controls are enabled only when they apply. Set writes every
 * control back into the same datalogView and fires a "ThreeDJDialogChanged" property change on
 * each opened TopComponent in every window mode, so listeners can pick up the new values. Close
 * discards edits, and with a null datalogView the constructor disposes the dialog without loading
 * anything.
 */
package org.renvimex.datamodule.dialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Formuláø nastavení 3D jednotlivých datalogù
 */
public class ThreeDJDialog extends JDialog {

    private JButton jButtonClose;
    private JButton jButtonSet;
    private JCheckBox jCheckBoxAutoscale;
    private JCheckBox jCheckBoxEnable;
    private JCheckBox jCheckBoxMax;
    private JCheckBox jCheckBoxMin;
    private JComboBox<String> jComboBoxType;
    private JLabel jLabelType;
    private JPanel jPanel1;
    private JSpinner jSpinnerMax;
    private JSpinner jSpinnerMin;

    /**
     * The object this dialog reads from and writes into, held by reference, so Set changes it in
     * place.
     */
    private datalogView datalogView = null;

    public ThreeDJDialog(Frame parent, boolean modal, datalogView datalogView) {
        super(parent, modal);

        jButtonClose = new JButton();
        jCheckBoxEnable = new JCheckBox();
        jPanel1 = new JPanel();
        jCheckBoxMin = new JCheckBox();
        jCheckBoxMax = new JCheckBox();
        jLabelType = new JLabel();
        jComboBoxType = new JComboBox<>();
        jCheckBoxAutoscale = new JCheckBox();
        jSpinnerMin = new JSpinner();
        jSpinnerMax = new JSpinner();
        jButtonSet = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.title")); // NOI18N
        setResizable(false);

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxEnable, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jCheckBoxEnable.text")); // NOI18N
        // Enable, Min, Max and Autoscale all route to the same handler, since each of them changes
        // which other controls are usable.
        jCheckBoxEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxEnableChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxMin, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jCheckBoxMin.text")); // NOI18N
        jCheckBoxMin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxEnableChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxMax, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jCheckBoxMax.text")); // NOI18N
        jCheckBoxMax.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxEnableChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelType, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jLabelType.text")); // NOI18N

        // Fixed list of chart type names. The loaded type3d is selected by equal string, and a
        // value not in the list leaves the first entry, "surface", selected.
        jComboBoxType.setModel(new DefaultComboBoxModel<String>(new String[] { "surface", "bar", "bar-color", "bar-size", "dot", "dot-line", "dot-color", "dot-size", "line", "grid" }));

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAutoscale, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jCheckBoxAutoscale.text")); // NOI18N
        jCheckBoxAutoscale.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxEnableChanged(evt);
            }
        });

        // Unbounded spinners (null minimum and maximum) that step by 1.0. They start with Double
        // values, matching the Double casts used when saving.
        jSpinnerMin.setModel(new SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerMax.setModel(new SpinnerNumberModel(Double.valueOf(100.0d), null, null, Double.valueOf(1.0d)));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The type row sits on top; below it, Autoscale shares the min row, with the Min and Max
        // checkboxes in one column and their spinners in a column that absorbs extra width.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jLabelType).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(jComboBoxType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGroup(jPanel1Layout.createSequentialGroup().addComponent(jCheckBoxAutoscale).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jCheckBoxMax).addComponent(jCheckBoxMin)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jSpinnerMax, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE).addComponent(jSpinnerMin)))).addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabelType).addComponent(jComboBoxType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGap(10, 10, 10).addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(jCheckBoxAutoscale).addComponent(jCheckBoxMin).addComponent(jSpinnerMin, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(jCheckBoxMax).addComponent(jSpinnerMax, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addContainerGap(18, Short.MAX_VALUE)));

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(ThreeDJDialog.class, "ThreeDJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The Enable checkbox and the panel span the width, with Set on the left and Close pushed
        // to the right by a stretchable gap.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(jButtonSet).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jButtonClose)).addGroup(layout.createSequentialGroup().addComponent(jCheckBoxEnable).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonClose, jButtonSet});

        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(jCheckBoxEnable).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(jButtonClose).addComponent(jButtonSet)).addContainerGap()));

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonClose, jButtonSet});

        pack();

        this.datalogView = datalogView;

        // If no datalogView is set
        if (datalogView == null) {
            // With no datalogView there is nothing to load or save to, so the dialog disposes
            // itself and returns before any field is read, and the controls keep their defaults.
            this.dispose();
            return;
        }

        // The controls are filled before updateControlStates runs, because the enabled states
        // depend on the selected states of Enable, Autoscale, Min and Max.
        jCheckBoxEnable.setSelected(datalogView.is3d);
        jComboBoxType.setSelectedItem(datalogView.type3d);
        jCheckBoxAutoscale.setSelected(datalogView.autoscale3d);
        jCheckBoxMin.setSelected(datalogView.min3d);
        jCheckBoxMax.setSelected(datalogView.max3d);
        jSpinnerMin.setValue(datalogView.min3dValue);
        jSpinnerMax.setValue(datalogView.max3dValue);

        // Set all controls like Enabled/Disabled
        updateControlStates();

        Utility.setEditorIcon(this);

        // Center
        this.setLocationRelativeTo(parent);
    }

    /**
     * Shared by the four checkboxes; the event itself is not used, only the current selections.
     */
    private void jCheckBoxEnableChanged(ActionEvent evt) {
        updateControlStates();
    }

    /**
     * Closes without writing anything back to datalogView.
     */
    private void jButtonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void jButtonSetActionPerformed(ActionEvent evt) {
        // Copies every control back, including the values of disabled controls. For example,
        // turning Enable off still keeps the last type, limits and spinner values stored.
        this.datalogView.is3d = jCheckBoxEnable.isSelected();
        this.datalogView.type3d = (String)jComboBoxType.getSelectedItem();
        this.datalogView.autoscale3d = jCheckBoxAutoscale.isSelected();
        this.datalogView.min3d = jCheckBoxMin.isSelected();
        this.datalogView.max3d = jCheckBoxMax.isSelected();
        this.datalogView.min3dValue = (Double)jSpinnerMin.getValue();
        this.datalogView.max3dValue = (Double)jSpinnerMax.getValue();

        // Set updated properties to all opened TopComponents
        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
        // Every mode is visited and every opened component in it is notified, whether or not it
        // shows this datalog.
        for (Mode mode : modes) {
            TopComponent[] topComponents = WindowManager.getDefault().getOpenedTopComponents(mode);
            for (TopComponent topComponent : topComponents) {
                // The property name is the signal. The old and new values true and false only make
                // the two differ, since firePropertyChange sends nothing when old and new are
                // equal.
                topComponent.firePropertyChange("ThreeDJDialogChanged", true, false);
            }
        }
        dispose();
    }

    // Update state of all controls
    private void updateControlStates() {
        // Enable properties for true 3D view
        Boolean enabled = jCheckBoxEnable.isSelected();
        // Enable gates everything. A ticked Autoscale also disables the min/max checkboxes and
        // spinners, and each spinner further needs its own checkbox. For example, Enable on,
        // Autoscale off, Min ticked and Max unticked leaves the min spinner editable and the max
        // spinner greyed out. Selected states are never changed here, so unticking Autoscale
        // brings back the earlier limit choices.
        jComboBoxType.setEnabled(enabled);
        jCheckBoxAutoscale.setEnabled(enabled);
        jCheckBoxMin.setEnabled(enabled && !jCheckBoxAutoscale.isSelected());
        jSpinnerMin.setEnabled(enabled && !jCheckBoxAutoscale.isSelected() && jCheckBoxMin.isSelected());
        jCheckBoxMax.setEnabled(enabled && !jCheckBoxAutoscale.isSelected());
        jSpinnerMax.setEnabled(enabled && !jCheckBoxAutoscale.isSelected() && jCheckBoxMax.isSelected());
    }

}
