package org.renvimex.myscadaproject.dialogs.panels;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;

/**
 * Checks the connection built by a panel before AddConnectionJDialog stores it.
 */
public class CheckData {

    private static final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/panels/Bundle");

    /**
     * The alias must be filled, without characters that break tag names, and unique among the
     * project's connections (the edited entry sel of the non-hidden list is skipped). Network
     * connections also need an address; serial ones a device port.
     *
     * @return true if the data can be saved
     */
    public static boolean checkData(Component parent, Class<?> caller, ProjectData.spojeniPlc spoj, Project project, int sel) {
        // A negative sel means a new connection; it only picks the dialog heading.
        String head = bundle.getString(sel < 0 ? "ADD-CONNECTION-ERROR" : "EDIT-CONNECTION-ERROR");
        // Rejected silently, without a message.
        if (spoj == null) {
            return false;
        }
        if (spoj.alias == null || spoj.alias.trim().isEmpty()) {
            error(parent, bundle.getString("CONNECTION-HAS-EMPTY-ALIAS"), head);
            return false;
        }
        // Only letters, digits, '_' and '-'; "plc_1-a" passes, "plc 1" or "plc.1" fails.
        if (!spoj.alias.matches("^[A-Za-z0-9_\\-]+$")) {
            error(parent, String.format(bundle.getString("CONNECTION-ALIAS-S-CONTAINS-BAD-CHARACTER"), spoj.alias), head);
            return false;
        }
        // sel indexes the non-hidden list, while the loop checks all connections, hidden ones too.
        // The edited entry is skipped by identity, so it may keep its own alias.
        ProjectData.spojeniAll edited = sel >= 0 ? project.getData().getSpojeNonHide().get(sel) : null;
        for (ProjectData.spojeniAll all : project.getData().getSpoje()) {
            // Case is ignored: "PLC1" clashes with an existing "plc1".
            if (all != edited && spoj.alias.equalsIgnoreCase(all.getAlias())) {
                error(parent, String.format(bundle.getString("CONNECTION-WITH-ALIAS-S-ALREADY-EXISTS"), spoj.alias), head);
                return false;
            }
        }
        // Serial connections need a port counted from 1, and their ip is not checked. Other types
        // need ip, or path for OPC UA.
        boolean serial = spoj.plcType == ProjectData.TYPE_MBSer.no || spoj.plcType == ProjectData.TYPE_GenisysSer.no;
        if (serial) {
            Integer device = spoj.device;
            if (device == null || device < 1) {
                error(parent, bundle.getString("CONNECTION-HAS-EMPTY-DEVICE"), head);
                return false;
            }
        } else if (spoj.plcType == ProjectData.TYPE_OPCUA.no ? spoj.path == null || spoj.path.trim().isEmpty()
                : spoj.ip == null || spoj.ip.trim().isEmpty()) {
            // an OPC UA connection keeps its endpoint URL in path, where the OPC browser reads it
            error(parent, bundle.getString("CONNECTION-HAS-EMPTY-IP"), head);
            return false;
        }
        return true;
    }

    private static void error(Component parent, String message, String head) {
        new OptionPaneDialogs().MessageDialog(parent, message, head, JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
    }
}
