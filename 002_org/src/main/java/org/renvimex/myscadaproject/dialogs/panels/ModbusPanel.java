/*
 * Edits a Modbus TCP connection, splitting the stored "ip:port" text into address and port and
 * joining them again in getData, with the unit number kept in rack.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;

/**
 * Panel pro nastaveni Modbus TCP: "ip:port" and the unit (station) number, which is kept in rack.
 */
public class ModbusPanel extends ConnectionPanel {

    private static final int DEFAULT_PORT = 502;
    private final JTextField jTextFieldIP = new JTextField();
    private final JSpinner jSpinnerPort = spinner(DEFAULT_PORT, 1, 65535);
    private final JSpinner jSpinnerUnit = spinner(1, 0, 255);

    public ModbusPanel(ProjectData.spojeniPlc data) {
        super(ProjectData.TYPE_MB);
        addRow("IP-ADDRESS", jTextFieldIP);
        addRow("PORT", jSpinnerPort);
        addRow("STATION", jSpinnerUnit);
        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            jTextFieldIP.setText(host(data.ip));
            jSpinnerPort.setValue(port(data.ip, DEFAULT_PORT));
            // Rack holds the unit only for Modbus TCP data; for a null or other plcType the
            // spinner stays at 1.
            if (Integer.valueOf(ProjectData.TYPE_MB.no).equals(data.plcType)) {
                jSpinnerUnit.setValue(intOf(data.rack, 1));
            }
        }
    }

    @Override
    public ProjectData.spojeniPlc getData() {
        ProjectData.spojeniPlc data = newData();
        // A blank address saves "" and drops the port.
        data.ip = hostPort(jTextFieldIP.getText(), value(jSpinnerPort));
        data.rack = value(jSpinnerUnit);
        return data;
    }

    @Override
    public void setDefault() {
        jSpinnerPort.setValue(DEFAULT_PORT);
        jSpinnerUnit.setValue(1);
    }
}
