/*
 * Edits a Micro800 connection holding only an address, building a fresh connection from newData in
 * getData.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;

/**
 * Panel pro nastaveni PLC Micro800: only the IP address; the path is always "micro".
 */
public class Micro800Panel extends ConnectionPanel {

    private final JTextField jTextFieldIP = new JTextField();

    public Micro800Panel(ProjectData.spojeniPlc data) {
        super(ProjectData.TYPE_Micro800);
        addRow("IP-ADDRESS", jTextFieldIP);
        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            // Any stored ":port" suffix is hidden by host and not written back.
            jTextFieldIP.setText(host(data.ip));
        }
    }

    @Override
    public ProjectData.spojeniPlc getData() {
        ProjectData.spojeniPlc data = newData();
        data.ip = jTextFieldIP.getText().trim();
        data.path = "micro";
        return data;
    }

    /**
     * Nothing to reset, as the panel has no fields beyond alias and address.
     */
    @Override
    public void setDefault() {
    }
}
