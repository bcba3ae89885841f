/*
 * Builds a script snippet in JavaScript or Python that calls readDatalogData with an options
 * object chosen in this dialog, then pastes the snippet into the script editor. On opening, the
 * dialog resolves the project and lists its datalogs. For the selected datalog it fills a checkbox
 * list of tags and a table of key filters, and it rebuilds the parallel lists ids, headers, keys
 * and keysIDS together each time the datalog changes. The OK handler reads those lists alongside
 * the checkbox list model to write the tag ids, the optional time window, the filters, the row
 * limit, optional CSV export settings and an optional per-row loop. The headers button lets the
 * user rename CSV column titles and writes them back into headers, so a later OK uses the new
 * names.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import com.google.gson.Gson;
import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.open.DlgViewFilterTableModel;
import org.openide.windows.WindowManager;

/**
 * The dialog's lifetime is one pass: the constructor fills and shows it, and it is disposed on OK
 * after pasting code, or on Cancel without pasting anything.
 */
public class historicalDatalogData extends javax.swing.JDialog {

    /**
     * Cached project; resolveProject returns it once set, so later datalog changes reuse the
     * project found at opening.
     */
    private Project prj = null;
    /**
     * Column titles for CSV export: index 0 is the date column and index i+1 belongs to row i of
     * jList1. The headers dialog may rename entries in place.
     */
    private final ArrayList<String> headers = new ArrayList<>();
    /**
     * Tag ids in the same order as the rows of jList1, so row i of the checkbox list maps to
     * ids.get(i).
     */
    private final ArrayList<Integer> ids = new ArrayList<>();
    /**
     * Id of the datalog currently selected, written into options['dlgid'] and into every emitted
     * filter.
     */
    private Integer dlgid = 0;
    /**
     * Filter keys shown in jTableKeys, one per tag flagged as a key; kept index-aligned with
     * keysIDS.
     */
    private final ArrayList<ProjectData.datalogViewFilterKey> keys = new ArrayList<>();
    /**
     * Tag id for each entry of keys at the same index, used as the filter's 'id' field.
     */
    private final ArrayList<Integer> keysIDS = new ArrayList<>();
    /**
     * Chooses the output language: true emits Python syntax, false emits JavaScript.
     */
    private Boolean python = false;
    /**
     * Comparison-column editors chosen by index in jTableKeys.getCellEditor: index 0 holds the
     * numeric operators and index 1 holds the string operators, so the order in which the
     * constructor adds them matters.
     */
    private final List<TableCellEditor> editors = new ArrayList<>();

