/*
 * Provides a NetBeans editor window for one named running-hours definition of a project: its
 * source tag, min and max values, refresh period, count direction, count type and a table of items
 * with warning and error limits. When a project is given, the constructor looks the definition up
 * by name in the project data, or starts from a new empty one. It then builds the Swing form,
 * fills every control from the definition and only at the end clears the `block` flag. Most
 * handlers write straight into the shared `runninghours` object and persist it with
 * `writeRunninghours()`, and some also update the tag database. The inner `DataXTable` adds row
 * copy, paste and delete through a static clipboard. Clicking a button cell opens the CAS alarm
 * window, and activating the window selects the matching node in the project tree.
 */
package org.renvimex.myscadaproject.runninghours;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.myscadaproject.ProjectTopComponent;
import org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent;
import org.renvimex.myscadaproject.dialogs.IDTableCellRenderer;
import org.renvimex.myscadaproject.node.CategoryNode;
import org.renvimex.myscadaproject.node.Element;
import org.renvimex.myscadaproject.node.ElementNode;
import org.renvimex.myscadaproject.node.ProjectNode;
import org.renvimex.tables.editors.jTextTag;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@TopComponent.Description(
        preferredID = "RunninghoursTopComponent",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class RunninghoursTopComponent extends TopComponent implements DocumentListener, ExplorerManager.Provider {

    /**
     * Supplies the localized combo entries and tooltips. The combo handlers map the selected text
     * back by comparing it with these same keys, so the entries added in the constructor and the
     * comparisons must use identical keys.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/runninghours/Bundle");
    public Project project = null;
    /**
     * Key used both to find the definition through `runninghoursIndex` and to find the matching
     * element node in `componentActivated`.
     */
    private String name = "";
    /**
     * Rebuilt on every `setTableData` call. `configureColumns` hands the current instance to each
     * `CountCellEditor`, so editors must be recreated whenever this is replaced.
     */
    private DataTableModel tmData = null;
    /**
     * When the name is found, this is the object held in the project's `runninghours` list, so
     * edits here change the project data before each write. When the name is not found, it is a
     * fresh object that this constructor does not add to that list.
     */
    private ProjectData.Runninghours runninghours;
    /**
     * Static, so one clipboard is shared by every instance: rows copied in one window can be
     * pasted into another. It holds references to the original items, and paste makes copies of
     * them.
     */
    private static List<ProjectData.RunninghoursItem> copiedItems = null;
    private final ExplorerManager mgr;
    /**
     * Starts true so the item events fired while the constructor fills the combo boxes do not
     * overwrite and save the definition. `updateTag` also sets it while its dialog is open, which
     * makes re-entrant calls, such as one from a focus loss, return at once.
     */
    private boolean block = true;
    /**
     * Set through `setLanguage`. An empty string stands for the bundle's default entry.
     */
    public String language = "";

    /**
     * Leaves `project` null and `name` empty, so the definition lookup in
     * `RunninghoursTopComponentPom` is skipped.
     */
    public RunninghoursTopComponent() {
        mgr = new ExplorerManager();
        RunninghoursTopComponentPom();
    }

    public RunninghoursTopComponent(Project project, String name) {
        mgr = new ExplorerManager();
        this.project = project;
        this.name = name;
        RunninghoursTopComponentPom();
    }

    /**
     * Initialisation runs in a fixed order. First the definition is resolved, because later steps
     * read `runninghours`. Next the components are created and laid out, using `project` for the
     * table and tag pane. Then `setTableData` replaces the placeholder model and the controls are
     * filled from the definition. Last the explorer lookup is attached and `block` is cleared so
     * that user edits start being saved.
     */
    public final void RunninghoursTopComponentPom() {
        if (project != null) {
            // A negative index means no definition with this name exists yet.
            int index = project.getData().runninghoursIndex(name);
            if (index >= 0) {
                runninghours = project.getData().runninghours.get(index);
            } else {
                runninghours = new ProjectData.Runninghours();
            }
        }
        jScrollPaneData = new javax.swing.JScrollPane();
        // All arguments go unchanged to the `IDXTable` constructor.
        jTableData = new DataXTable(15, -1, "1", project, null, "", "1", true);
        jLabel2 = new javax.swing.JLabel();
        jComboBoxRefresh = new javax.swing.JComboBox<String>();
        jLabel3 = new javax.swing.JLabel();
        jComboBoxDirection = new javax.swing.JComboBox<String>();
        jLabel4 = new javax.swing.JLabel();
        jComboBoxType = new javax.swing.JComboBox<String>();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPaneTag = new javax.swing.JScrollPane();
        jTextPaneTag = new jTextTag(project);
        jButtonTag = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jSpinnerMin = new javax.swing.JSpinner();
        jLabel6 = new javax.swing.JLabel();
        jSpinnerMax = new javax.swing.JSpinner();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Placeholder model only: `setTableData` replaces it before the window is shown.
        jTableData.setModel(new javax.swing.table.DefaultTableModel(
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
        // Tooltips for the button columns are chosen on each mouse move, and button clicks are
        // decoded from the click position in `jTableDataMouseClicked`.
        jTableData.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                jTableDataMouseMoved(evt);
            }
        });
        jTableData.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableDataMouseClicked(evt);
            }
        });
        jScrollPaneData.setViewportView(jTableData);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(RunninghoursTopComponent.class, "RunninghoursTopComponent.jLabel2.text")); // NOI18N

        jComboBoxRefresh.setMaximumRowCount(30);
        // Placeholder items; the constructor clears them and adds the real refresh values after
        // the layout is built.
        jComboBoxRefresh.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jComboBoxRefresh.setFocusable(false);
        jComboBoxRefresh.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxRefreshItemStateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(RunninghoursTopComponent.class, "RunninghoursTopComponent.jLabel3.text")); // NOI18N

        // These fixed English entries are replaced by the localized bundle strings further down.
        jComboBoxDirection.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Count Up", "Count Down"}));
        jComboBoxDirection.setFocusable(false);
        jComboBoxDirection.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxDirectionItemStateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(RunninghoursTopComponent.class, "RunninghoursTopComponent.jLabel4.text")); // NOI18N

        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Time", "Pulse"}));
        jComboBoxType.setFocusable(false);
        jComboBoxType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxTypeItemStateChanged(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(RunninghoursTopComponent.class, "RunninghoursTopComponent.jPanel1.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(RunninghoursTopComponent.class, "RunninghoursTopComponent.jLabel1.text")); // NOI18N

        // Losing focus commits the typed tag through `jTextPaneTagFocusLost`; key releases strip
        // `=`, newline and tab characters.
        jTextPaneTag.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextPaneTagFocusLost(evt);
            }
        });
        jTextPaneTag.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextPaneTagKeyReleased(evt);
            }
        });
        jScrollPaneTag.setViewportView(jTextPaneTag);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTag, org.openide.util.NbBundle.getMessage(RunninghoursTopComponent.class, "RunninghoursTopComponent.jButtonTag.text")); // NOI18N
        jButtonTag.setFocusPainted(false);
        jButtonTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(RunninghoursTopComponent.class, "RunninghoursTopComponent.jLabel5.text")); // NOI18N

        // Unbounded Double model with step 1.0. The change handler casts `getValue()` to `Double`,
        // which this model returns because its value is a Double.
        jSpinnerMin.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));
        jSpinnerMin.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerMinStateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(RunninghoursTopComponent.class, "RunninghoursTopComponent.jLabel6.text")); // NOI18N

        jSpinnerMax.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));
        jSpinnerMax.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerMaxStateChanged(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(RunninghoursTopComponent.class, "RunninghoursTopComponent.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        // Inner panel: the tag label and pane on the first row, min and max spinners on the
        // second, and the tag and help buttons in a fixed 30-pixel column on the right.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel5)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jSpinnerMin, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(jLabel6)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jSpinnerMax, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel1)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jScrollPaneTag)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(jScrollPaneTag)
                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButtonTag))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jSpinnerMax, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jSpinnerMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButtonOnlineHelp)))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Outer form: labels and combo boxes on the left, the tag panel on the right, and the data
        // table below, which takes all extra height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneData, javax.swing.GroupLayout.DEFAULT_SIZE, 726, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel2)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jComboBoxRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBoxType, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jComboBoxDirection, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()));
        // Gives the three combo boxes the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[]{jComboBoxDirection, jComboBoxRefresh, jComboBoxType});
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jLabel2)
                                                .addComponent(jComboBoxRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jLabel3)
                                                .addComponent(jComboBoxDirection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jLabel4)
                                                .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 88, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPaneData, javax.swing.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)));

        setName(NbBundle.getMessage(RunninghoursTopComponent.class, "CTL_RunninghoursTopComponent"));
        setToolTipText(NbBundle.getMessage(RunninghoursTopComponent.class, "HINT_RunninghoursTopComponent"));

        // Must run before the controls are filled, so that `configureColumns` already sees the
        // real model and the current type.
        setTableData();

        // The pane shows the alias for the stored tag, not the raw tag.
        jTextPaneTag.setText(new Utility().getAliasFromTag(project, runninghours.tag));
        jSpinnerMin.setValue(runninghours.min);
        jSpinnerMax.setValue(runninghours.max);

        // Clearing and refilling fires item events, which the handler ignores because `block` is
        // still true. If the stored refresh value is not in `ProjectData.refreshArray`,
        // `setSelectedItem` leaves the first added entry selected.
        jComboBoxRefresh.removeAllItems();
        for (Integer ii : ProjectData.refreshArray) {
            jComboBoxRefresh.addItem(ii.toString());
        }
        jComboBoxRefresh.setSelectedItem(runninghours.refresh.toString());

        jComboBoxDirection.removeAllItems();
        jComboBoxDirection.addItem(bundle.getString("CountUp"));
        jComboBoxDirection.addItem(bundle.getString("CountDown"));
        // The stored direction is "up" or "down". Any value other than "up", compared without
        // case, shows Count Down.
        jComboBoxDirection.setSelectedItem(runninghours.direction.equalsIgnoreCase("up") ? bundle.getString("CountUp") : bundle.getString("CountDown"));

        jComboBoxType.removeAllItems();
        jComboBoxType.addItem(bundle.getString("TIME"));
        jComboBoxType.addItem(bundle.getString("PULSE"));
        // Only "pulse", compared without case, shows PULSE; any other stored type shows TIME.
        jComboBoxType.setSelectedItem(runninghours.type.equalsIgnoreCase("pulse") ? bundle.getString("PULSE") : bundle.getString("TIME"));

        // Publishes this window's explorer selection and action map in its lookup.
        associateLookup(ExplorerUtils.createLookup(mgr, getActionMap()));
        // From here on, control events write changes to the definition.
        block = false;
    }

    public Project getProject() {
        return project;
    }

    public String getRunninghoursName() {
        return name;
    }

    /**
     * Re-reads the alias for the stored tag, for use after the tag database has changed outside
     * this window.
     */
    public void refresh() {
        jTextPaneTag.setText(new Utility().getAliasFromTag(project, runninghours.tag));
    }

    /**
     * Replaces the table model with a new `DataTableModel` for the current definition while
     * keeping the user's view. It saves the selected row and the current columns first, then
     * restores the selection, scrolls to it, reapplies column settings and copies the old widths
     * back.
     */
    public void setTableData() {
        // Captured before `setModel`, which drops the selection and rebuilds the columns.
        int row = jTableData.getSelectedRow();
        List<TableColumn> columns = jTableData.getColumns();
        tmData = new DataTableModel(project, runninghours, this);
        jTableData.setModel(tmData);
        // With no sorter, view row indices equal model and item indices. The copy, paste, remove
        // and click handlers rely on this when they index `runninghours.items` by selected row.
        jTableData.setRowSorter(null);
        // Reordering is disabled, so the fixed column indices used in `configureColumns` and the
        // mouse handlers stay valid.
        jTableData.getTableHeader().setReorderingAllowed(false);
        jTableData.setGridColor(ProjectDataConstants.tableGridColor);
        jTableData.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // The old row may not exist in the new model; the selection exception is ignored and the
        // view is still scrolled.
        if (row >= 0) {
            try {
                jTableData.setRowSelectionInterval(row, row);
            } catch (Exception ex) {
            }
            jScrollPaneData.getViewport().scrollRectToVisible(jTableData.getCellRect(row, 0, true));
        }
        configureColumns();
        // Widths are copied by position only when the column count is unchanged; for example, 11
        // columns before and 11 after copies each old width to the same index. Otherwise the
        // widths from `configureColumns` and the defaults remain.
        if (columns.size() == jTableData.getColumns().size()) {
            for (int ii = 0; ii < columns.size(); ii++) {
                TableColumn column = jTableData.getColumnModel().getColumn(ii);
                column.setPreferredWidth(columns.get(ii).getWidth());
            }
        }
        // Deferred to a later event-thread pass, so revalidation happens after the model and
        // column changes above have been applied.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jScrollPaneData.revalidate();
            }
        });
    }

    /**
     * Fixes the widths of columns 0, 3, 6, 7 and 10 and picks the editors for columns 2, 4 and 8
     * from the count type. It assumes the model has at least 11 columns. Columns 6 and 10 get
     * button renderers; columns 3 and 7 hold the Boolean flags that `jTableDataMouseClicked`
     * checks before acting on them.
     */
    private void configureColumns() {
        TableColumn column = jTableData.getColumnModel().getColumn(0);
        column.setCellRenderer(new IDTableCellRenderer());
        column.setMinWidth(35);
        column.setMaxWidth(35);
        column = jTableData.getColumnModel().getColumn(3);
        column.setMinWidth(65);
        column.setMaxWidth(65);
        // Only the exact type "time", compared without case, gets `CountCellEditor` instances,
        // with modes 0, 1 and 2. Every other type gets plain text editors. This runs again after a
        // type change, so the editors are swapped at that point.
        if (runninghours.type.equalsIgnoreCase("time")) {
            column = jTableData.getColumnModel().getColumn(2);
            column.setCellEditor(new CountCellEditor(runninghours, tmData, 0));
            column = jTableData.getColumnModel().getColumn(4);
            column.setCellEditor(new CountCellEditor(runninghours, tmData, 1));
            column = jTableData.getColumnModel().getColumn(8);
            column.setCellEditor(new CountCellEditor(runninghours, tmData, 2));
        } else {
            column = jTableData.getColumnModel().getColumn(2);
            column.setCellEditor(new DefaultCellEditor(new JTextField()));
            column = jTableData.getColumnModel().getColumn(4);
            column.setCellEditor(new DefaultCellEditor(new JTextField()));
            column = jTableData.getColumnModel().getColumn(8);
            column.setCellEditor(new DefaultCellEditor(new JTextField()));
        }
        column = jTableData.getColumnModel().getColumn(6);
        column.setMinWidth(70);
        column.setMaxWidth(70);
        // The renderer only paints a button. Clicks on these cells are detected by position in
        // `jTableDataMouseClicked`.
        ButtonRenderer br = new ButtonRenderer();
        column.setCellRenderer(br);
        column = jTableData.getColumnModel().getColumn(7);
        column.setMinWidth(50);
        column.setMaxWidth(50);
        column = jTableData.getColumnModel().getColumn(10);
        column.setMinWidth(70);
        column.setMaxWidth(70);
        br = new ButtonRenderer();
        column.setCellRenderer(br);
    }

    /**
     * Runs for both the deselect and the select event of one change, and each run reads the
     * current selection. A selection that does not parse as an Integer, or a null one, is
     * swallowed and nothing is saved.
     */
    private void jComboBoxRefreshItemStateChanged(java.awt.event.ItemEvent evt) {
        if (block) {
            return;
        }
        try {
            runninghours.refresh = Integer.valueOf((String) jComboBoxRefresh.getSelectedItem());
            project.getData().writeRunninghours();
        } catch (Exception ex) {
        }
    }

    private void jComboBoxDirectionItemStateChanged(java.awt.event.ItemEvent evt) {
        if (block) {
            return;
        }
        // Maps the localized entry back to the stored values "up" or "down".
        runninghours.direction = ((String) jComboBoxDirection.getSelectedItem()).equals(bundle.getString("CountUp")) ? "up" : "down";
        project.getData().writeRunninghours();
        // Passes the updated definition to the project `Utility`'s `changeRunninghoursTags` after
        // it has been written.
        new org.renvimex.myscadaproject.Utility().changeRunninghoursTags(project, runninghours);
    }

    private void jComboBoxTypeItemStateChanged(java.awt.event.ItemEvent evt) {
        if (block) {
            return;
        }
        // The type is stored first, so the later `configureColumns` call picks the editors for the
        // new type.
        runninghours.type = ((String) jComboBoxType.getSelectedItem()).equals(bundle.getString("PULSE")) ? "pulse" : "time";
        project.getData().writeRunninghours();
        // Calls `changeParameters` for every item with its current name, count and limits, then
        // writes the tag database and marks the database data as changed.
        for (ProjectData.RunninghoursItem item : runninghours.items) {
            tmData.changeParameters(item.name, item.count, item.warningLimit, item.errorLimit);
        }
        project.getData().writeTagDb();
        project.getData().db.getDBData().changed = true;
        configureColumns();
        // Editors are reconfigured before the repaint, so the refreshed rows already use the new
        // editors.
        tmData.fireTableDataChanged();
    }

    /**
     * Handles clicks on the warning (6) and error (10) button columns. It finds the clicked column
     * by adding header widths from the left until `x` falls inside one. For example, with widths
     * 35, 100 and 80, a click at `x`=150 skips 0–34 and 35–134 and lands in column 2 (135–214). A
     * click past the last column leaves `col` equal to the column count, which matches no case.
     */
    private void jTableDataMouseClicked(java.awt.event.MouseEvent evt) {
        int col = 0;
        int x = evt.getPoint().x;
        int cols = 0;
        try {
            for (col = 0; col < jTableData.getColumnCount(); col++) {
                if (x >= cols && x < (cols + jTableData.getTableHeader().getColumnModel().getColumn(col).getWidth())) {
                    break;
                }
                cols += jTableData.getTableHeader().getColumnModel().getColumn(col).getWidth();
            }
            // Uses the table's selected row, which the click has already set before `mouseClicked`
            // runs. With no selection the row is -1, and the lookups below throw into the catch
            // block.
            int selectedRow = jTableData.getSelectedRow();
            switch (col) {
                case 6:
                case 10:
                    boolean testit = false;
                    if (col == 6) {
                        // Column 3 is the flag for the warning button and column 7 the flag for
                        // the error button. Nothing happens unless the flag is true.
                        testit = (Boolean) jTableData.getValueAt(selectedRow, 3);
                    } else if (col == 10) {
                        testit = (Boolean) jTableData.getValueAt(selectedRow, 7);
                    }
                    if (testit) {
                        org.renvimex.myscadaproject.Utility utility = new org.renvimex.myscadaproject.Utility();
                        // Opens the CAS alarm window for this project through the project
                        // `Utility`. The same `utility` instance is read afterwards for its
                        // `createCASAlarm` flag.
                        final CASAlarmsTopComponent casAlarms = utility.openCASAlarm(project);
                        Integer alarmId = -1;
                        if (col == 6) {
                            alarmId = runninghours.items.get(selectedRow).warningAlmID;
                        } else if (col == 10) {
                            alarmId = runninghours.items.get(selectedRow).errorAlmID;
                        }
                        // Alarm ids below zero are skipped, so only items with an assigned alarm
                        // are selected.
                        if (alarmId >= 0) {
                            casAlarms.selectAnalog(false);
                            // When `createCASAlarm` is set, the selection runs once on the event
                            // thread after a one-second Swing timer instead of at once.
                            if (utility.createCASAlarm) {
                                // A final copy is needed for capture by the anonymous listener.
                                final int alrmId = alarmId;
                                Timer timer;
                                timer = new Timer(1000, new ActionListener() {
                                    public void actionPerformed(ActionEvent e) {
                                        casAlarms.selectAlarm(alrmId);
                                    }

                                });
                                timer.setRepeats(false);
                                timer.start();
                            } else {
                                casAlarms.selectAlarm(alarmId);
                            }
                        }

                    }
                    break;
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Sets the table tooltip by cell position. The row is found by adding row heights until they
     * pass `y`. For example, with 16-pixel rows and `y`=40, the total grows 16, 32, 48 and the row
     * ends at 2. A pointer below the last row leaves `row` equal to the row count, and the tooltip
     * is then left as it was.
     */
    private void jTableDataMouseMoved(java.awt.event.MouseEvent evt) {
        int col = 0;
        int x = evt.getPoint().x;
        int cols = 0;
        int row = 0;
        int rows = jTableData.getRowHeight(row);
        while (evt.getPoint().y > rows && row < jTableData.getRowCount()) {
            rows += jTableData.getRowHeight(++row);
        }
        String ctext = null;
        if (row < jTableData.getRowCount()) {
            try {
                for (col = 0; col < jTableData.getColumnCount(); col++) {
                    if (x >= cols && x < (cols + jTableData.getTableHeader().getColumnModel().getColumn(col).getWidth())) {
                        break;
                    }
                    cols += jTableData.getTableHeader().getColumnModel().getColumn(col).getWidth();
                }
                // The column search is the same as in the click handler. Only columns 6 and 10 get
                // text; any other column sets a null tooltip, which clears it.
                switch (col) {
                    case 6:
                        ctext = bundle.getString("EDIT-WARNING-CAS");
                        break;
                    case 10:
                        ctext = bundle.getString("EDIT-ERROR-CAS");
                        break;
                }
            } catch (Exception ex) {
            }
            jTableData.setToolTipText(ctext);
        }
    }

    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonTag;
    private javax.swing.JComboBox<String> jComboBoxDirection;
    private javax.swing.JComboBox<String> jComboBoxRefresh;
    private javax.swing.JComboBox<String> jComboBoxType;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPaneData;
    private javax.swing.JScrollPane jScrollPaneTag;
    private javax.swing.JSpinner jSpinnerMax;
    private javax.swing.JSpinner jSpinnerMin;
    /**
     * Declared as `JXTable`, but it holds a `DataXTable`. `setTableData` uses
     * `JXTable.getColumns()` to save the current columns.
     */
    private org.jdesktop.swingx.JXTable jTableData;
    private javax.swing.JTextPane jTextPaneTag;

    /**
     * Scans every open window in every mode and returns the first `CASAlarmsTopComponent` whose
     * project equals this one, or null if there is none. The class check is exact, so subclasses
     * are not matched.
     */
    public CASAlarmsTopComponent getCAS() {
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc.getClass() == CASAlarmsTopComponent.class) {
                    if (((CASAlarmsTopComponent) tc).getProject().equals(project)) {
                        return (CASAlarmsTopComponent) tc;
                    }
                }
            }
        }
        return null;
    }

    private void jSpinnerMinStateChanged(javax.swing.event.ChangeEvent evt) {
        try {
            Double val = (Double) jSpinnerMin.getValue();
            // Compares by value, so the constructor's `setValue` with the stored minimum fires a
            // change but writes nothing. Only real edits are saved, and exceptions such as a null
            // stored value are swallowed.
            if (val.doubleValue() != runninghours.min.doubleValue()) {
                runninghours.min = val;
                project.getData().writeRunninghours();
            }
        } catch (Exception ex) {
        }
    }

    private void jSpinnerMaxStateChanged(javax.swing.event.ChangeEvent evt) {
        try {
            Double val = (Double) jSpinnerMax.getValue();
            // Same check as the minimum: a value equal to the stored maximum is not written again.
            if (val.doubleValue() != runninghours.max.doubleValue()) {
                runninghours.max = val;
                project.getData().writeRunninghours();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Removes the control characters the pane would otherwise keep. Every `=` in the text is
     * dropped, not just the typed one. Enter removes the newline it inserted and commits the text
     * through `updateTag`.
     */
    private void jTextPaneTagKeyReleased(java.awt.event.KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_EQUALS:
                jTextPaneTag.setText(jTextPaneTag.getText().replace("=", ""));
                break;
            case KeyEvent.VK_ENTER:
                jTextPaneTag.setText(jTextPaneTag.getText().replace("\n", ""));
                updateTag(runninghours.tag, jTextPaneTag.getText());
                break;
            // Removes every tab and moves the caret one place back to where the tab was typed. For
            // example, a caret at 5 after a tab typed at 4 becomes 4. A caret position outside the
            // new text throws and is ignored.
            case KeyEvent.VK_TAB:
                try {
                    int pos = jTextPaneTag.getCaretPosition();
                    jTextPaneTag.setText(jTextPaneTag.getText().replace("\t", ""));
                    if (pos > 0) {
                        pos--;
                    }
                    jTextPaneTag.setCaretPosition(pos);
                } catch (Exception ex) {
                }
                break;
        }
    }

    private void jTextPaneTagFocusLost(java.awt.event.FocusEvent evt) {
        // Nothing is committed while the text still equals the alias of the stored tag, so
        // focusing in and out without editing writes nothing.
        if (jTextPaneTag.getText().equals(new Utility().getAliasFromTag(project, runninghours.tag))) {
            return;
        }
        updateTag(runninghours.tag, jTextPaneTag.getText());
    }

    /**
     * Does nothing while `block` is set or when both strings are equal. Otherwise it sets `block`
     * for the length of the modal `TagDatabaseDialog`, then decides the stored tag from the
     * dialog's result. A true result keeps `oldTag`. A false result adopts
     * `TagDatabaseDialog.tagModifiedConn` when it differs from `oldTag`, and keeps `oldTag` when
     * it does not. The pane is reset to the alias of the stored tag in every branch.
     */
    private void updateTag(String oldTag, String newTag) {
        if (block) {
            return;
        }
        if (!newTag.equals(oldTag)) {
            block = true;
            boolean ok = TagDatabaseDialog.showDialog(project, newTag, "script");
            if (ok) {
                runninghours.tag = oldTag;
                project.getData().writeRunninghours();
            } else {
                if (!oldTag.equals(TagDatabaseDialog.tagModifiedConn)) {
                    runninghours.tag = TagDatabaseDialog.tagModifiedConn;
                    // Moves this definition's reference in the tag database from the old tag to
                    // the new one, using "runninghours:" plus the definition name as the owner
                    // key. Both the tag database and the definitions are written afterwards.
                    project.getData().db.changeReference(oldTag, runninghours.tag, "runninghours:" + runninghours.name, "");
                    project.getData().writeTagDb();
                    project.getData().writeRunninghours();
                    new org.renvimex.myscadaproject.Utility().changeRunninghoursTags(project, runninghours);
                } else {
                    runninghours.tag = oldTag;
                    project.getData().writeRunninghours();
                }
            }
            jTextPaneTag.setText(new Utility().getAliasFromTag(project, runninghours.tag));
            block = false;
        }
    }

    /**
     * Keeps the previous tag, then opens the modal `AnimTagJDialog`, whose `setVisible` call
     * blocks until it closes. Afterwards it reads `runninghours.tag` again, converts it from alias
     * to tag, and passes the old and new values to `updateTag`.
     */
    private void jButtonTagActionPerformed(java.awt.event.ActionEvent evt) {
        String tag = runninghours.tag;
        AnimTagJDialog animTagJDialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, project, runninghours.tag, runninghours.name);
        animTagJDialog.setLocationRelativeTo(this);
        animTagJDialog.setVisible(true);
        runninghours.tag = new Utility().getTagFromTagAlias(runninghours.tag);
        updateTag(tag, runninghours.tag);
    }

    /**
     * `IDXTable` subclass that ties the table's copy, paste and delete actions to
     * `runninghours.items` and the shared `copiedItems` clipboard. Selected view rows are used
     * directly as item indices.
     */
    private class DataXTable extends IDXTable {

        public DataXTable(int rows, Integer columns, String filterInfo, Project project, String groupName, String filter, String compressInfo, boolean freeze) {
            super(rows, columns, filterInfo, project, groupName, filter, compressInfo, freeze);
        }

        @Override
        protected void tableSave(int row, int column) {
        }

        @Override
        protected void copySelectedRows() {
            // Rows at or past the item count are skipped. An empty selection clears the clipboard.
            int rows[] = jTableData.getSelectedRows();
            if (rows.length > 0) {
                copiedItems = new ArrayList<>();
                for (int row : rows) {
                    if (row < runninghours.items.size()) {
                        copiedItems.add(runninghours.items.get(row));
                    }
                }
            } else {
                copiedItems = null;
            }
        }

        @Override
        protected void pasteFromClipboardAfter() {
            // Inserts a copy of every clipboard item at the selected row. Because each insert uses
            // the same index, the pasted order is reversed: copying A then B and pasting at row 2
            // gives B at 2 and A at 3. Nothing happens without a selection or with an empty
            // clipboard.
            int row = jTableData.getSelectedRow();
            if (row >= 0) {
                if (copiedItems != null && !copiedItems.isEmpty()) {
                    for (ProjectData.RunninghoursItem copiedItem : copiedItems) {
                        ProjectData.RunninghoursItem item = new ProjectData.RunninghoursItem(copiedItem);
                        // Tries the name as is, then the name plus 1, 2 and so on, compared
                        // without case. If "Pump" and "Pump1" exist, the copy becomes "Pump2". The
                        // search stops after 10000 candidates and keeps the last name tried.
                        String name = item.name;
                        int ver = 0;
                        boolean copy = true;
                        // append a number until the name is unique among the existing items
                        while (copy && ver < 10000) {
                            copy = false;
                            if (ver > 0) {
                                name = item.name + Integer.toString(ver);
                            }
                            ver++;
                            for (ProjectData.RunninghoursItem item2 : runninghours.items) {
                                if (item2.name.equalsIgnoreCase(name)) {
                                    copy = true;
                                    break;
                                }
                            }
                        }
                        item.name = name;
                        // Each copy is added before the next is named, so two copies of one item
                        // get different suffixes.
                        runninghours.items.add(row, item);
                        // An empty old name passes the new item to the model's `changeName`
                        // together with its count, alarm ids, limits and messages.
                        tmData.changeName("", name, item.count, item.warningAlmID, item.errorAlmID, item.warningLimit, item.errorLimit, item.warningMsg, item.errorMsg);

                    }
                    // The definitions are written once, after all items are inserted.
                    project.getData().writeRunninghours();
                    tmData.fireTableDataChanged();
                }
            }
        }

        @Override
        protected void removeSelectedRows() {
            // Acts only on `getSelectedRow()`, which is the first selected row even when several
            // are selected. The item name from column 1 is passed to the model's `removeName`
            // before the item is deleted from the list.
            int row = jTableData.getSelectedRow();
            if (row >= 0 && row < runninghours.items.size()) {
                tmData.removeName((String) jTableData.getValueAt(row, 1));
                runninghours.items.remove(row);
                project.getData().writeRunninghours();
                tmData.fireTableDataChanged();
            }
        }

    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    /**
     * On activation, walks the project window's tree: project nodes are matched by project path,
     * then category nodes whose project type is 0 and which are named "Runninghours", then the
     * element node named like this window. The first match becomes this window's explorer root and
     * selection and is also selected in the project window. Each level is cast to its node class.
     */
    @Override
    public void componentActivated() {
        super.componentActivated();
        if (project != null) {
            TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (win != null) {
                ExplorerManager mngr = ((ProjectTopComponent) win).getExplorerManager();
                Node rootNode = mngr.getRootContext();
                Children children = rootNode.getChildren();
                for (Node node : children.getNodes()) {
                    Project stene = ((ProjectNode) node).project;
                    if (stene.getPathProj().equals(project.getPathProj())) {
                        children = node.getChildren();
                        for (Node node1 : children.getNodes()) {
                            if (((CategoryNode) node1).category.getProject().getType() == 0) {
                                if (node1.getName().equals("Runninghours")) {
                                    children = node1.getChildren();
                                    for (Node node2 : children.getNodes()) {
                                        Element element = ((ElementNode) node2).element;
                                        if (element.getName().equals(name)) {
                                            mgr.setRootContext(node2);
                                            Node[] nodes = new Node[1];
                                            nodes[0] = node2;
                                            // A vetoed selection is ignored, and the project
                                            // window selection below is still attempted.
                                            try {
                                                mgr.setSelectedNodes(nodes);
                                            } catch (PropertyVetoException ex) {
                                            }
                                            try {
                                                // select the node in the main window
                                                mngr.setSelectedNodes(nodes);
                                            } catch (PropertyVetoException ex) {
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores only a fixed version entry.
     */
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }

    public ExplorerManager getExplorerManager() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The bundle's "DEFAULT" entry, compared without case, maps to the empty language. Text with a
     * space keeps its second word without parentheses, so "English (en)" becomes "en". Any other
     * text is stored as is. The table is then redrawn.
     */
    public void setLanguage(String language) {
        if (language.equalsIgnoreCase(bundle.getString("DEFAULT"))) {
            this.language = "";
        } else if (language.contains(" ")) {
            String name[] = language.split(" ");
            this.language = name[1].replace("(", "").replace(")", "");
        } else {
            this.language = language;
        }
        tmData.fireTableDataChanged();
    }

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {
        openHelp.openHelp("159");
    }

    /**
     * A single button instance paints every cell in its column. It takes its text from the cell
     * value, with null shown as empty, and its colors from the table's selection state. It is
     * never clickable itself.
     */
    private class ButtonRenderer extends JButton implements TableCellRenderer {

        public ButtonRenderer() {
            setOpaque(true);
            setMargin(new Insets(2, 2, 2, 2));
            setVerticalTextPosition(SwingConstants.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }

}
