/*
 * Shows a dialog for choosing which entries of the program-wide ProjectData.syntaxScriptIgnored
 * list a project ignores. The constructor builds one table row per entry: a checkbox, a localized
 * label for the entry's match type, and the entry name. It ticks each row whose name appears in
 * the project's syntaxScriptIgnored setting, which is a ";;;"-separated string that uses
 * "__none__" to mean nothing is chosen. The select and unselect buttons flip every checkbox. Set
 * joins the ticked names back into that same format, writes the settings and closes the dialog,
 * while Cancel closes it without writing.
 */
package org.renvimex.syntax.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;

/**
 * The set of rows is fixed by the entries in ProjectData, and only the checkbox column changes
 * while the dialog is open.
 */
public class SyntaxSettingJDialog extends JDialog {

    /**
     * Can be null. In that case every row starts unticked, and Set only closes the dialog without
     * writing anything.
     */
    private final Project project;
    private JButton jButtonCancel;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSel;
    private JButton jButtonSet;
    private JButton jButtonUnsel;
    private JLabel jLabel1;
    private JScrollPane jScrollPaneSetting;
    private JTable jTableSetting;

    public SyntaxSettingJDialog(java.awt.Frame parent, boolean modal, Project project) {
        super(parent, modal);
        // Must run before the listener wiring below, because initComponents is what creates
        // jButtonSet and jButtonCancel.
        initComponents();
        jButtonSet.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                saveSettings();
            }
        });
        jButtonCancel.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        // It is enough to assign this after the listeners are added, because they read it only
        // when clicked, which happens after construction.
        this.project = project;
        final SyntaxSettingJDialog ref = this;

        Utility.setEditorIcon(this);

        // The same array is returned by getColumnName in the model below, so the headers and the
        // column count come from here.
        final String[] colName = {ResourceBundle.getBundle("org/renvimex/syntax/dialogs/Bundle").getString("IGNORED"), ResourceBundle.getBundle("org/renvimex/syntax/dialogs/Bundle").getString("TYPE"), ResourceBundle.getBundle("org/renvimex/syntax/dialogs/Bundle").getString("ERROR")};

        // Holds one row per ignore entry in ProjectData order, with three cells each: ticked flag,
        // type label and name.
        Object[][] obj = new Object[ProjectData.syntaxScriptIgnored.length][colName.length];

        String[] setts = new String[0];

        // The sentinel is compared ignoring case, and it leaves setts empty, so no row gets
        // ticked. For example, "abc;;;def" splits into ["abc","def"], which ticks the rows named
        // abc and def.
        if (this.project != null && !this.project.getData().settings.syntaxScriptIgnored.equalsIgnoreCase("__none__")) {
            setts = this.project.getData().settings.syntaxScriptIgnored.split(";;;");
        }

        int arrayIndex = 0;

        for (ProjectData.syntaxScriptIgnoredData ead : ProjectData.syntaxScriptIgnored) {
            // Starts as a Boolean false, not null. The checkbox renderer and the unboxing cast in
            // saveSettings both need a real Boolean here.
            obj[arrayIndex][0] = false;

            for (String s : setts) {
                // Names are matched exactly and with case, unlike the sentinel check above.
                if (s.equals(ead.name)) {
                    obj[arrayIndex][0] = true;
                    break;
                }
            }

            // match type of the ignore entry
            switch (ead.type) {
                // Type codes 0 to 3 map to localized labels, and any other code shows "???". The
                // label is for display only and is never read back.
                case 0: {
                    obj[arrayIndex][1] = ResourceBundle.getBundle("org/renvimex/syntax/dialogs/Bundle").getString("Equal");
                    break;
                }
                case 1: {
                    obj[arrayIndex][1] = ResourceBundle.getBundle("org/renvimex/syntax/dialogs/Bundle").getString("EndWith");
                    break;
                }
                case 2: {
                    obj[arrayIndex][1] = ResourceBundle.getBundle("org/renvimex/syntax/dialogs/Bundle").getString("StartWith");
                    break;
                }
                case 3: {
                    obj[arrayIndex][1] = ResourceBundle.getBundle("org/renvimex/syntax/dialogs/Bundle").getString("ContainsText");
                    break;
                }
                default: {
                    obj[arrayIndex][1] = "???";
                    break;
                }
            }
            // saveSettings reads this column back, so it must hold the exact name that the
            // membership check above compares against.
            obj[arrayIndex][2] = ead.name;
            arrayIndex++;
        }

        // Only column 0 is editable, so the user can toggle checkboxes but cannot change type
        // labels or names.
        final DefaultTableModel dalm = new DefaultTableModel(obj, colName) {

            @Override
            public final boolean isCellEditable(int rowIndex, int columnIndex) {
                if (columnIndex == 0) {
                    return true;
                }
                return false;
            }

            @Override
            public final String getColumnName(int col) {
                return colName[col];
            }
            // Declaring Boolean for column 0 makes JTable render and edit that column as a
            // checkbox instead of showing the text "true" or "false".
            final Class[] columnClasses = {Boolean.class, String.class, String.class};

            @Override
            public final Class getColumnClass(int columnIndex) {
                return columnClasses[columnIndex];
            }
        };

        // Replaces the four-column placeholder model that initComponents installed.
        ref.jTableSetting.setModel(dalm);
        ref.jTableSetting.getTableHeader().setReorderingAllowed(false);
        ref.jTableSetting.setGridColor(ProjectDataConstants.tableGridColor);
        // Commits a pending checkbox edit when focus leaves the table, for example when Set is
        // clicked, so saveSettings reads the value the user sees.
        ref.jTableSetting.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        // Setting min and max to the same value fixes the width at 70 pixels. Column 1 is fixed at
        // 140 the same way, and the name column takes the remaining width.
        TableColumn tC = (ref.jTableSetting.getColumnModel().getColumn(0));
        tC.setMaxWidth(70);
        tC.setMinWidth(70);

        TableColumn tC2 = (ref.jTableSetting.getColumnModel().getColumn(1));
        tC2.setMaxWidth(140);
        tC2.setMinWidth(140);
    }

    private void initComponents() {
        jButtonSet = new CustomButton().Set();
        jButtonCancel = new CustomButton().Cancel();
        jScrollPaneSetting = new javax.swing.JScrollPane();
        jTableSetting = new AlternateJTable();
        jLabel1 = new javax.swing.JLabel();
        jButtonSel = new javax.swing.JButton();
        jButtonUnsel = new javax.swing.JButton();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window disposes it just as Cancel does, so nothing is saved.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(SyntaxSettingJDialog.class, "SyntaxSettingJDialog.title")); // NOI18N
        setResizable(false);

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(SyntaxSettingJDialog.class, "SyntaxSettingJDialog.jButtonSet.text")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(SyntaxSettingJDialog.class, "SyntaxSettingJDialog.jButtonCancel.text")); // NOI18N

        // This placeholder is overwritten by the constructor as soon as this method returns.
        jTableSetting.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPaneSetting.setViewportView(jTableSetting);

        jLabel1.setFont(new java.awt.Font("SansSerif", 0, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(SyntaxSettingJDialog.class, "SyntaxSettingJDialog.jLabel1.text")); // NOI18N

        jButtonSel.setFont(new java.awt.Font("SansSerif", 0, 10));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSel, org.openide.util.NbBundle.getMessage(SyntaxSettingJDialog.class, "SyntaxSettingJDialog.jButtonSel.text")); // NOI18N
        jButtonSel.setFocusPainted(false);
        jButtonSel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelActionPerformed(evt);
            }
        });

        jButtonUnsel.setFont(new java.awt.Font("SansSerif", 0, 10));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUnsel, org.openide.util.NbBundle.getMessage(SyntaxSettingJDialog.class, "SyntaxSettingJDialog.jButtonUnsel.text")); // NOI18N

        jButtonUnsel.setFocusPainted(false);
        jButtonUnsel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUnselActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(SyntaxSettingJDialog.class, "SyntaxSettingJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(SyntaxSettingJDialog.class, "SyntaxSettingJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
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
            .addComponent(jScrollPaneSetting, javax.swing.GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonSel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonUnsel)))
                        .addGap(0, 362, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        // Gives Set and Cancel the same width. The vertical linkSize below also makes all three
        // bottom buttons the same height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneSetting, javax.swing.GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSel)
                    .addComponent(jButtonUnsel))
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonSet))
                .addGap(6, 6, 6))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        // Sizes the dialog from the layout. This runs before the constructor installs the real
        // model, and the table sits in a scroll pane.
        pack();
    }

    /**
     * Walks the rows in table order and joins the ticked names with ";;;". For example, if rows
     * "a" and "c" are ticked the result is "a;;;c", and if none are ticked it is "__none__", so
     * the constructor reads both forms back. The dialog is disposed even when project is null.
     */
    private void saveSettings() {
        if (project != null) {
            String settis = "";

            for (int ai = 0; ai < jTableSetting.getRowCount(); ai++) {
                try {
                    // A row whose cell cannot be cast or unboxed throws, the catch below absorbs
                    // the exception, and the row is left out of the result.
                    if ((Boolean) jTableSetting.getValueAt(ai, 0)) {
                        // Adds the separator only between names, so the string never starts or
                        // ends with ";;;".
                        if (!settis.isEmpty()) {
                            settis = settis + ";;;";
                        }
                        settis = settis + (String) jTableSetting.getValueAt(ai, 2);
                    }
                } catch (Exception e) {
                }
            }

            // The field must be updated before writeSettings is called, since that call persists
            // the current settings object.
            this.project.getData().settings.syntaxScriptIgnored = settis.isEmpty() ? "__none__" : settis;
            this.project.getData().writeSettings();
        }
        this.dispose();
    }

    private void jButtonSelActionPerformed(java.awt.event.ActionEvent evt) {
        // Goes through setValueAt, which updates the model and refreshes the view, so the ticks
        // show at once and saveSettings sees them.
        for (int i = 0; i < jTableSetting.getRowCount(); i++) {
            jTableSetting.setValueAt(true, i, 0);
        }
    }

    /**
     * Mirrors the select-all loop. Saving after unticking every row stores "__none__".
     */
    private void jButtonUnselActionPerformed(java.awt.event.ActionEvent evt) {
        for (int i = 0; i < jTableSetting.getRowCount(); i++) {
            jTableSetting.setValueAt(false, i, 0);
        }
    }

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {
        showOnlineHelp();
    }

    /**
     * Uses no instance state, so it is static and only hands a fixed topic key to openHelp.
     */
    private static void showOnlineHelp() {
        openHelp.openHelp("146");
    }
}
