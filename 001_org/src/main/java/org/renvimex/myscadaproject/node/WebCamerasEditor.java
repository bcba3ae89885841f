/*
 * Lists the project's cameras in a two-column table of name and stream address, with an empty
 * address where a camera has no info. An edit of a row writes both of its cells back to the camera
 * at the same index and saves the settings.
 */
package org.renvimex.myscadaproject.node;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * The web cameras of the project (name and stream address); names and addresses are edited in
 * place and written to setting.json.
 */
public class WebCamerasEditor extends NodePropertyEditor {

    @Override
    protected Component createEditor(final Project project) {
        final ProjectData pd = project.getData();
        final DefaultTableModel model = new DefaultTableModel(new Object[]{bundle.getString("NAME"), bundle.getString("IPURL")}, 0);
        for (ProjectData.CameraData cam : pd.settings.cameras) {
            model.addRow(new Object[]{cam.name, cam.info == null ? "" : cam.info.stream});
        }
        // Added after the rows, so filling the table saves nothing; the range check skips events
        // such as a header change, whose first row is -1, and only the first row of an event is
        // written.
        model.addTableModelListener(e -> {
            int row = e.getFirstRow();
            if (row >= 0 && row < pd.settings.cameras.size()) {
                ProjectData.CameraData cam = pd.settings.cameras.get(row);
                cam.name = (String) model.getValueAt(row, 0);
                if (cam.info == null) {
                    cam.info = new ProjectData.CameraInfo();
                }
                cam.info.stream = (String) model.getValueAt(row, 1);
                pd.writeSettings();
            }
        });
        return new JScrollPane(new JTable(model));
    }
}
