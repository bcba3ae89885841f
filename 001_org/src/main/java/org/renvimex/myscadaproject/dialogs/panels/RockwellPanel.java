/*
 * A Swing form panel for entering one PLC connection of the family selected by
 * ProjectData.TYPE_Rockwell: alias, IP, an optional path, the PLC sub-type and a slot. The
 * constructor fills two combo boxes from ProjectData arrays and loads an existing connection if
 * one is given. It then hands control to updatePlcTypeControls on a later event-dispatch pass.
 * From then on, combo listeners keep the slot and path controls in step with the selected
 * sub-type, and the connection-type combo reports its choice to panel listeners as a PanelEvent.
 * getData reads the fields back into a new ProjectData.spojeniPlc, turning the selected sub-type
 * name into its number and rack/slot values.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.dialogs.AddConnectionJDialog;
import org.renvimex.myscadaproject.dialogs.panels.event.PanelClass;
import org.renvimex.myscadaproject.dialogs.panels.event.PanelEvent;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Editor panel for one connection. Its visible controls depend on the sub-type chosen in
 * jComboBoxPlcType.
 */
public class RockwellPanel extends PanelClass {

    /**
     * Used only to restore the path button's tooltip after updatePlcTypeControls has cleared it
     * for TYPE_Micro800.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/panels/Bundle");
    /**
     * The owning dialog. Its setDdefault is called on every action event of the PLC-type combo,
     * including those raised while the constructor fills that combo.
     */
    private AddConnectionJDialog dlg;
    /**
     * Starts true so that updatePlcTypeControls does nothing while the constructor clears, fills
     * and selects combo items, which raises item and action events. It is cleared only in the
     * runnable queued at the end of the constructor, after the fields hold their loaded values.
     */
    private boolean block = true;

    /**
     * type picks the sub-type selected when data is null or has no matching plcType. A null data
     * means an empty form for a new connection. dlg is stored before the PLC-type combo is
     * refilled, because that combo's action listener calls dlg.setDdefault.
     */
    public RockwellPanel(AddConnectionJDialog dlg, ProjectData.TypeDev type, ProjectData.spojeniPlc data) {
        initComponents();
        this.dlg = dlg;
        setFocusable(true);
        jTextFieldAlias.requestFocus();

        // The path row starts hidden. updatePlcTypeControls shows it later only when the path text
        // is non-empty.
        jTextFieldPath.setVisible(false);
        jLabelPath.setVisible(false);

        // Any exception from clearing the placeholder items is swallowed.
        try {
            jComboBoxType.removeAllItems();
        } catch (Exception ex) {
        }

        // Only entries whose show flag is set are listed. The panel then selects the TYPE_Rockwell
        // entry, so the type combo opens on this panel's own family.
        for (ProjectData.TypeDev typ : ProjectData.typeConArray) {
            if (typ.show) {
                jComboBoxType.addItem(typ.name);
            }
        }

        jComboBoxType.setSelectedItem(ProjectData.TYPE_Rockwell.name);
        jComboBoxType.setMaximumRowCount(20);

        jComboBoxPlcType.removeAllItems();
        for (ProjectData.TypeDev typ : ProjectData.rockwellTypeArray) {
            jComboBoxPlcType.addItem(typ.name);
        }

        // Initial choice from the type argument. The loop below overrides it when data carries a
        // plcType found in rockwellTypeArray.
        jComboBoxPlcType.setSelectedItem(type.name);
        jComboBoxPlcType.setMaximumRowCount(20);

        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            // Only the text before the first colon is kept, so a stored "host:port" value shows
            // just the host part.
            if (data.ip != null) {
                if (data.ip.contains(":")) {
                    String[] s = data.ip.split(":");
                    jTextFieldIP.setText(s[0]);
                } else {
                    jTextFieldIP.setText(data.ip);
                }
            }
            try {
                jTextFieldPath.setText(data.path);
            } catch (Exception ex) {
            }

            // Matches by number, not by name. If no entry matches, the selection made from the
            // type argument stays.
            for (ProjectData.TypeDev typ : ProjectData.rockwellTypeArray) {
                if (typ.no == data.plcType.intValue()) {
                    jComboBoxPlcType.setSelectedItem(typ.name);
                    break;
                }
            }

            // Only the TYPE_Control branch does anything with the loaded data. It restores the
            // slot and hides the slot row when a path is present. The TYPE_Micro800 branch clears
            // the path text, so that sub-type always opens with the path row collapsed.
            String rockwellType = (String) jComboBoxPlcType.getSelectedItem();
            if (rockwellType.equals(ProjectData.TYPE_Control.name)) {
                try {
                    jSpinnerSlot.setValue(data.slot);
                } catch (Exception ex) {
                }
                if (!jTextFieldPath.getText().isEmpty()) {
                    jSpinnerSlot.setVisible(false);
                    jLabelSlot.setVisible(false);
                }
            } else if (rockwellType.equals(ProjectData.TYPE_Compact.name) || rockwellType.equals(ProjectData.TYPE_Micro.name)) {
            } else if (rockwellType.equals(ProjectData.TYPE_Micro800.name)) {
                jTextFieldPath.setText("");
            } else if (rockwellType.equals(ProjectData.TYPE_SLC500.name)) {
            } else if (rockwellType.equals(ProjectData.TYPE_PLC5.name)) {
            }
        }

