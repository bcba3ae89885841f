package org.renvimex.myscadaproject.dialogs.panels;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.openide.windows.WindowManager;

/**
 * Panel pro nastaveni PLC Siemens S7: IP address, CPU model (kept in type), rack and slot, and
 * the PLC of the TIA Portal project that the tags of this connection come from (tiaPLC). A
 * connection edited with the older S7 type keeps it; new ones get the newer S7 type.
 */
public class SiemensS7Panel extends ConnectionPanel {

    /**
     * A stored type must match one entry exactly. The combo is not editable, so any other text is
     * ignored and the first model stays selected.
     */
    private static final String[] MODELS = new String[]{"S7-300", "S7-400", "S7-1200", "S7-1500", "S7-200", "LOGO!"};
    private final JTextField jTextFieldIP = new JTextField();
    private final JComboBox<String> jComboBoxModel = new JComboBox<>(MODELS);
    private final JSpinner jSpinnerRack = spinner(0, 0, 7);
    /**
     * Rack 0..7 and slot 0..31. The slot starts at 2 as for S7-300/400, while setDefault picks 1
     * for the other models.
     */
    private final JSpinner jSpinnerSlot = spinner(2, 0, 31);
    private final JTextField jTextFieldTia = new JTextField();
    private final Project project;

    public SiemensS7Panel(ProjectData.spojeniPlc data, boolean edit, Project project) {
        // Only editing a connection that already has the older S7 type keeps that type. New
        // connections and connections of any other type get the newer S7 type.
        super(edit && data != null && Integer.valueOf(ProjectData.TYPE_S7.no).equals(data.plcType) ? ProjectData.TYPE_S7 : ProjectData.TYPE_S7New);
        this.project = project;
        addRow("IP-ADDRESS", jTextFieldIP);
        addRow("CPU-TYPE", jComboBoxModel);
        addRow("RACK", jSpinnerRack);
        addRow("SLOT", jSpinnerSlot);
        addRow("TIA-PLC", tiaRow());
        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            jTextFieldIP.setText(host(data.ip));
            // Model, rack, slot and TIA PLC are read only from an S7 connection of either type.
            // For another type these fields carry other meanings; Modbus keeps its unit in rack.
            boolean s7 = Integer.valueOf(ProjectData.TYPE_S7.no).equals(data.plcType) || Integer.valueOf(ProjectData.TYPE_S7New.no).equals(data.plcType);
            if (s7) {
                if (data.type != null && !data.type.isEmpty()) {
                    jComboBoxModel.setSelectedItem(data.type);
                }
                jSpinnerRack.setValue(intOf(data.rack, 0));
                jSpinnerSlot.setValue(intOf(data.slot, 2));
                jTextFieldTia.setText(data.tiaPLC == null ? "" : data.tiaPLC);
            }
        }
    }

    /** TIA PLC field with a button that lists the PLCs TIA Portal reports (TIAJDialog). */
    private JPanel tiaRow() {
        JPanel panel = new JPanel(new BorderLayout(4, 0));
        JButton button = new JButton("...");
        button.setFocusPainted(false);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // dlg.plc is read once setVisible returns.
                TIAJDialog dlg = new TIAJDialog(WindowManager.getDefault().getMainWindow(), true, project);
                dlg.setLocationRelativeTo(SiemensS7Panel.this);
                dlg.setVisible(true);
                // An empty choice keeps the TIA PLC already in the field.
                if (!dlg.plc.isEmpty()) {
                    jTextFieldTia.setText(dlg.plc);
                }
            }
        });
        panel.add(jTextFieldTia, BorderLayout.CENTER);
        panel.add(button, BorderLayout.EAST);
        return panel;
    }

    @Override
    public ProjectData.spojeniPlc getData() {
        ProjectData.spojeniPlc data = newData();
        data.ip = jTextFieldIP.getText().trim();
        // The CPU model name is saved in type.
        data.type = (String) jComboBoxModel.getSelectedItem();
        data.rack = value(jSpinnerRack);
        data.slot = value(jSpinnerSlot);
        data.tiaPLC = jTextFieldTia.getText().trim();
        return data;
    }

    /**
     * S7-300/400 CPUs sit in slot 2 of rack 0; the other models answer in slot 1.
     */
    @Override
    public void setDefault() {
        // The slot depends on the model selected now, so pick the model before resetting. Any
        // model other than S7-300/400 gets slot 1.
        String model = (String) jComboBoxModel.getSelectedItem();
        jSpinnerRack.setValue(0);
        jSpinnerSlot.setValue("S7-300".equals(model) || "S7-400".equals(model) ? 2 : 1);
    }
}
