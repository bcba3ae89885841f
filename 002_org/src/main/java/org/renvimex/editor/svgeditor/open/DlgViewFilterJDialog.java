/*
 * Swing dialog that edits a datalogViewFilter for a screen kind chosen by the type argument
 * (constructor cases 0 to 3): 0 shows a key table built from a datalog, 1 and 2 show only time
 * fields, and 3 adds level checkboxes, a group list and a checkbox that toggles the time panel.
 * The constructor builds the components and hides panels for the type, then loadFilter copies the
 * stored filter from AttrOpenData into the fields, the key table and the group list. The Set
 * button reads everything back through resolveTagValue, which can open a tag database dialog per
 * tag reference and can clear checkValueOK to keep the dialog open. After the dialog closes,
 * callers read the public filter and set fields; set is true only when Set finished with
 * checkValueOK still true.
 */
package org.renvimex.editor.svgeditor.open;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectData.datalog;
import org.renvimex.datamodule.ProjectData.datalogTag;
import org.renvimex.datamodule.ProjectData.datalogViewFilter;
import org.renvimex.datamodule.ProjectData.datalogViewFilterKey;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.tables.editors.TagActionTableCellEditor;
import org.renvimex.tables.editors.TagCellEditor;
import org.openide.windows.WindowManager;

/**
 * Dialog pro zobrazeni filtru a moznosti jeho nastaveni.
 */
public class DlgViewFilterJDialog extends JDialog {

    /**
     * Cell editors for column 1 of the key table, looked up by index in the jTableKeys
     * getCellEditor override: index 0 is the numeric operator combo and index 1 the string
     * operator combo, so loadFilter must add them in exactly that order.
     */
    private List<TableCellEditor> editors = new ArrayList<TableCellEditor>();
    /**
     * Source of titles, the starts-with label and prompts; a key missing from the bundle makes
     * getString throw MissingResourceException.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    /**
     * Set only for type 0, to the first view whose name equals viewName; stays null for other
     * types or when no view matches.
     */
    private datalogView datalogView = null;
    /**
     * Datalog whose name matches the view's datalog field; its tags supply the key names and
     * whether each key is a string. When it stays null for type 0, loadFilter closes the dialog
     * without filling it.
     */
    private datalog datalog = null;
    private Project project;
    private String defConnection;
    /**
     * The constructor switch also handles 2 and 3, and Set treats groups, levels and the time
     * checkbox only when this is 3.
     */
    private int type = 0; // 0 - DatalogView, 1 - AdvTrends
    /**
     * Backs the group list: filled from filter.groups in loadFilter, edited by the add and delete
     * buttons, and read back on Set.
     */
    private DefaultListModel listModel = new DefaultListModel();
    /**
     * Reset to true at the start of each Set; resolveTagValue clears it when the tag database
     * dialog returns true, and Set then leaves the dialog open.
     */
    private boolean checkValueOK = false;

    /**
     * The filter being edited and the result for the caller; after loadFilter runs to its end it
     * is never null, and Set writes the resolved values into it.
     */
    public datalogViewFilter filter = null;
    /**
     * True only after Set completes with checkValueOK still true; Cancel and closing the window
     * leave it false, so callers should test it before using filter.
     */
    public boolean set = false;

