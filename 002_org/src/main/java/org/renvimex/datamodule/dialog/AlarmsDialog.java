/*
 * Shows the project's alarms in a table with one checkbox per row and returns the user's choice as
 * a comma-separated string of alarm IDs. The constructor builds the controls, stores the project
 * and the message bundle, then calls loadAlarms. loadAlarms pre-ticks every row whose ID appears
 * in the incoming ID string and fills the other columns from each alarm's fields. Pressing Set
 * rebuilds the public alarmsID from the ticked rows, sets isOK and closes; Cancel or the window's
 * close button just closes. The caller reads isOK and alarmsID once the dialog has closed.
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
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;

/**
 * Formuláø výbìru alarmù
 */
public class AlarmsDialog extends JDialog {

    private JButton jButtonCancel;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSet;
    private JScrollPane jScrollPaneAlarms;
    private JTable jTableAlarms;

    private Project project = null;
    private ResourceBundle bundle;

    /**
     * Result of the dialog. It is not seeded from the constructor argument of the same name, so it
     * stays empty unless the Set handler rebuilds it; read it only when isOK is TRUE.
     */
    public String alarmsID = "";
    /**
     * Becomes TRUE only in the Set handler; Cancel and closing the window leave it FALSE.
     */
    public Boolean isOK = Boolean.FALSE;

