/*
 * Edits a ControlLogix connection, loading alias, address, slot and path from the stored data and
 * writing them into a fresh connection from newData.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;

/**
 * Panel pro nastaveni PLC ControlLogix: IP address, CPU slot and an optional route path that
 * replaces the slot.
 */
public class ControlLogixPanel extends ConnectionPanel {

    private final JTextField jTextFieldIP = new JTextField();
    private final JSpinner jSpinnerSlot = spinner(0, 0, 255);
    private final JTextField jTextFieldPath = new JTextField();

    public ControlLogixPanel(ProjectData.spojeniPlc data) {
        super(ProjectData.TYPE_Control);
        addRow("IP-ADDRESS", jTextFieldIP);
        addRow("SLOT", jSpinnerSlot);
        addRow("PATH", jTextFieldPath);
        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            jTextFieldIP.setText(host(data.ip));
            // A null slot shows as 0, the spinner's start value.
            jSpinnerSlot.setValue(intOf(data.slot, 0));
            jTextFieldPath.setText(data.path == null ? "" : data.path);
        }
    }

    @Override
    public ProjectData.spojeniPlc getData() {
        ProjectData.spojeniPlc data = newData();
        data.ip = jTextFieldIP.getText().trim();
        // The spinner keeps the slot within 0..255; rack stays at the 0 that newData sets.
        data.slot = value(jSpinnerSlot);
        data.path = jTextFieldPath.getText().trim();
        return data;
    }

    @Override
    public void setDefault() {
        // Alias and address are kept; slot and path return to 0 and empty.
        jSpinnerSlot.setValue(0);
        jTextFieldPath.setText("");
    }
}