        // Runs the same IP check on the loaded text that runs after every key release in the IP
        // field.
        new Utility().checkIPAddress(jTextFieldIP);

        // Queued so that it runs after the events raised during construction have been handled. It
        // then clears block and sets slot and path visibility once from the final selection and
        // path text.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                block = false;
                updatePlcTypeControls();
                jTextFieldAlias.requestFocus();
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jTextFieldAlias = new JTextField();
        jTextFieldIP = new JTextField();
        jTextFieldPath = new JTextField();
        jLabelPath = new JLabel();
        jLabelIP = new JLabel();
        jButtonPath = new JButton();
        jLabel2 = new JLabel();
        jComboBoxType = new JComboBox<>();
        jLabel3 = new JLabel();
        jComboBoxPlcType = new JComboBox<>();
        jLabelSlot = new JLabel();
        jSpinnerSlot = new JSpinner();

        // Fixed preferred size for the dialog's layout. Hidden rows do not shrink it.
        setPreferredSize(new Dimension(500, 170));

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(RockwellPanel.class, "RockwellPanel.jLabel1.text")); // NOI18N

        jTextFieldAlias.setText(NbBundle.getMessage(RockwellPanel.class, "RockwellPanel.jTextFieldAlias.text")); // NOI18N

        jTextFieldIP.setText(NbBundle.getMessage(RockwellPanel.class, "RockwellPanel.jTextFieldIP.text")); // NOI18N
        jTextFieldIP.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                validateIpAddress();
            }
        });

        jTextFieldPath.setText(NbBundle.getMessage(RockwellPanel.class, "RockwellPanel.jTextFieldPath.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelPath, NbBundle.getMessage(RockwellPanel.class, "RockwellPanel.jLabelPath.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelIP, NbBundle.getMessage(RockwellPanel.class, "RockwellPanel.jLabelIP.text")); // NOI18N

        jButtonPath.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/down.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonPath, NbBundle.getMessage(RockwellPanel.class, "RockwellPanel.jButtonPath.text")); // NOI18N
        jButtonPath.setToolTipText(NbBundle.getMessage(RockwellPanel.class, "RockwellPanel.jButtonPath.toolTipText")); // NOI18N
        jButtonPath.setBorderPainted(false);
        jButtonPath.setFocusPainted(false);
        jButtonPath.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                togglePathField();
            }
        });

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(RockwellPanel.class, "RockwellPanel.jLabel2.text")); // NOI18N

        // Placeholder items. The constructor replaces them with names from
        // ProjectData.typeConArray.
        jComboBoxType.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jComboBoxType.setFocusable(false);
        // An ItemListener is called for both the deselected and the selected item, so one change
        // of selection fires two PanelEvents.
        jComboBoxType.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                fireSelectedTypeEvent();
            }
        });

        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(RockwellPanel.class, "RockwellPanel.jLabel3.text")); // NOI18N

        jComboBoxPlcType.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // The item and action listeners both call updatePlcTypeControls. Only the action path also
        // resets the dialog through dlg.setDdefault.
        jComboBoxPlcType.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                onPlcTypeItemChanged();
            }
        });
        jComboBoxPlcType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onPlcTypeActionPerformed();
            }
        });

        Mnemonics.setLocalizedText(jLabelSlot, NbBundle.getMessage(RockwellPanel.class, "RockwellPanel.jLabelSlot.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Two columns, labels and fields, with the path toggle button in a narrow third column at
        // the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabelIP)
                    .addComponent(jLabelPath)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabelSlot))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxType, 0, -1, Short.MAX_VALUE)
                    .addComponent(jTextFieldAlias)
                    .addComponent(jTextFieldIP)
                    .addComponent(jTextFieldPath)
                    .addComponent(jComboBoxPlcType, 0, 413, Short.MAX_VALUE)
                    .addComponent(jSpinnerSlot, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addComponent(jButtonPath, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        );
        // Rows from top to bottom: connection type, alias, IP with the path button beside it,
        // path, PLC type, slot.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBoxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldAlias, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelIP)
                    .addComponent(jTextFieldIP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButtonPath, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelPath))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jComboBoxPlcType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelSlot)
                    .addComponent(jSpinnerSlot, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonPath;
    private JComboBox<String> jComboBoxPlcType;
    private JComboBox<String> jComboBoxType;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabelIP;
    private JLabel jLabelPath;
    private JLabel jLabelSlot;
    private JSpinner jSpinnerSlot;
    private JTextField jTextFieldAlias;
    private JTextField jTextFieldIP;
    private JTextField jTextFieldPath;
    // End of variables declaration//GEN-END:variables

    public String getRockwellType() {
        // Returns the displayed sub-type name, or null when the combo is empty.
        return (String) jComboBoxPlcType.getSelectedItem();
    }

    /**
     * Builds a new object on each call from what the form shows now. The sub-type decides plcType,
     * rack and slot.
     */
    public ProjectData.spojeniPlc getData() {
        ProjectData.spojeniPlc plcData = new ProjectData.spojeniPlc();

        plcData.alias = jTextFieldAlias.getText().trim();
        plcData.ip = jTextFieldIP.getText();
        // Drops a port suffix the same way the constructor does when loading.
        if (plcData.ip.contains(":")) {
            plcData.ip = plcData.ip.split(":")[0];
        }

        // Path text is kept only while its row is visible. Text left in a collapsed field becomes
        // "".
        if (jTextFieldPath.isVisible()) {
            plcData.path = jTextFieldPath.getText();
        } else {
            plcData.path = "";
        }

        // Defaults that most sub-types keep. Rack becomes 1 for TYPE_Control, TYPE_Compact and
        // TYPE_Micro800, and only TYPE_Control takes the slot from the spinner.
        plcData.slot = 0;
        plcData.rack = 0;

        String rockwellType = (String) jComboBoxPlcType.getSelectedItem();
        if (rockwellType.equals(ProjectData.TYPE_Control.name)) {
            plcData.plcType = ProjectData.TYPE_Control.no;
            // The no-argument JSpinner uses an integer number model, so the cast matches its value
            // type.
            plcData.slot = (Integer) jSpinnerSlot.getValue();
            plcData.rack = 1;
        } else if (rockwellType.equals(ProjectData.TYPE_Compact.name)) {
            plcData.plcType = ProjectData.TYPE_Compact.no;
            plcData.rack = 1;
        } else if (rockwellType.equals(ProjectData.TYPE_Micro.name)) {
            plcData.plcType = ProjectData.TYPE_Micro.no;
        } else if (rockwellType.equals(ProjectData.TYPE_Micro800.name)) {
            plcData.plcType = ProjectData.TYPE_Micro800.no;
            // This overrides whatever path was read above. TYPE_Micro800 always stores "micro".
            plcData.path = "micro";
            plcData.rack = 1;
        } else if (rockwellType.equals(ProjectData.TYPE_SLC500.name)) {
            plcData.plcType = ProjectData.TYPE_SLC500.no;
        } else if (rockwellType.equals(ProjectData.TYPE_PLC5.name)) {
            plcData.plcType = ProjectData.TYPE_PLC5.no;
        }

        return plcData;
    }

    /**
     * Empties the path and collapses its row. The path button's icon goes back to "down" whatever
     * state it was in.
     */
    public void setDefault() {
        jTextFieldPath.setText("");
        jButtonPath.setIcon(new OptionPaneDialogs().getIcon("down"));
        jTextFieldPath.setVisible(false);
        jLabelPath.setVisible(false);
    }

    /**
     * Sets visibility from the current selection and path text, not from earlier toggles. For
     * example, TYPE_Control with an empty path shows the slot, enables the button with the "down"
     * icon and hides the path. TYPE_Control with a path hides the slot and shows the path under an
     * "up" icon. TYPE_Micro800 hides slot and path and leaves the button disabled with no icon or
     * tooltip.
     */
    private void updatePlcTypeControls() {
        if (block) {
            return;
        }

        boolean showSlot = false;
        // A null selection throws here. The exception is caught and the slot stays hidden.
        try {
            showSlot = ((String) jComboBoxPlcType.getSelectedItem()).equals(ProjectData.TYPE_Control.name);
        } catch (Exception ex) {
        }

        // A non-empty path hides the slot even for TYPE_Control, matching the constructor's rule
        // when loading data.
        if (showSlot && !jTextFieldPath.getText().isEmpty()) {
            showSlot = false;
        }

        jLabelSlot.setVisible(showSlot);
        jSpinnerSlot.setVisible(showSlot);

        boolean showPath = false;
        // A null selection likewise leaves showPath false, so the path button is disabled.
        try {
            showPath = !((String) jComboBoxPlcType.getSelectedItem()).equals(ProjectData.TYPE_Micro800.name);
        } catch (Exception ex) {
        }

        jButtonPath.setEnabled(showPath);
        if (!showPath) {
            jButtonPath.setToolTipText(null);
            jButtonPath.setIcon(null);
            jTextFieldPath.setVisible(false);
            jLabelPath.setVisible(false);
        } else {
            jButtonPath.setToolTipText(bundle.getString("RockwellPanel.jButtonPath.toolTipText"));
            // The path row is open exactly when it has text. A row the user opened but left empty
            // collapses again on the next call.
            if (jTextFieldPath.getText().isEmpty()) {
                jButtonPath.setIcon(new OptionPaneDialogs().getIcon("down"));
                jTextFieldPath.setVisible(false);
                jLabelPath.setVisible(false);
            } else {
                jButtonPath.setIcon(new OptionPaneDialogs().getIcon("up"));
                jTextFieldPath.setVisible(true);
                jLabelPath.setVisible(true);
            }
        }
    }

    /**
     * Flips the path row and the button icon. Hiding keeps the text, but getData then ignores it.
     */
    private void togglePathField() {
        if (jTextFieldPath.isVisible()) {
            jButtonPath.setIcon(new OptionPaneDialogs().getIcon("down"));
            jTextFieldPath.setVisible(false);
            jLabelPath.setVisible(false);
        } else {
            jButtonPath.setIcon(new OptionPaneDialogs().getIcon("up"));
            jTextFieldPath.setVisible(true);
            jLabelPath.setVisible(true);
        }
    }

    /**
     * Finds the TypeDev whose name matches the connection-type combo, falling back to TYPE_Compact
     * if none matches. When the TYPE_Rockwell entry is chosen, the PLC-type combo's sub-type
     * replaces it if found, so listeners get the sub-type rather than the family entry.
     */
    private void fireSelectedTypeEvent() {
        ProjectData.TypeDev selectedType = ProjectData.TYPE_Compact;

        for (ProjectData.TypeDev typ : ProjectData.typeConArray) {
            if (typ.name.equals(jComboBoxType.getSelectedItem())) {
                selectedType = typ;
                break;
            }
        }

        if (selectedType.no == ProjectData.TYPE_Rockwell.no) {
            for (ProjectData.TypeDev typ : ProjectData.rockwellTypeArray) {
                if (typ.name.equals(jComboBoxPlcType.getSelectedItem())) {
                    selectedType = typ;
                    break;
                }
            }
        }

        firePanelEvent(new PanelEvent(this, selectedType));
    }

    private void onPlcTypeItemChanged() {
        updatePlcTypeControls();
    }

    /**
     * Runs on each action event of the PLC-type combo, including programmatic selections, so the
     * dialog is reset as well as the controls updated.
     */
    private void onPlcTypeActionPerformed() {
        updatePlcTypeControls();
        dlg.setDdefault();
    }

    /**
     * Called after every key release in the IP field. The check acts on the field directly.
     */
    private void validateIpAddress() {
        new Utility().checkIPAddress(jTextFieldIP);
    }
}
