/*
 * Shows the project's alarms in a table where the user ticks which ones to use, starting from a
 * comma-separated list of IDs. The constructor lays out the Swing components, then builds one row
 * per alarm from project data and ticks each row whose ID is in the given list. Set rebuilds
 * alarmsID from the ticked rows in table order, sets isOK and disposes the dialog. Cancel or
 * closing the window disposes it with both public fields unchanged, so those fields carry the
 * dialog's result.
 */
package org.renvimex.datamodule.dialog;

import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.openide.util.NbBundle;

public class AlarmsDialog extends JDialog {
    private JButton jButtonCancel;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSet;
    private JScrollPane jScrollPaneAlarms;
    private JTable jTableAlarms;

    private Project project = null;
    private ResourceBundle bundle;

    /**
     * Holds the preselected alarm IDs on input and is replaced by the ticked IDs when Set is
     * pressed.
     */
    public String alarmsID = "";
    /**
     * Becomes true only through Set and stays false after Cancel or closing the window.
     */
    public Boolean isOK = false;

    /**
     * Creates new form AlarmsDialog
     */
    public AlarmsDialog(java.awt.Frame parent, boolean modal, Project p, String alarmsID) {
        super(parent, modal);
        // Kept so the anonymous listeners below can reach the dialog, because this inside them
        // refers to the listener.
        AlarmsDialog self = this;
        jScrollPaneAlarms = new JScrollPane();
        jTableAlarms = new AlternateJTable();
        jButtonCancel = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(AlarmsDialog.class, "AlarmsDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(900, 300));

        // This four-column model is replaced at the end of the constructor by the model built from
        // the project's alarms.
        jTableAlarms.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jTableAlarms.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jScrollPaneAlarms.setViewportView(jTableAlarms);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(AlarmsDialog.class, "AlarmsDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.dispose();
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, NbBundle.getMessage(AlarmsDialog.class, "AlarmsDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.saveSelectedAlarms();
            }
        });

        // Ikona nápovědy
        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(AlarmsDialog.class, "AlarmsDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(AlarmsDialog.class, "AlarmsDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openOnlineHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table fills the space above the buttons. In the button row, help sits at the left
        // and Set and Cancel at the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPaneAlarms, javax.swing.GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonSet)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonCancel)
                                .addContainerGap())
        );