    /**
     * Creates a new instance of historicalDatalogData This dialog let's the user
     * configure the parameters and filters of the readDatalogData() function.
     * The dialogs let's allows to select the data-log data to read, the time
     * window and filters (based on keys)
     *
     * @param parent parent frame
     * @param modal whether the dialog is modal
     * @param canExport is it possible to export as CSV to a file
     * @param python generate Python code instead of JavaScript
     */
    public historicalDatalogData(java.awt.Frame parent, boolean modal, Boolean canExport, Boolean python) {
        super(parent, modal);
        // The flag must be set before anything reads it, because getStatementTerminator and the OK
        // handler branch on it.
        this.python = python;
        initComponents();
        // In Python mode the from/to fields start empty instead of holding their bundle defaults,
        // so the user types the time expressions.
        if (this.python) {
            jTextFieldTimeFrom.setText("");
            jTextFieldTimeTo.setText("");
        }
        // The combo is filled before its item listener is attached, so removeAllItems/addItem here
        // do not trigger refreshTagList through the listener; populateDatalogList calls it once
        // directly instead.
        populateDatalogList();
        this.setLocationRelativeTo(this);
        // Operators for numeric keys. The chosen text is stored by the table as the filter's
        // comparison type.
        final String[] in = new String[]{"<", "<=", "==", ">=", ">"};
        final JComboBox combo = new JComboBox(in);
        final DefaultCellEditor ed = new DefaultCellEditor(combo);
        editors.add(ed);
        // Operators for string keys: a localized starts-with label and "=". This editor sits at
        // index 1 of editors.
        final String[] inStr = new String[]{ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle").getString("StartWith"), "="};
        final JComboBox comboStr = new JComboBox(inStr);
        final DefaultCellEditor edStr = new DefaultCellEditor(comboStr);
        editors.add(edStr);
        // From here on, each change of datalog selection rebuilds the tag list, the id lists and
        // the filter table.
        jComboBoxDatalog.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                refreshTagList();
            }
        });
        // When export is not allowed, the export radio button is hidden, so the loop option stays
        // the only selectable choice in its group.
        if (!canExport) {
            jRadioButtonExport.setVisible(false);
        }
        // For a modal dialog Swing blocks here until the dialog is hidden, so the constructor
        // returns to its caller only after OK or Cancel.
        setVisible(true);
    }

    /**
     * Finds the project from the cache, or from the parent folder of the path in
     * ProjectData.VariablesTopComponentFiles; returns null when no project is cached and that path
     * is null or empty.
     */
    private Project resolveProject() {
        if (this.prj != null) {
            return this.prj;
        }
        String www = ProjectData.VariablesTopComponentFiles;
        if (www != null && !www.isEmpty()) {
            // The project is looked up by the directory that contains the stored file path, not by
            // the file itself.
            return data.getProject(new File(www).getParent());
        }
        return null;
    }

    /**
     * Fills the datalog combo box from the project and selects the first entry, if any. The caller
     * must have a project: prj is used without a null check.
     */
    private void populateDatalogList() {
        // The CSV panel starts hidden to match the loop radio button, which initComponents leaves
        // selected.
        jPanelCSV.setVisible(false);
        prj = resolveProject();
        // The item list comes from the project's datalogs in stored order, so combo index i is the
        // i-th datalog.
        jComboBoxDatalog.removeAllItems();
        for (int i = 0; i < prj.getData().datalogs.datalogs.size(); i++) {
            ProjectData.datalog dl = (ProjectData.datalog) prj.getData().datalogs.datalogs.get(i);
            String name = dl.name;
            jComboBoxDatalog.addItem(name);
        }
        if (jComboBoxDatalog.getItemCount() > 0) {
            // Selecting index 0 makes the first datalog's tags appear without user action; with no
            // datalogs the combo stays empty and refreshTagList takes its null branch.
            jComboBoxDatalog.setSelectedIndex(0);
        }
        refreshTagList();
    }

    /**
     * Rebuilds the per-datalog state for the combo selection: clears and refills ids, headers,
     * keys and keysIDS, replaces the checkbox list model and installs a new filter table model.
     */
    private void refreshTagList() {
        String sel = (String) jComboBoxDatalog.getSelectedItem();
        // A null selection means the combo is empty. Only the filter pane's visibility is synced
        // and every list is left as it was.
        if (sel == null) {
            jScrollPaneKeys.setVisible(jCheckBoxFilter.isSelected());
            return;
        }
        prj = resolveProject();
        // All parallel lists are cleared together, because the OK and headers handlers index them
        // by the same row numbers as jList1.
        ids.clear();

        keys.clear();
        keysIDS.clear();
        headers.clear();
        // "date" is placed first so that the title for tag row i is always at headers index i+1.
        headers.add("date");
        for (int i = 0; i < prj.getData().datalogs.datalogs.size(); i++) {
            ProjectData.datalog dl = (ProjectData.datalog) prj.getData().datalogs.datalogs.get(i);
            String name = dl.name;
            // Datalogs are matched by name without regard to case. The break below stops at the
            // first match, so with duplicate names only the first datalog's tags are used.
            if (!name.equalsIgnoreCase(sel)) {
                continue;
            }
            dlgid = dl.id;
            //now populate
            DefaultListModel model = new DefaultListModel();
            for (ProjectData.datalogTag t : (List<ProjectData.datalogTag>) (List) dl.tags) {
                JCheckBox cb = new JCheckBox(t.name + " (" + t.tag + ")");
                // Every tag starts selected, so pressing OK right away requests all tags of the
                // datalog.
                cb.setSelected(true);
                // headers, ids and the list model each get one entry per tag in the same order,
                // keeping index i+1, index i and row i aligned.
                headers.add(t.name);
                model.addElement(cb);
                ids.add(t.id);
                // Only tags flagged as keys become filter rows, so keys can be shorter than ids;
                // keysIDS stores the tag id for each filter row.
                if (t.key) //this is a key
                {
                    ProjectData.datalogViewFilterKey fk = new ProjectData.datalogViewFilterKey(t.name);
                    // A type code of 1 marks a string key. The table then offers the string
                    // operators and the comparison type starts as "start".
                    fk.isString = (t.type.intValue() == 1);
                    if (fk.isString) {
                        fk.type = "start";
                    }
                    keys.add(fk);
                    keysIDS.add(t.id);
                }
            }
            jList1.setModel(model);
            this.repaint();
            break;
        }
        // The table model receives the keys list, so the OK handler reads value and type from the
        // same objects shown in the table. If no datalog matched, keys is empty and so is the
        // table.
        DlgViewFilterTableModel dt = new DlgViewFilterTableModel(keys);
        jTableKeys.setModel(dt);
        jTableKeys.setRowSorter(null);
        jTableKeys.setGridColor(ProjectDataConstants.tableGridColor);

        // Column 1 is the comparison column. Its width is fixed at 70 pixels, and it is the column
        // for which getCellEditor returns the operator combos.
        TableColumn tc = jTableKeys.getColumnModel().getColumn(1);
        tc.setMinWidth(70);
        tc.setMaxWidth(70);
        // The filter pane is shown only while the filter checkbox is ticked, whatever the key
        // count.
        jScrollPaneKeys.setVisible(jCheckBoxFilter.isSelected());
    }

    /**
     * Returns ";" for JavaScript and an empty string for Python, and is appended to each generated
     * statement line.
     */
    private String getStatementTerminator() {
        if (python) {
            return "";
        }
        return ";";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        jComboBoxDatalog = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The list's model items are JCheckBox objects rather than strings; the handlers below
        // cast each element back to JCheckBox.
        jList1 = new JCheckBoxList();
        jLabel2 = new javax.swing.JLabel();
        jButtonOK = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jButtonSelAll = new javax.swing.JButton();
        jButtonDesAll = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jSpinner2 = new javax.swing.JSpinner();
        jPanel1 = new javax.swing.JPanel();
        jCheckBoxTimeFrom = new javax.swing.JCheckBox();
        jCheckBoxTimeTo = new javax.swing.JCheckBox();
        jTextFieldTimeFrom = new javax.swing.JTextField();
        jTextFieldTimeTo = new javax.swing.JTextField();
        jRadioButtonAsc = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButtonLoop = new javax.swing.JRadioButton();
        jRadioButtonExport = new javax.swing.JRadioButton();
        jPanelCSV = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jTextFieldFileName = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jTextFieldSeparator = new javax.swing.JTextField();
        jCheckBoxAppend = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        jTextFieldDateFormat = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jButtonHeaders = new javax.swing.JButton();
        jCheckBoxFilter = new javax.swing.JCheckBox();
        jScrollPaneKeys = new javax.swing.JScrollPane();
        // The anonymous JTable subclass picks the editor per row, because numeric and string keys
        // need different operator sets in the same column.
        jTableKeys = new javax.swing.JTable()
        {
            @Override
            public javax.swing.table.TableCellEditor getCellEditor(int row, int column)
            {
                // For column 1 the row's key type decides the editor: string keys get editors
                // index 1 and all other keys get index 0. Any other column uses the default
                // editor.
                if (column==1) //type of comparison
                {
                    // keys is read only when a cell is edited; by then refreshTagList has
                    // installed a model built from the same keys list, so row indexes match.
                    if (keys.get(row).isString)
                    {
                        return editors.get(1);
                    } else {
                        return editors.get(0);
                    }
                } else {
                    return super.getCellEditor(row, column);
                }
            }
        };
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window disposes the dialog without pasting anything, the same result as
        // Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Minimum size of 424 by 663 pixels keeps every section visible even when pack shrinks the
        // window.
        setMinimumSize(new java.awt.Dimension(424, 663));

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 1, 18)); // NOI18N
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/libDir.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel1.text")); // NOI18N

        jComboBoxDatalog.setMaximumRowCount(30);
        // Placeholder items are replaced by populateDatalogList before the dialog is shown.
        jComboBoxDatalog.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jScrollPane1.setViewportView(jList1);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel2.text")); // NOI18N

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSelAll, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonSelAll.text")); // NOI18N
        jButtonSelAll.setFocusPainted(false);
        jButtonSelAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelAllActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDesAll, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonDesAll.text")); // NOI18N
        jButtonDesAll.setFocusPainted(false);
        jButtonDesAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDesAllActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel5.text")); // NOI18N

        // Row count defaults to 1000 with a minimum of 0, no upper bound and a step of 1. The
        // value is an Integer, which the OK handler relies on in its cast.
        jSpinner2.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1000), Integer.valueOf(0), null, Integer.valueOf(1)));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jPanel1.border.title"))); // NOI18N

        jCheckBoxTimeFrom.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxTimeFrom, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jCheckBoxTimeFrom.text")); // NOI18N
        jCheckBoxTimeFrom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTimeFromActionPerformed(evt);
            }
        });

        jCheckBoxTimeTo.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxTimeTo, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jCheckBoxTimeTo.text")); // NOI18N
        jCheckBoxTimeTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTimeToActionPerformed(evt);
            }
        });

        // The time fields start with bundle texts that the OK handler inserts unchanged into the
        // generated code; Python mode clears them in the constructor.
        jTextFieldTimeFrom.setText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jTextFieldTimeFrom.text")); // NOI18N

        jTextFieldTimeTo.setText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jTextFieldTimeTo.text")); // NOI18N
        jTextFieldTimeTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldTimeToActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxTimeFrom)
                    .addComponent(jCheckBoxTimeTo))
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldTimeTo)
                    .addComponent(jTextFieldTimeFrom))
                .addGap(6, 6, 6))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxTimeFrom)
                    .addComponent(jTextFieldTimeFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxTimeTo)
                    .addComponent(jTextFieldTimeTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // buttonGroup1 makes the two limit choices exclusive: jRadioButtonAsc writes
        // options['limit'] and jRadioButton2 writes options['limitEnd'].
        buttonGroup1.add(jRadioButtonAsc);
        jRadioButtonAsc.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonAsc, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jRadioButtonAsc.text")); // NOI18N
        jRadioButtonAsc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonAscActionPerformed(evt);
            }
        });

        buttonGroup1.add(jRadioButton2);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButton2, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jRadioButton2.text")); // NOI18N
        jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton2ActionPerformed(evt);
            }
        });

        // buttonGroup2 makes "loop over rows" and "export CSV" exclusive, so the generated code
        // contains either the row loop or the export block, never both.
        buttonGroup2.add(jRadioButtonLoop);
        jRadioButtonLoop.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLoop, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jRadioButtonLoop.text")); // NOI18N
        jRadioButtonLoop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonLoopActionPerformed(evt);
            }
        });

        buttonGroup2.add(jRadioButtonExport);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonExport, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jRadioButtonExport.text")); // NOI18N
        jRadioButtonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonExportActionPerformed(evt);
            }
        });

        jPanelCSV.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel4.text")); // NOI18N

        jTextFieldFileName.setText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jTextFieldFileName.text")); // NOI18N
        jTextFieldFileName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldFileNameActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel6.text")); // NOI18N

        jTextFieldSeparator.setText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jTextFieldSeparator.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAppend, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jCheckBoxAppend.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel7.text")); // NOI18N

        jTextFieldDateFormat.setText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jTextFieldDateFormat.text")); // NOI18N
        jTextFieldDateFormat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldDateFormatActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel8, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jLabel8.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonHeaders, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonHeaders.text")); // NOI18N
        jButtonHeaders.setFocusPainted(false);
        jButtonHeaders.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonHeadersActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelCSVLayout = new javax.swing.GroupLayout(jPanelCSV);
        jPanelCSV.setLayout(jPanelCSVLayout);
        jPanelCSVLayout.setHorizontalGroup(
            jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelCSVLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldDateFormat, javax.swing.GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
                    .addComponent(jTextFieldFileName))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelCSVLayout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelCSVLayout.createSequentialGroup()
                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jCheckBoxAppend)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonHeaders, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );
        jPanelCSVLayout.setVerticalGroup(
            jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelCSVLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonHeaders, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelCSVLayout.createSequentialGroup()
                        .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4)
                            .addComponent(jTextFieldFileName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6)
                            .addComponent(jTextFieldSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelCSVLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel7)
                            .addComponent(jTextFieldDateFormat, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckBoxAppend)
                            .addComponent(jLabel8))
                        .addGap(0, 3, Short.MAX_VALUE)))
                .addContainerGap())
        );

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxFilter, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jCheckBoxFilter.text")); // NOI18N
        jCheckBoxFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxFilterActionPerformed(evt);
            }
        });

        jScrollPaneKeys.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jScrollPaneKeys.border.title"))); // NOI18N

        // Placeholder model that refreshTagList replaces with a DlgViewFilterTableModel built over
        // keys.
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

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(historicalDatalogData.class, "historicalDatalogData.jButtonOnlineHelp.toolTipText")); // NOI18N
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
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1)
                            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBoxDatalog, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelCSV, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jScrollPaneKeys, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(jButtonSelAll)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButtonDesAll))
                                    .addComponent(jLabel2)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(jLabel5)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jSpinner2, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jRadioButtonAsc)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jRadioButton2)))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonOK)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonCancel)))
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jRadioButtonLoop)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonExport))
                            .addComponent(jCheckBoxFilter))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );

        // Linked sizes give the select/deselect buttons equal widths and the OK/Cancel buttons
        // equal widths.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDesAll, jButtonSelAll});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxDatalog, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSelAll)
                    .addComponent(jButtonDesAll))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxFilter)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneKeys, javax.swing.GroupLayout.PREFERRED_SIZE, 113, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jSpinner2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonAsc)
                    .addComponent(jRadioButton2))
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonLoop)
                    .addComponent(jRadioButtonExport))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelCSV, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(17, 17, 17)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // OK, Cancel and help share one height so the bottom row lines up.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        // pack sizes the window from the layout; the filter checkbox handler calls pack again when
        // the key pane is shown or hidden.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes without generating code; nothing from the dialog's state is kept after dispose.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Builds the snippet as one string in a fixed order: header comment, options declaration,
     * dlgid, tags, time window, filters, limit, export, the call, and the optional loop. It then
     * pastes the snippet and closes the dialog. Each line ends with getStatementTerminator, so the
     * same steps serve both languages.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        String code;
        if (python) {
            code = "#read historical data from data-log\n";
        } else {
            code = "//read historical data from data-log\n";
        }
        // The options declaration uses "var" only for JavaScript.
        code += (python ? "" : "var ") + "options={}" + getStatementTerminator() + "\n";
        // dlgid is the id of the datalog chosen last in refreshTagList.
        code += "options['dlgid']=" + dlgid + getStatementTerminator() + "\n";
        // The tag array is written inline, one id per selected checkbox, in list order.
        code += "options['tags']=[";
        DefaultListModel dlm = (DefaultListModel) jList1.getModel();
        // sel and selStr gather the selected tag ids and their checkbox labels in matching order
        // for the row loop below.
        ArrayList<Integer> sel    = new ArrayList<>();
        ArrayList<String>  selStr = new ArrayList<>();
        Boolean          first    = true;
        for (int i = 0; i < dlm.getSize(); i++) {
            JCheckBox cb = (JCheckBox) dlm.get(i);
            if (cb.isSelected()) { //add to code
                // A comma goes before each selected id except the first. Example: ids [4,7,9] with
                // rows 0 and 2 ticked give "options['tags']=[4,9]". If nothing is ticked the array
                // is empty.
                if (!code.endsWith(",") && !first) {
                    code += ",";
                }
                first = false;
                // Row i of the list model maps to ids.get(i), because refreshTagList filled both
                // in the same loop.
                code += ids.get(i);
                sel.add(ids.get(i));
                selStr.add(cb.getText());
            }
        }
        code += "]" + getStatementTerminator() + "\n";
        Integer elements;

        // The spinner model holds Integer values, so this cast matches the SpinnerNumberModel
        // built in initComponents.
        elements = (Integer) jSpinner2.getValue();
        if (jCheckBoxTimeFrom.isSelected()) {
            // The text field content is written without quotes, so it is taken as an expression in
            // the generated script rather than as a string literal.
            code += "options['timeFrom']=" + jTextFieldTimeFrom.getText() + getStatementTerminator() + "\n";
        }
        if (jCheckBoxTimeTo.isSelected()) {
            code += "options['timeTo']=" + jTextFieldTimeTo.getText() + getStatementTerminator() + "\n";
        }
        // Filters are emitted only when the filter box is ticked and the datalog has at least one
        // key tag.
        if (jCheckBoxFilter.isSelected() && keys.size() > 0) { //get the filter keys
            Boolean hasFilters = false; //true when at least one key has a non-empty value
            // This first pass only checks whether any key has a value, so that no empty
            // options['filters'] array is declared when every value is blank.
            for (int i = 0; i < keys.size(); i++) {
                ProjectData.datalogViewFilterKey k = keys.get(i);
                if (k.value.isEmpty()) {
                    continue;
                }
                hasFilters = true;
                break;
            }
            if (hasFilters) {
                code += "options['filters']=[]" + getStatementTerminator() + "\n";
                // n counts emitted filters only. Keys with a blank value are skipped without using
                // an index.
                int n = 0;
                for (int i = 0; i < keys.size(); i++) {
                    ProjectData.datalogViewFilterKey k = keys.get(i);
                    // keysIDS holds the tag id for keys.get(i), since refreshTagList added both at
                    // the same time.
                    Integer              id = keysIDS.get(i);
                    if (k.value.isEmpty()) {
                        continue;
                    }
                    // The array index is a running count of emitted filters, so no slot is left
                    // unset. Python appends each new entry instead of assigning by index.
                    code += (python ? "options['filters'].append({})" : "options['filters'][" + n + "]={}") + getStatementTerminator() + "\n";
                    // Example: keys A with value "" and B with value "x": A is skipped, B becomes
                    // entry 0 with B's tag id, and n ends at 1.
                    code += "options['filters'][" + n + "]['dlgid']=" + dlgid + getStatementTerminator() + "\n";
                    code += "options['filters'][" + n + "]['id']=" + id + getStatementTerminator() + "\n";
                    // type and value are written inside double quotes, so each filter field is a
                    // string literal in the script whether the key is numeric or text.
                    code += "options['filters'][" + n + "]['type']=\"" + k.type + "\"" + getStatementTerminator() + "\n";
                    code += "options['filters'][" + n + "]['val']=\"" + k.value + "\"" + getStatementTerminator() + "\n";
                    n++;
                }
            }
        }

        // The ascending choice sets 'limit' and the other choice sets 'limitEnd'. Both take the
        // spinner count.
        if (jRadioButtonAsc.isSelected()) {
            code += "options['limit']=" + elements + getStatementTerminator() + "\n";
        } else {
            code += "options['limitEnd']=" + elements + getStatementTerminator() + "\n";
        }
        // The export block is written only when the export radio button is selected; file name,
        // separator and date format are wrapped in single quotes unchanged.
        if (jRadioButtonExport.isSelected()) {
            code += "options['export']={}" + getStatementTerminator() + "\n";
            code += "options['export']['type']='CSV'" + getStatementTerminator() + "\n";
            code += "options['export']['file']='" + jTextFieldFileName.getText() + "'" + getStatementTerminator() + "\n";
            code += "options['export']['separator']='" + jTextFieldSeparator.getText() + "'" + getStatementTerminator() + "\n";
            code += "options['export']['dateformat']='" + jTextFieldDateFormat.getText() + "'" + getStatementTerminator() + "\n";
            // append is written only when ticked; otherwise the key is absent from the options.
            if (jCheckBoxAppend.isSelected()) {
                // The boolean literal is spelled per language: True for Python, true for
                // JavaScript.
                code += "options['export']['append']=" + (python ? "True" : "true") + getStatementTerminator() + "\n";
            }
            // The headers list keeps the date column first and then adds the titles of ticked tags
            // only. Example: tags T1, T2, T3 with T1 and T3 ticked give ["date","T1","T3"],
            // including any names set through the headers dialog.
            DefaultListModel selH = (DefaultListModel) jList1.getModel();
            ArrayList<String> sHeaders = new ArrayList<>();
            sHeaders.add(headers.get(0));
            for (int i = 0; i < selH.getSize(); i++) {
                JCheckBox cb = (JCheckBox) selH.get(i);
                if (cb.isSelected()) { //add to code
                    sHeaders.add(headers.get(i + 1)); //headers[0] is the date column
                }
            }
            // Gson turns the string list into a JSON array literal, which works as an array
            // expression in both JavaScript and Python.
            Gson gson   = new Gson();
            String toGS = gson.toJson(sHeaders);
            code += "options['export']['headers']=" + toGS + getStatementTerminator() + "\n";
        }
        // Python assigns the call's return to result. JavaScript passes a callback, which stays
        // open until the closing "});" so that the loop lands inside it.
        if (python) {
            code += "result=renvimex.readDatalogData(options)\n";
        } else {
            code += "renvimex.readDatalogData(options, function(err,result){\n";
        }
        // The loop is added only when the loop option is chosen; with export chosen the call is
        // emitted alone.
        if (jRadioButtonLoop.isSelected()) //append loop
        {
            if (python) {
                code = code + "#process each row of returned data";
                // The loop body has one line for the date plus one line per selected tag, indented
                // four spaces to sit inside the for statement.
                code = code + "\nfor i in range(0,result.length):\n";
                code += "    date=result[i].datetime\n";
                for (int i = 0; i < sel.size(); i++) {
                    // valueN takes the column keyed by the tag id in sel, and the tag's checkbox
                    // label follows as a trailing comment. N counts selected tags from 0, not list
                    // rows.
                    code += "    value" + i + "=result[i][" + sel.get(i) + "] #" + selStr.get(i) + "\n";
                }
                code += "\n";
            } else {
                code = code + "//process each row of returned data";
                code = code + "\n  for (i=0;i<result.length;i++)\n  {\n    var date=result[i].datetime;\n";
                for (int i = 0; i < sel.size(); i++) {
                    // Same per-tag lines as the Python branch, declared with var and ended with a
                    // semicolon.
                    code += "    var value" + i + "=result[i][" + sel.get(i) + "]; //" + selStr.get(i) + "\n";
                }
                code += "  }\n";
            }
        }
        // Closes the callback opened with the JavaScript call, after the loop if one was written.
        if (!python) {
            code += "});";
        }
        // The finished snippet is passed as one string to pasteTextIntoJSEditor.
        CronMakerWidget.pasteTextIntoJSEditor(code);
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_jButtonOKActionPerformed

    /**
     * Shows or hides the key table, then repacks so that the window grows or shrinks to fit.
     */
    private void jCheckBoxFilterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxFilterActionPerformed
        jScrollPaneKeys.setVisible(jCheckBoxFilter.isSelected());
        jPanel1.invalidate();
        this.invalidate();
        this.pack();
    }//GEN-LAST:event_jCheckBoxFilterActionPerformed

    private void jCheckBoxTimeFromActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTimeFromActionPerformed
    }//GEN-LAST:event_jCheckBoxTimeFromActionPerformed

    private void jCheckBoxTimeToActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTimeToActionPerformed
    }//GEN-LAST:event_jCheckBoxTimeToActionPerformed

    private void jTextFieldTimeToActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFieldTimeToActionPerformed
    }//GEN-LAST:event_jTextFieldTimeToActionPerformed

    /**
     * Both radio buttons of buttonGroup2 run the same check, so the CSV panel is visible exactly
     * when export is selected, whichever button was clicked.
     */
    private void jRadioButtonLoopActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonLoopActionPerformed
        if (jRadioButtonExport.isSelected()) {
            jPanelCSV.setVisible(true);
        } else {
            jPanelCSV.setVisible(false);
        }
    }//GEN-LAST:event_jRadioButtonLoopActionPerformed

    private void jTextFieldFileNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFieldFileNameActionPerformed
    }//GEN-LAST:event_jTextFieldFileNameActionPerformed

    private void jRadioButtonAscActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonAscActionPerformed
    }//GEN-LAST:event_jRadioButtonAscActionPerformed

    private void jRadioButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton2ActionPerformed
    }//GEN-LAST:event_jRadioButton2ActionPerformed

    /**
     * Shows the CSV settings panel only while export is the selected option.
     */
    private void jRadioButtonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonExportActionPerformed
        if (jRadioButtonExport.isSelected()) {
            jPanelCSV.setVisible(true);
        } else {
            jPanelCSV.setVisible(false);
        }
    }//GEN-LAST:event_jRadioButtonExportActionPerformed

    /**
     * Unticks every tag. Re-setting the same model and repainting makes the list redraw the
     * changed checkboxes.
     */
    private void jButtonDesAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDesAllActionPerformed
        DefaultListModel dlm = (DefaultListModel) jList1.getModel();
        for (int i = 0; i < dlm.getSize(); i++) {
            JCheckBox cb = (JCheckBox) dlm.get(i);
            cb.setSelected(false);
        }
        jList1.setModel(dlm);
        jList1.repaint();
    }//GEN-LAST:event_jButtonDesAllActionPerformed

    /**
     * Ticks every tag so that OK requests all columns; re-setting the model and repainting redraws
     * the list.
     */
    private void jButtonSelAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSelAllActionPerformed
        DefaultListModel dlm = (DefaultListModel) jList1.getModel();
        for (int i = 0; i < dlm.getSize(); i++) {
            JCheckBox cb = (JCheckBox) dlm.get(i);
            cb.setSelected(true);
        }
        jList1.setModel(dlm);
        jList1.repaint();
    }//GEN-LAST:event_jButtonSelAllActionPerformed

    private void jTextFieldDateFormatActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFieldDateFormatActionPerformed
    }//GEN-LAST:event_jTextFieldDateFormatActionPerformed

    /**
     * Collects the titles for the ticked tags, with date first, lets the user edit them in
     * HeadersCSVModifyDialog, and writes the results back into headers at the matching positions.
     */
    private void jButtonHeadersActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonHeadersActionPerformed
        DefaultListModel   selH     = (DefaultListModel) jList1.getModel();
        ArrayList<String> sHeaders = new ArrayList<>();
        // headers index 0 is always the date title, which the edit dialog receives first.
        sHeaders.add(headers.get(0));
        for (int i = 0; i < selH.getSize(); i++) {
            JCheckBox cb = (JCheckBox) selH.get(i);
            if (cb.isSelected()) { //add to code
                sHeaders.add(headers.get(i + 1)); //headers[0] is the date column
            }
        }

        Frame                           mainW = WindowManager.getDefault().getMainWindow();
        // dlg.headers is read right after the dialog is built; null is taken to mean the user made
        // no change.
        HeadersCSVModifyDialog dlg   = new HeadersCSVModifyDialog(mainW, true, sHeaders);
        if (dlg.headers != null) //the dialog returned edited headers
        {
            // j walks the edited list from 1 while i walks the list rows, so each edited title
            // goes back to the tag row it came from.
            int j = 1;
            headers.set(0, dlg.headers.get(0));
            for (int i = 0; i < selH.getSize(); i++) {
                JCheckBox cb = (JCheckBox) selH.get(i);
                if (cb.isSelected()) { //add to code
                    // Example: rows 0 and 2 ticked with edited titles ["Time","A","C"] set
                    // headers[0]="Time", headers[1]="A" and headers[3]="C"; the title for
                    // untouched row 1 is kept.
                    headers.set(i + 1, dlg.headers.get(j));
                    j++;
                }
            }
        }
    }//GEN-LAST:event_jButtonHeadersActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens the help page for this dialog by its topic key.
        openHelp.openHelp("58");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Groups the loop and export radio buttons so that only one of them can be selected.
     */
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDesAll;
    private javax.swing.JButton jButtonHeaders;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSelAll;
    private javax.swing.JCheckBox jCheckBoxAppend;
    private javax.swing.JCheckBox jCheckBoxFilter;
    private javax.swing.JCheckBox jCheckBoxTimeFrom;
    private javax.swing.JCheckBox jCheckBoxTimeTo;
    /**
     * Holds datalog names; its selection drives refreshTagList through the listener set in the
     * constructor.
     */
    private javax.swing.JComboBox<String> jComboBoxDatalog;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    /**
     * Rows align by index with ids and with headers shifted by one; the model is replaced each
     * time refreshTagList finds a matching datalog.
     */
    private javax.swing.JList jList1;
    private javax.swing.JPanel jPanel1;
    /**
     * Export settings panel, hidden at start and shown only while the export radio button is
     * selected.
     */
    private javax.swing.JPanel jPanelCSV;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JRadioButton jRadioButtonAsc;
    private javax.swing.JRadioButton jRadioButtonExport;
    private javax.swing.JRadioButton jRadioButtonLoop;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPaneKeys;
    private javax.swing.JSpinner jSpinner2;
    /**
     * Filter table whose comparison column uses the per-row editors chosen in the getCellEditor
     * override.
     */
    private javax.swing.JTable jTableKeys;
    private javax.swing.JTextField jTextFieldDateFormat;
    private javax.swing.JTextField jTextFieldFileName;
    private javax.swing.JTextField jTextFieldSeparator;
    private javax.swing.JTextField jTextFieldTimeFrom;
    private javax.swing.JTextField jTextFieldTimeTo;
    // End of variables declaration//GEN-END:variables
}
