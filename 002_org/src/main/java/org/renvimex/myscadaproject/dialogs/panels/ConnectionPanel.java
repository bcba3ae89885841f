/*
 * Builds the shared top of each connection form and the helpers subclasses use to load and save a
 * ProjectData.spojeniPlc. The super constructor adds the type and alias rows first, so a subclass
 * constructor appends its own rows below them and then fills its fields from the stored data. A
 * subclass's getData calls newData and overwrites the fields its type uses.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.dialogs.panels.event.PanelClass;
import org.renvimex.myscadaproject.dialogs.panels.event.PanelEvent;

/**
 * Common form of the connection panels: the connection type combo and the alias on top, then the
 * rows each panel adds. Picking another type fires a PanelEvent so the dialog swaps the panel.
 */
abstract class ConnectionPanel extends PanelClass {

    protected final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/panels/Bundle");
    protected final JComboBox<String> jComboBoxType = new JComboBox<>();
    protected final JTextField jTextFieldAlias = new JTextField();
    protected final ProjectData.TypeDev panelType;
    /**
     * Holds the labelled rows; row is the next free grid line, so rows appear in the order addRow
     * is called.
     */
    private final JPanel rows = new JPanel(new GridBagLayout());
    private int row = 0;

    ConnectionPanel(ProjectData.TypeDev panelType) {
        this.panelType = panelType;
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        // Weighty 1 with a NORTH anchor keeps the form at the top when the panel is taller than
        // its rows.
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(6, 6, 6, 6);
        add(rows, c);
        setFocusable(true);
        // Only types flagged show are offered.
        for (ProjectData.TypeDev typeCon : ProjectData.typeConArray) {
            if (typeCon.show) {
                jComboBoxType.addItem(typeCon.name);
            }
        }
        // The listener is attached only after this and the addItem calls, so filling the combo
        // fires no PanelEvent.
        jComboBoxType.setSelectedItem(panelType.name);
        jComboBoxType.setMaximumRowCount(20);
        jComboBoxType.setFocusable(false);
        jComboBoxType.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                // A change also sends a DESELECTED event for the old item; only the SELECTED one
                // fires, giving the dialog one event per change.
                if (evt.getStateChange() != ItemEvent.SELECTED) {
                    return;
                }
                // If no type's name matches the selected text, the event carries this panel's own
                // type.
                ProjectData.TypeDev type = ConnectionPanel.this.panelType;
                for (ProjectData.TypeDev typeCon : ProjectData.typeConArray) {
                    if (typeCon.name.equals((String) jComboBoxType.getSelectedItem())) {
                        type = typeCon;
                        break;
                    }
                }
                firePanelEvent(new PanelEvent(ConnectionPanel.this, type));
            }
        });
        addRow("TYPE", jComboBoxType);
        addRow("ALIAS", jTextFieldAlias);
        // Deferred to the event queue, because a component not yet shown in a window cannot take
        // focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                jTextFieldAlias.requestFocus();
            }
        });
    }

    /** Adds a labelled row; the label text is the bundle key's value. */
    protected final void addRow(String key, JComponent component) {
        GridBagConstraints c = new GridBagConstraints();
        // The label sits in column 0 and the field in column 1; only the field gets weightx and
        // fill, so it takes the spare width.
        c.gridy = row++;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(3, 0, 3, 12);
        rows.add(new JLabel(bundle.getString(key)), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(3, 0, 3, 0);
        rows.add(component, c);
    }

    protected static JSpinner spinner(int value, int min, int max) {
        // SpinnerNumberModel throws IllegalArgumentException when value lies outside min..max.
        return new JSpinner(new SpinnerNumberModel(value, min, max, 1));
    }

    /** Connection of this panel's type with the alias filled in. */
    protected ProjectData.spojeniPlc newData() {
        ProjectData.spojeniPlc data = new ProjectData.spojeniPlc();
        data.plcType = panelType.no;
        data.alias = jTextFieldAlias.getText().trim();
        // Slot and rack start at 0; panels whose type uses them overwrite these in getData.
        data.slot = 0;
        data.rack = 0;
        return data;
    }

    /** Address part of a stored "ip:port" text. */
    protected static String host(String ip) {
        if (ip == null) {
            return "";
        }
        return ip.contains(":") ? ip.substring(0, ip.lastIndexOf(':')) : ip;
    }

    /** Port part of a stored "ip:port" text, or def when none is stored. */
    protected static int port(String ip, int def) {
        try {
            if (ip != null && ip.contains(":")) {
                return Integer.parseInt(ip.substring(ip.lastIndexOf(':') + 1).trim());
            }
        } catch (NumberFormatException ex) {
        }
        return def;
    }

    /** "ip:port" text to store; empty while no address is typed. */
    protected static String hostPort(String host, int port) {
        return host.trim().isEmpty() ? "" : host.trim() + ":" + port;
    }

    protected static int value(JSpinner spinner) {
        return ((Number) spinner.getValue()).intValue();
    }

    protected static int intOf(Integer value, int def) {
        return value == null ? def : value;
    }
}
