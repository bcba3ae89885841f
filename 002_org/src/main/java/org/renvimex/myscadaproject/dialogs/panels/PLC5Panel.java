/*
 * Edits one PLC-5 connection. The constructor fills a type combo box from the shared device type
 * list and copies an existing connection's alias, address and path into the fields. getData then
 * builds a new connection record from the fields. The path row is hidden by default and toggled by
 * the arrow button, and only its visibility decides whether the path is saved. Picking another
 * type in the combo box fires a panel event that carries the matching type. setDefault puts the
 * path row back into its hidden, empty state.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.dialogs.panels.event.PanelClass;
import org.renvimex.myscadaproject.dialogs.panels.event.PanelEvent;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Panel pro nastaveni PLC PLC-5 Ethernet Modul
 */
public class PLC5Panel extends PanelClass {

    /**
     * Shows or hides the path row. Its icon points up while the row is visible and down while it
     * is hidden.
     */
    private JButton jButtonPath;
    /**
     * Holds the names of the device types whose show flag is set. A change of selection is
     * reported through firePanelEvent.
     */
    private JComboBox jComboBoxType;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabelIP;
    private JLabel jLabelPath;
    private JTextField jTextFieldAlias;
    private JTextField jTextFieldIP;
    /**
     * getData saves this text only while the field is visible.
     */
    private JTextField jTextFieldPath;

    /**
     * Konstruktor pro nastaveni PLC PLC-5 Ethernet Modul
     *
     * @param data připojovaný PLC
     */
    public PLC5Panel(ProjectData.spojeniPlc data) {
        // The components must exist before anything below uses them. The item listener is already
        // attached at this point, so removing and adding items below can already fire panel
        // events.
        initComponents();
        setFocusable(true);

        jTextFieldAlias.requestFocus();

        // The path row starts hidden. It is shown again below only when the loaded connection has
        // a non-empty path.
        jTextFieldPath.setVisible(false);
        jLabelPath.setVisible(false);

        //Vypis seznamu PLC
        try {
            // Removes the entries that initComponents put into the model, before the real type
            // names are added.
            jComboBoxType.removeAllItems();
        } catch (Exception e) {
        }

        // Only types with show set are offered, in the same order as typeConArray.
        for (ProjectData.TypeDev typeCon : ProjectData.typeConArray) {
            if (typeCon.show) {
                jComboBoxType.addItem(typeCon.name);
            }
        }
        // Preselects PLC-5. If that name was not added because its show flag is off,
        // setSelectedItem on this non-editable combo box leaves the current selection as it is.
        jComboBoxType.setSelectedItem(ProjectData.TYPE_PLC5.name);
        jComboBoxType.setMaximumRowCount(20);

        //data
        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            // Only the part before the first colon is shown. For example, "host:2222" shows
            // "host". getData writes back only this field, so the port part is not carried into
            // the record it returns.
            if (data.ip.contains(":")) {
                String[] ipport = data.ip.split(":");
                jTextFieldIP.setText(ipport[0]);
            } else {
                jTextFieldIP.setText(data.ip);
            }
            jTextFieldPath.setText(data.path);
            // A stored path makes the row visible with the up icon. This is the same state the
            // arrow button sets when it opens the row.
            if (!jTextFieldPath.getText().isEmpty()) {
                jButtonPath.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/up16.png")));
                jTextFieldPath.setVisible(true);
                jLabelPath.setVisible(true);
            }
        }

