/*
 * Edits an SLC 500 connection; the stored data fills alias, address and path, and getData writes
 * them into a fresh connection from newData.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;

/**
 * Panel pro nastaveni PLC SLC 500: IP address and an optional route path.
 */
public class SLC500Panel extends ConnectionPanel {

    private final JTextField jTextFieldIP = new JTextField();
    private final JTextField jTextFieldPath = new JTextField();

    public SLC500Panel(ProjectData.spojeniPlc data) {
        super(ProjectData.TYPE_SLC500);
        addRow("IP-ADDRESS", jTextFieldIP);
        addRow("PATH", jTextFieldPath);
        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            // host hides any ":port" suffix and getData saves the trimmed address alone, so that
            // port is not written back.
            jTextFieldIP.setText(host(data.ip));
            jTextFieldPath.setText(data.path == null ? "" : data.path);
        }
    }

    @Override
    public ProjectData.spojeniPlc getData() {
        ProjectData.spojeniPlc data = newData();
        data.ip = jTextFieldIP.getText().trim();
        data.path = jTextFieldPath.getText().trim();
        return data;
    }

    @Override
    public void setDefault() {
        // Only the path is cleared; alias and address stay.
        jTextFieldPath.setText("");
    }
}
