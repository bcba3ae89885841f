package org.renvimex.myscadaproject.dialogs.panels;

import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.renvimex.datamodule.ProjectData;

/**
 * Panel pro nastaveni Modbus RTU: the serial port of the device (device, counted from 1; the line
 * settings come from the project setting of that port) and the station number (deviceID).
 */
public class ModbusSerialPanel extends ConnectionPanel {

    private final JComboBox<String> jComboBoxDevice = new JComboBox<>();
    private final JSpinner jSpinnerStation = spinner(1, 0, 255);

    public ModbusSerialPanel(ProjectData.spojeniPlc data) {
        super(ProjectData.TYPE_MBSer);
        // The combo follows the order of ProjectData.serialType, so item index i is serial device
        // i + 1.
        for (int i = 0; i < ProjectData.serialType.length; i++) {
            jComboBoxDevice.addItem(ProjectData.serialType[i].name);
        }
        addRow("SERIAL-PORT", jComboBoxDevice);
        addRow("STATION", jSpinnerStation);

        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            int device = intOf(data.device, 1);
            // A device number outside 1..item count leaves the first port selected, which
            // JComboBox picks when the first item is added.
            if (device >= 1 && device <= jComboBoxDevice.getItemCount()) {
                jComboBoxDevice.setSelectedIndex(device - 1);
            }
            jSpinnerStation.setValue(intOf(data.deviceID, 1));

        }
    }

    @Override
    public ProjectData.spojeniPlc getData() {
        ProjectData.spojeniPlc data = newData();
        // There is no network address; the line is chosen by device alone.
        data.ip = "";
        // The device is stored counted from 1. With nothing selected the index is -1, which gives
        // 0.
        data.device = jComboBoxDevice.getSelectedIndex() + 1;
        data.deviceID = value(jSpinnerStation);

        return data;
    }

    @Override
    public void setDefault() {
        jSpinnerStation.setValue(1);
    }
}