        // A focus request only takes effect on a component that is in a window, and inside the
        // constructor the panel is not yet in one. The request is therefore repeated after the
        // events already queued have run.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                jTextFieldAlias.requestFocus();
            }
        });

    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jTextFieldAlias = new JTextField();
        jTextFieldIP = new JTextField();
        jTextFieldPath = new JTextField();
        jLabelPath = new JLabel();
        jLabelIP = new JLabel();
        jButtonPath = new JButton();
        jLabel2 = new JLabel();
        jComboBoxType = new JComboBox<>();

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(PLC5Panel.class, "PLC5Panel.jLabel1.text")); // NOI18N

        jTextFieldAlias.setText(NbBundle.getMessage(PLC5Panel.class, "PLC5Panel.jTextFieldAlias.text")); // NOI18N

        jTextFieldIP.setText(NbBundle.getMessage(PLC5Panel.class, "PLC5Panel.jTextFieldIP.text")); // NOI18N

        jTextFieldPath.setText(NbBundle.getMessage(PLC5Panel.class, "PLC5Panel.jTextFieldPath.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelPath, NbBundle.getMessage(PLC5Panel.class, "PLC5Panel.jLabelPath.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelIP, NbBundle.getMessage(PLC5Panel.class, "PLC5Panel.jLabelIP.text")); // NOI18N

        // The down icon matches the hidden path row that the constructor sets up.
        jButtonPath.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/down16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonPath, NbBundle.getMessage(PLC5Panel.class, "PLC5Panel.jButtonPath.text")); // NOI18N
        jButtonPath.setToolTipText(NbBundle.getMessage(PLC5Panel.class, "PLC5Panel.jButtonPath.toolTipText")); // NOI18N
        jButtonPath.setBorderPainted(false);
        jButtonPath.setFocusPainted(false);
        // Switches the path row between shown and hidden. The icon is swapped at the same time,
        // down while hidden and up while visible, so getData's visibility check follows whatever
        // the user last chose.
        jButtonPath.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (jTextFieldPath.isVisible()) {
                    jButtonPath.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/down16.png")));
                    jTextFieldPath.setVisible(false);
                    jLabelPath.setVisible(false);
                } else {
                    jButtonPath.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/up16.png")));
                    jTextFieldPath.setVisible(true);
                    jLabelPath.setVisible(true);
                }
            }
        });

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(PLC5Panel.class, "PLC5Panel.jLabel2.text")); // NOI18N

        // These entries are removed by the constructor before the type names are filled in.
        jComboBoxType.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jComboBoxType.setFocusable(false);
        // Maps the selected name back to its TypeDev by exact name match. When nothing matches,
        // PLC-5 is reported. For example, while removeAllItems empties the list, getSelectedItem
        // is null, and null never equals a type name.
        jComboBoxType.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                ProjectData.TypeDev type = ProjectData.TYPE_PLC5;
                for (ProjectData.TypeDev typeCon : ProjectData.typeConArray) {
                    if (typeCon.name.equals((String) jComboBoxType.getSelectedItem())) {
                        type = typeCon;
                        break;
                    }
                }
                firePanelEvent(new PanelEvent(PLC5Panel.this, type));
            }
        });

        // Labels share the first column, the fields stretch from 408 px in the second, and the 20
        // px arrow button sits at the right end.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabelIP)
                                .addComponent(jLabelPath)
                                .addComponent(jLabel2))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jComboBoxType, 0, 408, Short.MAX_VALUE)
                                .addComponent(jTextFieldAlias, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                                .addComponent(jTextFieldIP, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                                .addComponent(jTextFieldPath, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE))
                        .addGap(2, 2, 2)
                        .addComponent(jButtonPath, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2))
        );
        // Rows run in this order: type, alias, address with the arrow button beside it, then path.
        // GroupLayout skips invisible components by default, so a hidden path row takes no space.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(jComboBoxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(jTextFieldAlias, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelIP)
                                        .addComponent(jTextFieldIP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jButtonPath))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jTextFieldPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabelPath))
                        .addContainerGap(12, Short.MAX_VALUE))
        );
    }

    @Override
    public ProjectData.spojeniPlc getData() {
        // Always returns a new PLC-5 record, whatever the combo box shows. Slot and rack are fixed
        // at zero.
        ProjectData.spojeniPlc data = new ProjectData.spojeniPlc();
        data.plcType = ProjectData.TYPE_PLC5.no;
        data.alias = jTextFieldAlias.getText();
        data.ip = jTextFieldIP.getText();
        // When the path row is hidden, the path is saved as empty even if the field still holds
        // text.
        if (jTextFieldPath.isVisible()) {
            data.path = jTextFieldPath.getText();
        } else {
            data.path = "";
        }
        data.slot = 0;
        data.rack = 0;

        return data;
    }

    @Override
    public void setDefault() {
        // Clears and hides the path row, so getData returns an empty path until the arrow button
        // opens the row again.
        jTextFieldPath.setText("");
        jButtonPath.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/down16.png")));
        jTextFieldPath.setVisible(false);
        jLabelPath.setVisible(false);
    }
}