    /** Creates new form DlgViewFilterJDialog */
    public DlgViewFilterJDialog(java.awt.Frame parent, boolean modal, Project project, String viewName,
                                ProjectData pd, AttrOpenData od, String defConnection, int type) {
        // The parent frame and modal flag go straight to JDialog; with modal true, the caller's
        // setVisible(true) blocks until this dialog is disposed.
        super(parent, modal);

        // Components must exist before the switch below hides panels and before loadFilter fills
        // them.
        initComponents();

        this.project = project;
        this.defConnection = defConnection;
        this.type = type;

        // Each case sets the title and hides panels; type 3 keeps the level panel, group panel and
        // time checkbox, while a value outside 0 to 3 hides nothing and keeps the default title.
        switch(type) {
            case 0: // DatalogView - preload dat
                // Linear search by exact name; the first matching view wins, and the inner loop
                // then finds the datalog the view names. If either search fails, the matching
                // field stays null.
                for (datalogView dl : pd.datalogViews) {
                    if (dl.name.equals(viewName)) {
                        datalogView = dl;
                        for (datalog log : pd.datalogs.datalogs) {
                            if (log.name.equals(datalogView.datalog)) {
                                datalog = log;
                                break;
                            }
                        }
                        break;
                    }
                }

                // Type 0 keeps the time panel and the key table; with the time checkbox hidden,
                // syncTimePanelVisibility never hides the time panel.
                jPanelLevel.setVisible(false);
                jPanelGroups.setVisible(false);
                jCheckBoxTime.setVisible(false);
                break;
            case 1: // AdvTrends - Time
                setTitle(bundle.getString("AdvTrendFilterJDialog.title"));
                // Hiding the key table here also makes loadFilter skip the key merge and hide the
                // limit row, since both depend on jScrollPaneKeys.isVisible().
                jScrollPaneKeys.setVisible(false);
                jPanelLevel.setVisible(false);
                jPanelGroups.setVisible(false);
                jCheckBoxTime.setVisible(false);
                break;
            case 2: // Alarms dialog
                setTitle(bundle.getString("AlarmsFilterTitle"));
                // Same panels as type 1; only the title differs.
                jScrollPaneKeys.setVisible(false);
                jPanelLevel.setVisible(false);
                jPanelGroups.setVisible(false);
                jCheckBoxTime.setVisible(false);
                break;
            case 3: // UserActions
                setTitle(bundle.getString("UserActFilterTitle"));
                // UserActions keep every panel except the key table, and the time panel then
                // follows jCheckBoxTime.
                jScrollPaneKeys.setVisible(false);
                break;
        }

        // Runs last because it reads type, project and defConnection set above and the panel
        // visibility chosen by the switch.
        loadFilter(od);
    }

