/*
 * Edits a Genisys over Ethernet connection, filling the form from the stored data and building a
 * fresh connection from newData in getData.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;

/**
 * Panel pro nastaveni Genisys over Ethernet: IP address, station number (kept in rack) and the
 * Genisys type text.
 */
public class GenisysPanel extends ConnectionPanel {

    private final JTextField jTextFieldIP = new JTextField();
    private final JSpinner jSpinnerStation = spinner(1, 0, 255);
    private final JTextField jTextFieldType = new JTextField();

    public GenisysPanel(ProjectData.spojeniPlc data) {
        super(ProjectData.TYPE_Genisys);
        addRow("IP-ADDRESS", jTextFieldIP);
        addRow("STATION", jSpinnerStation);
        addRow("GENISYS-TYPE", jTextFieldType);
        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            // The address is shown and saved as stored, without the host and port split the other
            // network panels use.
            jTextFieldIP.setText(data.ip == null ? "" : data.ip);
            // Rack is read as a station only when the stored type is Genisys; a null plcType or
            // another type leaves the spinner at 1.
            if (Integer.valueOf(ProjectData.TYPE_Genisys.no).equals(data.plcType)) {
                jSpinnerStation.setValue(intOf(data.rack, 1));
            }
            jTextFieldType.setText(data.type == null ? "" : data.type);
        }
    }

    @Override
    public ProjectData.spojeniPlc getData() {
        ProjectData.spojeniPlc data = newData();
        data.ip = jTextFieldIP.getText().trim();
        data.rack = value(jSpinnerStation);
        data.type = jTextFieldType.getText().trim();
        return data;
    }

    @Override
    public void setDefault() {
        // Only the station returns to 1; alias, address and Genisys type stay.
        jSpinnerStation.setValue(1);
    }
}