    public AlarmsDialog(java.awt.Frame parent, boolean modal, Project project,String alarmsID) {
        super(parent, modal);

        jScrollPaneAlarms = new JScrollPane();
        jTableAlarms = new JTable();
        jButtonCancel = new JButton();
        jButtonSet = new JButton();
        jButtonOnlineHelp = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AlarmsDialog.class, "AlarmsDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(900, 300));

        // Placeholder model with four empty rows; loadAlarms replaces it with the real model
        // before the constructor returns.
        jTableAlarms.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTableAlarms.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jScrollPaneAlarms.setViewportView(jTableAlarms);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AlarmsDialog.class, "AlarmsDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(AlarmsDialog.class, "AlarmsDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AlarmsDialog.class, "AlarmsDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AlarmsDialog.class, "AlarmsDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneAlarms, javax.swing.GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonSet)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonCancel)
                .addContainerGap())
        );

        // Cancel and Set get equal widths, while the help button keeps the fixed 30-pixel
        // preferred width given in the horizontal group.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPaneAlarms, javax.swing.GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonSet))
                .addContainerGap())
        );

        // All three buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        pack();

        // project and bundle must be assigned before loadAlarms, which reads both. The constructor
        // argument alarmsID only decides which rows start ticked.
        this.project=project;
        bundle = ResourceBundle.getBundle("org/renvimex/datamodule/dialog/Bundle");
        loadAlarms(alarmsID);
    }

    /**
     * Load alarms of project to table
     */
    private void loadAlarms(String alarmsID) {
        // Header labels, looked up by key in the dialog's Bundle. Their order defines the model's
        // columns, and each index here needs a matching entry in columnTypes below, because
        // getColumnClass indexes that array directly.
        String title[] = {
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
        // One row per alarm, digital or analog, in the project's list order; count is the row
        // currently being filled.
        Object data[][] = new Object[project.getData().alarmyCAS.alarms.size()][15];
        int count = 0;
        for (ProjectData.alarmCAS a : project.getData().alarmyCAS.alarms) {
            // Digital alarms have no limit flags, hysteresis or inversion, so those columns get
            // fixed false and "0" values, while min and max are still shown.
            if (a.digital) {
                data[count][0] = containsAlarmId(alarmsID,a.id);
                data[count][1] = a.id.toString();
                data[count][2] = a.tag;
                data[count][3] = a.area;
                data[count][4] = a.message;
                data[count][5] = a.device;
                data[count][6] = false;                     // min. selected
                data[count][7] = a.min;
                data[count][8] = "0";
                data[count][9] = false;                     // max. selected
                data[count][10] = a.max;
                data[count][11] = "0";                      // max. hysteresis
                data[count][12] = false;                    // inversion
                // The refresh column shows a label rather than the raw period. The alarm's refresh
                // string is compared with the text of the project's refreshCAS1 and refreshCAS3
                // settings, and anything matching neither is labelled REFRESH2.
                if (a.refresh.equals(project.getData().settings.refreshCAS1.toString())) {
                    data[count][13] = bundle.getString("REFRESH1");
                } else if (a.refresh.equals(project.getData().settings.refreshCAS3.toString())) {
                    data[count][13] = bundle.getString("REFRESH3");
                } else {
                    data[count][13] = bundle.getString("REFRESH2");
                }
            } else {
                data[count][0] = containsAlarmId(alarmsID,a.id);
                data[count][1] = a.id.toString();
                data[count][2] = a.tag;
                data[count][3] = a.area;
                data[count][4] = a.message;
                data[count][5] = a.device;
                // The analog alarm's type code decides the three flags: "0" ticks min and max, "1"
                // ticks min, max and inversion, "2" ticks only min, and "3" ticks only max. Any
                // other code leaves all three unticked.
                data[count][6] = (a.type.equals("0")||a.type.equals("1")||a.type.equals("2"));  // min. selected
                data[count][7] = a.min;
                data[count][8] = a.minHyst;                 // min. hysteresis
                data[count][9] = (a.type.equals("0")||a.type.equals("1")||a.type.equals("3"));  // max. selected
                data[count][10] = a.max;
                data[count][11] = a.maxHyst;                // max. hysteresis
                data[count][12] = a.type.equals("1");     // inversion
                if (a.refresh.equals(project.getData().settings.refreshCAS1.toString())) {
                    data[count][13] = bundle.getString("REFRESH1");
                } else if (a.refresh.equals(project.getData().settings.refreshCAS3.toString())) {
                    data[count][13] = bundle.getString("REFRESH3");
                } else {
                    data[count][13] = bundle.getString("REFRESH2");
                }
            }
            count++;
        }
        // Anonymous model that fixes the headers, per-column classes and editability. JTable
        // renders Boolean-class columns as checkboxes, so Select, min, max and inversion all
        // appear as boxes, but only Select can be toggled.
        DefaultTableModel model = new DefaultTableModel(data, title) {
            // Returns true only for "Select" column
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                switch (colIndex) {
                    case 0:
                        return true;                                // Selekt
                    default:
                        return false;
                }
            }

            // Reference to the header array, kept in the model so getColumnName returns the
            // localized labels by index.
            String titles[] = title;

            // Set name of columns
            @Override
            public String getColumnName(int column) {
                return titles[column];
            }

            // Set type values of columns
            @Override
            public Class getColumnClass(int columnIndex) {
                return columnTypes[columnIndex];
            }

            // Array of columns type
            Class[] columnTypes = new Class[]{
                Boolean.class, String.class, String.class, String.class, String.class, String.class,
                Boolean.class, String.class, String.class, Boolean.class, String.class, String.class, Boolean.class, String.class,
            };
        };
        jTableAlarms.setModel(model);
        // With reordering disabled, view columns 0 and 1 stay the Select and ID columns that the
        // Set handler reads by index.
        jTableAlarms.getTableHeader().setReorderingAllowed(false);
        jTableAlarms.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTableAlarms.setGridColor(ProjectDataConstants.tableGridColor);
        jTableAlarms.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);   // Save data from table after focus lost
    }

    /**
     * If Alarm id is in alarmsID list
     */
    private static Boolean containsAlarmId(String alarmsID, Integer id) {
        // Walks the comma-separated list and compares each entry as an integer; for example,
        // "3,7,12" with id 7 returns true on the second entry. An entry that does not parse, such
        // as the single entry of an empty list or a number with surrounding spaces, throws. The
        // exception is logged through data.printStackTrace and the result is false, even if a
        // later entry would have matched.
        try {
            for (String a : alarmsID.split(",")) {
                if (Integer.valueOf(a).intValue() == id.intValue()) {
                   return true;
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return false;
    }

    /**
     * Closes without touching alarmsID or isOK.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        // Rebuilds the result from scratch. It walks the rows top to bottom and joins the ID
        // column of each ticked row with commas; for example, ticked rows with IDs 4 and 9 give
        // "4,9", and with nothing ticked the result stays empty. The (Boolean) cast relies on
        // column 0 holding the values produced by containsAlarmId.
        alarmsID = "";
        for (int i=0;i<jTableAlarms.getRowCount();i++) {
            if ((Boolean)jTableAlarms.getValueAt(i,0)) {
                if (!alarmsID.isEmpty()) {
                    alarmsID += ",";
                }
                alarmsID += (String)jTableAlarms.getValueAt(i,1);
            }
        }
        // Marks the result as accepted before the dialog closes.
        isOK = Boolean.TRUE;
        dispose();
    }//GEN-LAST:event_jButtonSetActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens the help topic for this dialog by its identifier.
        openHelp.openHelp("139");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

}
