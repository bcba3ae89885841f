/*
 * Edits a serial Genisys connection: the port combo lists the ProjectData.serialType names in
 * array order, so a combo index maps to device by adding one. getData writes the chosen values
 * into a fresh connection from newData.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;

/**
 * Panel pro nastaveni Genisys (serial): the serial port of the device (device, counted from 1; the line
 * settings come from the project setting of that port) and the station number (deviceID).
 */
public class GenisysSerialPanel extends ConnectionPanel {

    private final JComboBox<String> jComboBoxDevice = new JComboBox<>();
    private final JSpinner jSpinnerStation = spinner(1, 0, 255);
    private final JTextField jTextFieldType = new JTextField();

    public GenisysSerialPanel(ProjectData.spojeniPlc data) {
        super(ProjectData.TYPE_GenisysSer);
        for (int i = 0; i < ProjectData.serialType.length; i++) {
            jComboBoxDevice.addItem(ProjectData.serialType[i].name);
        }
        addRow("SERIAL-PORT", jComboBoxDevice);
        addRow("STATION", jSpinnerStation);
        addRow("GENISYS-TYPE", jTextFieldType);
        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            int device = intOf(data.device, 1);
            // A stored device of 2 selects index 1; null counts as 1, and 0 or a number past the
            // list leaves the first item selected.
            if (device >= 1 && device <= jComboBoxDevice.getItemCount()) {
                jComboBoxDevice.setSelectedIndex(device - 1);
            }
            // Loaded for data of any type; a null deviceID shows 1.
            jSpinnerStation.setValue(intOf(data.deviceID, 1));
            jTextFieldType.setText(data.type == null ? "" : data.type);
        }
    }

    @Override
    public ProjectData.spojeniPlc getData() {
        ProjectData.spojeniPlc data = newData();
        // Cleared so the saved serial connection carries no address.
        data.ip = "";
        // With no serial types the index is -1, giving device 0, which CheckData rejects.
        data.device = jComboBoxDevice.getSelectedIndex() + 1;
        data.deviceID = value(jSpinnerStation);
        data.type = jTextFieldType.getText().trim();
        return data;
    }

    @Override
    public void setDefault() {
        jSpinnerStation.setValue(1);
    }
}