   private void loadFilter(AttrOpenData od) {

        // Comparison operators offered for numeric keys; this editor lands at index 0 of editors.
        String[] changeStrings = { "<", "<=", "==", ">=", ">" };
        JComboBox combo0 = new JComboBox(changeStrings);
        DefaultCellEditor e0 = new DefaultCellEditor(combo0);
        editors.add(e0);

        // String keys get a localized starts-with choice and plain equality; this editor lands at
        // index 1 of editors.
        String[] changeStringsT = { bundle.getString("StartWith"), "=" };
        JComboBox combo1 = new JComboBox(changeStringsT);
        DefaultCellEditor e1 = new DefaultCellEditor(combo1);
        editors.add(e1);

        // Only type 0 shows the key table, so this fires when no view or datalog matched viewName.
        // Disposal is queued on the event thread so it runs after construction returns; nothing
        // below runs, so filter stays null and the group list keeps its placeholder items.
        if ((datalog == null) && (jScrollPaneKeys.isVisible())) {
            
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dispose();
                }
            });
            return;
        }

        // filter
        boolean firstFilter = true;
        // firstFilter decides below whether the fields show stored values or the =dateFrom and
        // =dateTo defaults. An AttrOpenData whose filter is null still yields a filter object here
        // but counts as having no stored filter.
        if (od == null) {
            firstFilter = false;
        } else {
            filter = new datalogViewFilter(od.filter);
            firstFilter = (od.filter != null);
        }

        // Covers od == null, so the rest of this method, the editor override and Set can
        // dereference filter.
        if (filter == null) filter = new datalogViewFilter();

        // Merges stored filter keys with the datalog's current key tags, so every key tag gets a
        // row and no row names a non-key tag. Example: key tags [A, B] and stored keys [B, C] give
        // [B] after removal and [B, A] after adding.
        if (jScrollPaneKeys.isVisible()) {
            // print table
            List<String> dlKeys = new ArrayList<String>();
            for (datalogTag t : datalog.tags) {
                if (t.key) {
                    dlKeys.add(t.name);
                }
            }

            // chybejici key nemohou v tabulce byt
            List<datalogViewFilterKey> filterNeededRemove = new ArrayList<datalogViewFilterKey>();
             for (datalogViewFilterKey key : filter.keys) {
                if (!dlKeys.contains(key.key)) {
                    filterNeededRemove.add(key);
                }
            }

            for (datalogViewFilterKey key : filterNeededRemove) {
              filter.keys.remove(key);
            }
            // konec nemohou byt

            for (String key : dlKeys) {
                boolean found = false;
                for (datalogViewFilterKey fKey : filter.keys) {
                    if (fKey.key.equals(key)) {
                        found = true;
                        break;
                    }
                }

                if (!found) filter.keys.add(new datalogViewFilterKey(key));
            }

            // isString chooses the operator editor per row: a tag of type 1 counts as a string and
            // every other type as numeric. After the merge above, every key has a matching tag.
            for (datalogViewFilterKey fKey : filter.keys) {
                for (datalogTag t : datalog.tags) {
                    if (t.name.equals(fKey.key)) {
                        fKey.isString = (t.type == 1);
                        break;
                    }
                }
            }

            
            // The getCellEditor override reads filter.keys.get(row) with the row index it
            // receives, so table rows must stay in filter.keys order.
            DlgViewFilterTableModel tm = new DlgViewFilterTableModel(filter.keys);
            jTableKeys.setModel(tm);
            // No sorter, because a sorted view would pass view rows to getCellEditor and pick the
            // operator editor of a different key.
            jTableKeys.setRowSorter(null);
            jTableKeys.setGridColor(ProjectDataConstants.tableGridColor);
            jTableKeys.getTableHeader().setReorderingAllowed(false);
            // Ends an open cell edit when the table loses focus, so a value typed into a cell is
            // not left in the editor when the user clicks Set.
            jTableKeys.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            // The operator column is fixed at 70 pixels, neither wider nor narrower.
            TableColumn column = jTableKeys.getColumnModel().getColumn(1);
            column.setMinWidth(70);
            column.setMaxWidth(70);
            column = jTableKeys.getColumnModel().getColumn(2);
            // The value column gets a tag editor; its path joins the project path and a fixed
            // segment, and it uses the connection passed to the constructor.
            column.setCellEditor(new TagActionTableCellEditor(new TagCellEditor(),
                                                    project.getPathProj() + File.separatorChar  + "neco", true, true, defConnection));
        } else {
            // Without a key table the limit row is hidden, but its field is still filled below and
            // read back by Set.
            jLabelLimit.setVisible(false);
            jTextFieldTagLimit.setVisible(false);
            jButtonLimit.setVisible(false);
        }

        // Null stored strings become empty fields, which resolveTagValue turns back into null on
        // Set.
        if (firstFilter) {
            jTextFieldTagFrom.setText(filter.timeFrom == null ? "" : filter.timeFrom);
            jTextFieldTagTo.setText(filter.timeTo == null ? "" : filter.timeTo);
            jTextFieldTagScale.setText(filter.timeScale == null ? "" : filter.timeScale);
            jTextFieldTagLimit.setText(filter.limit == null ? "" : filter.limit);

            // Groups, the time checkbox and levels are restored only for UserActions.
            if (type == 3) { // useract - stavy
                if (filter.groups != null) {
                    for (String g : filter.groups) {
                        listModel.addElement(g);
                    }
                }

                // The box is ticked when any of the three time values was stored, and the panel is
                // shown or hidden to match; the limit is not part of this test.
                jCheckBoxTime.setSelected((filter.timeFrom != null) || (filter.timeTo != null) || (filter.timeScale != null));
                syncTimePanelVisibility();

                // At most ten entries are read, one per checkbox; any entry other than "0" ticks
                // the box at that index. Example: ["0", "1", "0", "1"] ticks levels 1 and 3. Boxes
                // start unticked, so none is cleared here.
                if (filter.levels != null) {
                    for (int idx=0; (idx<filter.levels.size()) && (idx<10); idx++) {
                        if (!filter.levels.get(idx).equals("0")) {
                            switch (idx) {
                                case 0:
                                    jCheckBoxLevel0.setSelected(true);
                                    break;
                                case 1:
                                    jCheckBoxLevel1.setSelected(true);
                                    break;
                                case 2:
                                    jCheckBoxLevel2.setSelected(true);
                                    break;
                                case 3:
                                    jCheckBoxLevel3.setSelected(true);
                                    break;
                                case 4:
                                    jCheckBoxLevel4.setSelected(true);
                                    break;
                                case 5:
                                    jCheckBoxLevel5.setSelected(true);
                                    break;
                                case 6:
                                    jCheckBoxLevel6.setSelected(true);
                                    break;
                                case 7:
                                    jCheckBoxLevel7.setSelected(true);
                                    break;
                                case 8:
                                    jCheckBoxLevel8.setSelected(true);
                                    break;
                                case 9:
                                    jCheckBoxLevel9.setSelected(true);
                                    break;
                            }
                        }
                    }
                }
            }
        } else {
            // With no stored filter, the range fields default to expressions starting with "=",
            // which resolveTagValue keeps as expressions; scale and limit keep their bundle text.
            jTextFieldTagFrom.setText("=dateFrom");
            jTextFieldTagTo.setText("=dateTo");
        }

        // Installing the model last replaces the placeholder items set in initComponents, and it
        // happens for every type that reaches here.
        jListGroups.setModel(listModel);
    }
        
    
    /**
     * Acts only while the time checkbox is visible (type 3, or a type outside the switch); for
     * other types the time panel keeps its current visibility.
     */
    private void syncTimePanelVisibility() {
        if (jCheckBoxTime.isVisible()) {
            jPanelTime.setVisible(jCheckBoxTime.isSelected());
        }
    }
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelTime = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jTextFieldTagFrom = new javax.swing.JTextField();
        jTextFieldTagTo = new javax.swing.JTextField();
        jTextFieldTagScale = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jButtonTagFrom = new javax.swing.JButton();
        jButtonTagTo = new javax.swing.JButton();
        jButtonScale = new javax.swing.JButton();
        jScrollPaneKeys = new javax.swing.JScrollPane();
        // Column 1 gets an editor per row: index 1 of editors for string keys and index 0 for
        // numeric ones, judged from filter.keys at the same row. Every other column uses the usual
        // column or class editor.
        jTableKeys = new javax.swing.JTable() {
            @Override
            public TableCellEditor getCellEditor(int row, int col) {
                if(col == 1) {
                    if(((datalogViewFilterKey)filter.keys.get(row)).isString) {
                        return editors.get(1);
                    } else {
                        return editors.get(0);
                    }
                }
                return super.getCellEditor(row,col);
            }
        };
        jButtonCancel = new javax.swing.JButton();
        jButtonSet = new javax.swing.JButton();
        jLabelLimit = new javax.swing.JLabel();
        jTextFieldTagLimit = new javax.swing.JTextField();
        jButtonLimit = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();
        jPanelLevel = new javax.swing.JPanel();
        jCheckBoxLevel0 = new javax.swing.JCheckBox();
        jCheckBoxLevel1 = new javax.swing.JCheckBox();
        jCheckBoxLevel2 = new javax.swing.JCheckBox();
        jCheckBoxLevel3 = new javax.swing.JCheckBox();
        jCheckBoxLevel4 = new javax.swing.JCheckBox();
        jCheckBoxLevel9 = new javax.swing.JCheckBox();
        jCheckBoxLevel8 = new javax.swing.JCheckBox();
        jCheckBoxLevel7 = new javax.swing.JCheckBox();
        jCheckBoxLevel6 = new javax.swing.JCheckBox();
        jCheckBoxLevel5 = new javax.swing.JCheckBox();
        jPanelGroups = new javax.swing.JPanel();
        jButtonGroupsDel = new javax.swing.JButton();
        jButtonGroupsAdd = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jListGroups = new javax.swing.JList<String>();
        jCheckBoxTime = new javax.swing.JCheckBox();

        // Closing the window disposes it the same way Cancel does, so set stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Default title; types 1 to 3 replace it in the constructor.
        setTitle(org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.title")); // NOI18N

        jPanelTime.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jPanelTime.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jLabel3.text")); // NOI18N

        jTextFieldTagFrom.setText(org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jTextFieldTagFrom.text")); // NOI18N

        jTextFieldTagTo.setText(org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jTextFieldTagTo.text")); // NOI18N

        jTextFieldTagScale.setText(org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jTextFieldTagScale.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTagFrom, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonTagFrom.text")); // NOI18N
        jButtonTagFrom.setFocusPainted(false);
        jButtonTagFrom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagFromActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTagTo, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonTagTo.text")); // NOI18N
        jButtonTagTo.setFocusPainted(false);
        jButtonTagTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagToActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonScale, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonScale.text")); // NOI18N
        jButtonScale.setFocusPainted(false);
        jButtonScale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonScaleActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelTimeLayout = new javax.swing.GroupLayout(jPanelTime);
        jPanelTime.setLayout(jPanelTimeLayout);
        jPanelTimeLayout.setHorizontalGroup(
            jPanelTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimeLayout.createSequentialGroup()
                .addGroup(jPanelTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3))
                .addGap(18, 18, 18)
                .addGroup(jPanelTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTimeLayout.createSequentialGroup()
                        .addComponent(jTextFieldTagFrom)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonTagFrom, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelTimeLayout.createSequentialGroup()
                        .addGroup(jPanelTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldTagTo)
                            .addComponent(jTextFieldTagScale))
                        .addGap(6, 6, 6)
                        .addGroup(jPanelTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonTagTo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonScale, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))))
        );
        jPanelTimeLayout.setVerticalGroup(
            jPanelTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimeLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldTagFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagFrom))
                .addGap(6, 6, 6)
                .addGroup(jPanelTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextFieldTagTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagTo))
                .addGap(6, 6, 6)
                .addGroup(jPanelTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jTextFieldTagScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonScale))
                .addGap(6, 6, 6))
        );

        jScrollPaneKeys.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jScrollPaneKeys.border.title"))); // NOI18N

        // Placeholder model; loadFilter replaces it with the filter's key model whenever the key
        // table is visible.
        jTableKeys.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPaneKeys.setViewportView(jTableKeys);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLimit, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jLabelLimit.text")); // NOI18N

        jTextFieldTagLimit.setText(org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jTextFieldTagLimit.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonLimit, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonLimit.text")); // NOI18N
        jButtonLimit.setFocusPainted(false);
        jButtonLimit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLimitActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        jPanelLevel.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jPanelLevel.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel0, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel0.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel1, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel2, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel3, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel4, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel4.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel9, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel9.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel8, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel8.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel7, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel7.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel6, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel6.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLevel5, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxLevel5.text")); // NOI18N

        javax.swing.GroupLayout jPanelLevelLayout = new javax.swing.GroupLayout(jPanelLevel);
        jPanelLevel.setLayout(jPanelLevelLayout);
        jPanelLevelLayout.setHorizontalGroup(
            jPanelLevelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLevelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxLevel0)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel1)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel2)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel3)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel4)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel5)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel6)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel7)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel8)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxLevel9)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelLevelLayout.setVerticalGroup(
            jPanelLevelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLevelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLevelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelLevelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jCheckBoxLevel5)
                        .addComponent(jCheckBoxLevel6)
                        .addComponent(jCheckBoxLevel7)
                        .addComponent(jCheckBoxLevel8)
                        .addComponent(jCheckBoxLevel9))
                    .addGroup(jPanelLevelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jCheckBoxLevel0)
                        .addComponent(jCheckBoxLevel1)
                        .addComponent(jCheckBoxLevel2)
                        .addComponent(jCheckBoxLevel3)
                        .addComponent(jCheckBoxLevel4)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelGroups.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jPanelGroups.border.title"))); // NOI18N

        jButtonGroupsDel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls3.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonGroupsDel, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonGroupsDel.text")); // NOI18N
        jButtonGroupsDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGroupsDelActionPerformed(evt);
            }
        });

        jButtonGroupsAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK3.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonGroupsAdd, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jButtonGroupsAdd.text")); // NOI18N
        jButtonGroupsAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGroupsAddActionPerformed(evt);
            }
        });

        // Placeholder items, replaced by listModel at the end of loadFilter.
        jListGroups.setModel(new javax.swing.AbstractListModel<String>() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public String getElementAt(int i) { return strings[i]; }
        });
        jScrollPane1.setViewportView(jListGroups);

        javax.swing.GroupLayout jPanelGroupsLayout = new javax.swing.GroupLayout(jPanelGroups);
        jPanelGroups.setLayout(jPanelGroupsLayout);
        jPanelGroupsLayout.setHorizontalGroup(
            jPanelGroupsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelGroupsLayout.createSequentialGroup()
                .addGroup(jPanelGroupsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(jPanelGroupsLayout.createSequentialGroup()
                        .addComponent(jButtonGroupsAdd)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonGroupsDel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelGroupsLayout.setVerticalGroup(
            jPanelGroupsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelGroupsLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelGroupsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonGroupsDel)
                    .addComponent(jButtonGroupsAdd)))
        );

        // Starts ticked, so for type 3 without a stored filter the time panel stays visible.
        jCheckBoxTime.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxTime, org.openide.util.NbBundle.getMessage(DlgViewFilterJDialog.class, "DlgViewFilterJDialog.jCheckBoxTime.text")); // NOI18N
        jCheckBoxTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTimeActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPanelTime, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jScrollPaneKeys, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonSet)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonCancel))
                            .addComponent(jPanelLevel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelGroups, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jCheckBoxTime)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jLabelLimit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextFieldTagLimit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonLimit, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(20, 20, 20))))
        );

        // Set and Cancel share one width; the vertical link below also gives the help button their
        // height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(jCheckBoxTime)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelGroups, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLimit)
                    .addComponent(jTextFieldTagLimit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonLimit))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneKeys, javax.swing.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jButtonCancel, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jButtonSet))
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        // Sizes the window once, before the constructor hides panels for the type; this class
        // never packs it again.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jCheckBoxTimeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTimeActionPerformed
        // Keeps the time panel in step with the checkbox each time the user toggles it.
        syncTimePanelVisibility();
    }//GEN-LAST:event_jCheckBoxTimeActionPerformed

    private void jButtonGroupsAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonGroupsAddActionPerformed
        // A null result (the prompt was cancelled) or empty input adds nothing. Whitespace-only
        // text is added here but dropped when Set trims it.
        String newGroup = JOptionPane.showInputDialog(DlgViewFilterJDialog.this, bundle.getString("READACCESS"));
        if ((newGroup != null) && (!newGroup.isEmpty())) {
            listModel.addElement(newGroup);
        }
    }//GEN-LAST:event_jButtonGroupsAddActionPerformed

    private void jButtonGroupsDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonGroupsDelActionPerformed
        // getSelectedIndex gives -1 with no selection, so the delete is skipped then; with several
        // rows selected only the lowest index is removed.
        int selected = jListGroups.getSelectedIndex();
        if (selected >= 0) {
            listModel.remove(selected);
        }
    }//GEN-LAST:event_jButtonGroupsDelActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens help at a fixed topic id.
        org.renvimex.datamodule.help.openHelp.openHelp("44");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed


    private void jButtonLimitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLimitActionPerformed
        // The limit is edited in a scratch JTextField handed to the tag dialog; the field here
        // changes only if that dialog reports apply.
        JTextField input = new JTextField(jTextFieldTagLimit.getText());
        // Parented on the main window and given the current editor handle's path, so an editor
        // with a current handle must exist; apply is read right after setVisible returns.
        AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, input, bundle.getString("DlgViewFilterJDialog.title"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, false, true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);

        if (dialog.apply)
            jTextFieldTagLimit.setText(input.getText());
}//GEN-LAST:event_jButtonLimitActionPerformed

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        // Covers a filter left null, as when loadFilter returned early.
        if (filter == null) filter = new datalogViewFilter();

        // Any resolveTagValue call below can clear this flag; all four fields and every key are
        // still resolved even after one of them clears it.
        checkValueOK = true;
        // Time, scale and limit are resolved with digit stripping, so plain text keeps only
        // digits, minus, dot and comma.
        filter.timeFrom = resolveTagValue(jTextFieldTagFrom.getText(), true);
        filter.timeTo = resolveTagValue(jTextFieldTagTo.getText(), true);
        filter.timeScale = resolveTagValue(jTextFieldTagScale.getText(), true);
        filter.limit = resolveTagValue(jTextFieldTagLimit.getText(), true);

        if (filter.keys != null) {
            // Key values keep all their characters; only tag references and expressions are
            // resolved.
            for (datalogViewFilterKey key : filter.keys) {
                key.value = resolveTagValue(key.value, false);
            }
        }

        // Groups and levels are cleared for every type and rebuilt only for type 3, so other types
        // always save them as null.
        filter.groups = null;
        filter.levels = null;

        if (type == 3) { // UserActions
            // stavy
            if (!jCheckBoxTime.isSelected()) {
                filter.timeFrom = null;
                filter.timeTo = null;
                filter.timeScale = null;
                filter.limit = null;
            }
            
            // Entries that trim to empty are dropped, but kept entries are stored as entered; an
            // empty result leaves groups null.
            List<String> newGroups = new ArrayList<String>();
            for (int idx=0; idx<listModel.getSize(); idx++) {
                String group = (String)listModel.elementAt(idx);
                if (!group.trim().isEmpty()) newGroups.add(group);
            }
            if (newGroups.size() > 0) filter.groups = newGroups;

            // levels
            List <String> newLevels = new LinkedList<String>();
            // Ten flags in checkbox order, "1" ticked and "0" not; loadFilter reads the same
            // positions back.
            newLevels.add(jCheckBoxLevel0.isSelected() ? "1" : "0");
            newLevels.add(jCheckBoxLevel1.isSelected() ? "1" : "0");
            newLevels.add(jCheckBoxLevel2.isSelected() ? "1" : "0");
            newLevels.add(jCheckBoxLevel3.isSelected() ? "1" : "0");
            newLevels.add(jCheckBoxLevel4.isSelected() ? "1" : "0");
            newLevels.add(jCheckBoxLevel5.isSelected() ? "1" : "0");
            newLevels.add(jCheckBoxLevel6.isSelected() ? "1" : "0");
            newLevels.add(jCheckBoxLevel7.isSelected() ? "1" : "0");
            newLevels.add(jCheckBoxLevel8.isSelected() ? "1" : "0");
            newLevels.add(jCheckBoxLevel9.isSelected() ? "1" : "0");

            // Levels are saved only when at least one box is ticked. Example: only level 3 ticked
            // gives "0","0","0","1" followed by six "0" entries; no box ticked leaves levels null.
            boolean oneSet = false;

            for (String level : newLevels) {
                if (!level.equals("0")) {
                    oneSet = true;
                    break;
                }
            }

            if (oneSet) filter.levels = newLevels;
        } 

        // When a tag check cleared the flag, the dialog stays open with set still false, although
        // filter already holds the values resolved above.
        if (checkValueOK) {
            set = true;
            dispose();
        }
    }//GEN-LAST:event_jButtonSetActionPerformed

    private void jButtonTagFromActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTagFromActionPerformed
        // The start value is edited in a scratch field and copied back only when the tag dialog
        // reports apply.
        JTextField input = new JTextField(jTextFieldTagFrom.getText());
        AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, input, bundle.getString("DlgViewFilterJDialog.title"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, false, true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);

        if (dialog.apply)  
            jTextFieldTagFrom.setText(input.getText());
    }//GEN-LAST:event_jButtonTagFromActionPerformed

    private void jButtonTagToActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTagToActionPerformed
        // Same flow as the start field, for the end of the range.
        JTextField input = new JTextField(jTextFieldTagTo.getText());
        AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, input, bundle.getString("DlgViewFilterJDialog.title"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, false, true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);

        if (dialog.apply)  
            jTextFieldTagTo.setText(input.getText());
    }//GEN-LAST:event_jButtonTagToActionPerformed

    private void jButtonScaleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonScaleActionPerformed
        // Same flow as the start field, for the scale value.
        JTextField input = new JTextField(jTextFieldTagScale.getText());
        AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, input, bundle.getString("DlgViewFilterJDialog.title"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, false, true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);

        if (dialog.apply)  
            jTextFieldTagScale.setText(input.getText());
    }//GEN-LAST:event_jButtonScaleActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Closes without touching set, so the caller sees set false.
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonGroupsAdd;
    private javax.swing.JButton jButtonGroupsDel;
    private javax.swing.JButton jButtonLimit;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonScale;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonTagFrom;
    private javax.swing.JButton jButtonTagTo;
    private javax.swing.JCheckBox jCheckBoxLevel0;
    private javax.swing.JCheckBox jCheckBoxLevel1;
    private javax.swing.JCheckBox jCheckBoxLevel2;
    private javax.swing.JCheckBox jCheckBoxLevel3;
    private javax.swing.JCheckBox jCheckBoxLevel4;
    private javax.swing.JCheckBox jCheckBoxLevel5;
    private javax.swing.JCheckBox jCheckBoxLevel6;
    private javax.swing.JCheckBox jCheckBoxLevel7;
    private javax.swing.JCheckBox jCheckBoxLevel8;
    private javax.swing.JCheckBox jCheckBoxLevel9;
    private javax.swing.JCheckBox jCheckBoxTime;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabelLimit;
    /**
     * Shows listModel once loadFilter reaches its end.
     */
    private javax.swing.JList<String> jListGroups;
    private javax.swing.JPanel jPanelGroups;
    private javax.swing.JPanel jPanelLevel;
    private javax.swing.JPanel jPanelTime;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPaneKeys;
    /**
     * Key table whose column 1 editor depends on the row; see the getCellEditor override in
     * initComponents.
     */
    private javax.swing.JTable jTableKeys;
    private javax.swing.JTextField jTextFieldTagFrom;
    private javax.swing.JTextField jTextFieldTagLimit;
    private javax.swing.JTextField jTextFieldTagScale;
    private javax.swing.JTextField jTextFieldTagTo;
    // End of variables declaration//GEN-END:variables

    private String resolveTagValue(String name, boolean removeNuber) {
        // Null or blank input resolves to null, which Set stores as an unset value.
        if ((name == null) || (name.trim().isEmpty())) return null;

        name = name.trim();

        // Text not starting with "=" is either a single tag reference, recognized by containing
        // "@", or a literal.
        if (!name.startsWith("=")) {
            if (name.contains("@")) {
                Boolean typedTag = TagDatabaseDialog.showDialog(project, name, defConnection);

                // On false the value becomes TagDatabaseDialog.tagModifiedConn; on true
                // checkValueOK is cleared, so Set keeps the dialog open, and the trimmed text
                // comes back unchanged.
                if (!typedTag) {
                    return TagDatabaseDialog.tagModifiedConn;
                } else {
                    checkValueOK = false;
                    return name;
                }
            }

            // With removeNuber, every run of characters other than digits, minus, dot and comma is
            // removed. Example: "15 min" gives "15", "1,5 s" gives "1,5", and "abc" gives an empty
            // string.
            if (removeNuber) name = name.replaceAll("[^0-9\\-\\.,]+", "");
            // Stripping can leave nothing, so null is returned instead of an empty string.
            if (name.trim().isEmpty()) return null;
            return name;
        }

        // Text starting with "=" is an expression; findTags lists the tags it references, and a
        // null or empty list returns the expression unchanged.
        List<String> tags = data.findTags(name, false);
        if (tags != null) {
            if (tags.size() > 0) {
                // Each tag is checked in turn; when the check returns false, every "(tag)"
                // occurrence is replaced, so "=(t1)+(t2)" with t1 resolved to x becomes
                // "=(x)+(t2)" before t2 is checked.
                for (String tag : tags) {
                    // showDialog is passed the single tag, and the replacement uses the same tag.
                    Boolean typedTag = TagDatabaseDialog.showDialog(project, tag, defConnection);

                    if (!typedTag) {
                        String tmp = TagDatabaseDialog.tagModifiedConn;
                        name = name.replace("(" + tag + ")", "(" + tmp + ")");
                    } else {
                        // A true result stops the loop: earlier tags stay replaced, later ones are
                        // left as written, and Set keeps the dialog open.
                        checkValueOK = false;
                        break;
                    }
                }
            }
        }

        // The expression keeps its leading "=", and no digit stripping applies to expressions.
        return name;
    }
}
