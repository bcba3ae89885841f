/*
 * Edits a MELSEC connection, splitting the stored "ip:port" text into an address field and a port
 * spinner and joining them again in getData.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;

/**
 * Panel pro nastaveni PLC MELSEC: IP address and port, stored as "ip:port".
 */
public class MelsecPanel extends ConnectionPanel {

    private static final int DEFAULT_PORT = 5002;
    private final JTextField jTextFieldIP = new JTextField();
    private final JSpinner jSpinnerPort = spinner(DEFAULT_PORT, 1, 65535);

    public MelsecPanel(ProjectData.spojeniPlc data) {
        super(ProjectData.TYPE_MELSEC);
        addRow("IP-ADDRESS", jTextFieldIP);
        addRow("PORT", jSpinnerPort);
        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            jTextFieldIP.setText(host(data.ip));
            jSpinnerPort.setValue(port(data.ip, DEFAULT_PORT));
        }
    }

    @Override
    public ProjectData.spojeniPlc getData() {
        ProjectData.spojeniPlc data = newData();
        // The spinner keeps the port within 1..65535; a blank address saves "" with no port.
        data.ip = hostPort(jTextFieldIP.getText(), value(jSpinnerPort));
        return data;
    }

    @Override
    public void setDefault() {
        // Alias and address stay; only the port returns to 5002.
        jSpinnerPort.setValue(DEFAULT_PORT);
    }
}