        // Set and Cancel share one width, and the vertical link below gives all three buttons one
        // height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jScrollPaneAlarms, javax.swing.GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jButtonCancel)
                                                .addComponent(jButtonSet))
                                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING))
                                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jButtonCancel, jButtonOnlineHelp, jButtonSet});

        // pack sizes the dialog from the layout before any alarm data is loaded, and the minimum
        // size set above still applies.
        pack();

        // p is dereferenced right after this, so a null project makes the constructor fail.
        project = p;
        Utility.setEditorIcon(this);

        // Column headers and refresh labels come from this bundle, and a missing key makes
        // getString throw MissingResourceException.
        bundle = ResourceBundle.getBundle("org/renvimex/datamodule/dialog/Bundle");

        //show columns
        String[] columnName = new String[]{
                bundle.getString("SELECT"),
                bundle.getString("ID"),
                bundle.getString("TAG"),
                bundle.getString("AREA"),
                bundle.getString("MESSAGE"),
                bundle.getString("DEVICE"),
                bundle.getString("MIN-ACT"),
                bundle.getString("MIN-VALUE"),
                bundle.getString("MIN-VALUE-HYST"),
                bundle.getString("MAX-ACT"),
                bundle.getString("MAX-VALUE"),
                bundle.getString("MAX-VALUE-HYST"),
                bundle.getString("INVERZE"),
                bundle.getString("REFRESH")
        };

        //show data
        int rows = project.getData().alarmyCAS.alarms.size();
        int columns = columnName.length;
        // Fills one row per alarm in the order of alarmyCAS.alarms, with vv as the row being
        // filled.
        Object[][] data = new Object[rows][15];
        int vv = 0;
        for (ProjectData.alarmCAS alarm : project.getData().alarmyCAS.alarms) {
            // Digital alarms have no limit checks: both limit flags and the inversion flag are
            // false, and both hysteresis cells show 0.
            if (alarm.digital) {
                data[vv][0] = isIdInList(alarmsID, alarm.id);
                // The ID is stored as a String, which saveSelectedAlarms casts back when it joins
                // the IDs.
                data[vv][1] = alarm.id.toString();
                data[vv][2] = alarm.tag;
                data[vv][3] = alarm.area;
                data[vv][4] = alarm.message;
                data[vv][5] = alarm.device;
                data[vv][6] = false;
                data[vv][7] = alarm.min;
                data[vv][8] = "0";
                data[vv][9] = false;
                data[vv][10] = alarm.max;
                data[vv][11] = "0";
                data[vv][12] = false;
                // A refresh value equal to refreshCAS1 shows REFRESH1 and one equal to refreshCAS3
                // shows REFRESH3. Any other value falls back to REFRESH2.
                if (alarm.refresh.equals(project.getData().settings.refreshCAS1.toString()))
                    data[vv][13] = bundle.getString("REFRESH1");
                else if (alarm.refresh.equals(project.getData().settings.refreshCAS3.toString()))
                    data[vv][13] = bundle.getString("REFRESH3");
                else data[vv][13] = bundle.getString("REFRESH2");
            } else {
                // Analog alarms show their own hysteresis values and derive the three flags from
                // alarm.type.
                data[vv][0] = isIdInList(alarmsID, alarm.id);
                data[vv][1] = alarm.id.toString();
                data[vv][2] = alarm.tag;
                data[vv][3] = alarm.area;
                data[vv][4] = alarm.message;
                data[vv][5] = alarm.device;
                // The type code sets the flags: 0 enables min and max, 1 enables min and max with
                // inversion, 2 enables min only, and 3 enables max only. For example, type 2 gives
                // MIN-ACT true, MAX-ACT false and INVERZE false.
                data[vv][6] = alarm.type.equals("0") || alarm.type.equals("1") || alarm.type.equals("2");
                data[vv][7] = alarm.min;
                data[vv][8] = alarm.minHyst;
                data[vv][9] = alarm.type.equals("0") || alarm.type.equals("1") || alarm.type.equals("3");
                data[vv][10] = alarm.max;
                data[vv][11] = alarm.maxHyst;
                data[vv][12] = alarm.type.equals("1");
                if (alarm.refresh.equals(project.getData().settings.refreshCAS1.toString()))
                    data[vv][13] = bundle.getString("REFRESH1");
                else if (alarm.refresh.equals(project.getData().settings.refreshCAS3.toString()))
                    data[vv][13] = bundle.getString("REFRESH3");
                else data[vv][13] = bundle.getString("REFRESH2");
            }
            vv++;
        }
        // Only the selection column is editable, so the user can tick alarms but cannot change
        // their data.
        DefaultTableModel model = new DefaultTableModel(data, columnName) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // only in first column
                if (columnIndex == 0) {
                    return true;
                }
                return false;
            }

            @Override
            public String getColumnName(int column) {
                // Headers come straight from the localized columnName array.
                return columnName[column];
            }

            // Column classes follow the order of columnName. Boolean columns make JTable draw
            // check boxes, which lets the selection column be toggled.
            Class[] types = new Class[]{
                    java.lang.Boolean.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.Boolean.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.Boolean.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.Boolean.class,
                    java.lang.String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        };
        jTableAlarms.setModel(model);
        // A fixed column order keeps view columns 0 and 1, which saveSelectedAlarms reads, on the
        // selection and ID columns.
        jTableAlarms.getTableHeader().setReorderingAllowed(false);
        jTableAlarms.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTableAlarms.setGridColor(ProjectDataConstants.tableGridColor);
        // Commits a pending check-box edit when the table loses focus, for example when Set is
        // clicked, so the last tick is not lost.
        jTableAlarms.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /* is my id in list id's ?*/
    private static Boolean isIdInList(String alarmsID, Integer id) {
        // Splits the list on commas and compares each parsed entry with id; for example, "3,5"
        // with id 5 gives true. An entry that does not parse throws, is logged and ends the scan
        // with false. This includes an entry with a space, or the single empty entry an empty list
        // yields.
        try {
            String[] ids = alarmsID.split(",");
            for (String s : ids) {
                int hodnota = Integer.valueOf(s);
                if (hodnota == id) return true;
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return false;
    }


    /**
     * Rebuilds alarmsID from scratch in row order: ticked rows with IDs 3 and 7 give "3,7". If no
     * rows are ticked, alarmsID becomes an empty string while isOK still becomes true.
     */
    private void saveSelectedAlarms() {
        alarmsID = "";
        for (int i = 0; i < jTableAlarms.getRowCount(); i++) {
            if ((Boolean) jTableAlarms.getValueAt(i, 0)) {
                if (!alarmsID.isEmpty()) alarmsID += ",";
                alarmsID += (String) jTableAlarms.getValueAt(i, 1);
            }
        }
        isOK = true;
        this.dispose();
    }


    /**
     * Opens the online help topic assigned to this dialog through openHelp.
     */
    private static void openOnlineHelp() {
        openHelp.openHelp("139");
    }
}
