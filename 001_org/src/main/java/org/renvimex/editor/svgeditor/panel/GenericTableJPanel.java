/*
 * A Swing form for editing the parameters of a generic table: display options, a list of column
 * definitions, rows of cell values and an optional row-click script. The column table and the data
 * table share state: the data model is built from the column model and is rebuilt through
 * refreshData whenever a column is added or removed, so the data grid always has one cell per
 * defined column. Chosen colors are held as the backgrounds of two clickable labels. The script
 * pair is held in two fields and changed only through a dialog. getData later reads all of this
 * back into an AttrOpenData, dropping incomplete columns and rows on the way.
 */
package org.renvimex.editor.svgeditor.panel;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.open.RowCallbackJDialog;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Holds two linked tables, one for column definitions and one for data rows, plus option widgets.
 * All of them are created by initComponents before the constructor configures them.
 */
public class GenericTableJPanel extends javax.swing.JPanel {

    /**
     * Localized strings for combo entries, dialog titles, the default column name pattern and the
     * SET / NOTSET labels on the callback button.
     */
    private final ResourceBundle bundle;
    /**
     * Column definitions shown in jTableColumns; its columns list is the source of truth for how
     * many cells each data row has.
     */
    private ColumnsModel cmodel;
    /**
     * Data rows shown in jTableData; built from cmodel, and it keeps its own reference to it,
     * which refreshData reassigns before rebuilding.
     */
    private DataModel dmodel;
    /**
     * Passed unchanged to the row callback dialog together with view.
     */
    private final Project project;
    private final String view;
    /**
     * Row-click script and its parameters; null means none is set. They change only when the
     * callback dialog reports set or delete, and getData copies both as they are.
     */
    private String rowClickScript;
    private String rowClickScriptParameters;

    /**
     * Creates new form GenericTableJPanel
     */
    public GenericTableJPanel(Project project, String view) {
        // Loaded before initComponents so that every later bundle lookup, including the combo's
        // default entry, has a source.
        bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle");

        cmodel = null;
        dmodel = null;

        rowClickScript = null;
        rowClickScriptParameters = null;

        // Must run first: every widget field is null until the form code has built it, and the
        // steps below configure those widgets.
        initComponents();
        // The final fields are assigned after initComponents; Java allows this because the form
        // code does not read them.
        this.project = project;
        this.view = view;

        // Replaces the placeholder DefaultTableModel that initComponents put on jTableColumns once
        // setModel runs below; the model gets this panel as its owner.
        cmodel = new ColumnsModel(this);
        jCheckBoxEditable.setSelected(false);
        jSpinnerTextScale.setValue(100);
        // The row-selection color starts at the look-and-feel label background, so getData reports
        // that color unless the user picks another.
        jLabelRowBackground.setBackground(UIManager.getColor("Label.background"));
        jCheckBoxRowSelect.setSelected(false);
        jCheckBoxSingleSelection.setSelected(false);
        jCheckBoxMultipleSelection.setSelected(false);
        // Hidden because the transparent radio button starts selected; only the color choice
        // reveals the swatch.
        jLabelBackground.setVisible(false);
        jTableColumns.setModel(cmodel);
        // Reordering and sorting are turned off so that view row and column indexes equal model
        // indexes. deleteColumn and deleteDataRow remove by the selected view row, and a sorter
        // would make them remove the wrong entry.
        jTableColumns.getTableHeader().setReorderingAllowed(false);
        jTableColumns.setRowSorter(null);
        jTableColumns.setAutoCreateRowSorter(false);
        jTableColumns.setGridColor(ProjectDataConstants.tableGridColor);
        // Makes the table stop editing when it loses focus, so a value typed into a cell is
        // committed to the model before a button click elsewhere reads or changes it.
        jTableColumns.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Choices for the editor-type cell. The last entry is the localized default label and not
        // a fixed name.
        JComboBox id = new JComboBox();
        id.setFocusable(false);
        id.addItem("TextEditor");
        id.addItem("IntegerEditor");
        id.addItem("DateEditor");
        id.addItem("YesNoSelectEditor");
        id.addItem("CheckboxEditor ");
        id.addItem("PercentCompleteEditor");
        id.addItem("LongTextEditor");
        id.addItem(bundle.getString("DEFAULT"));
        // Each time the combo becomes visible as a cell editor, it asks for focus. invokeLater
        // defers the request until the show event has been handled.
        id.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(final ComponentEvent e) {
            final JComponent source = (JComponent) e.getSource();
            SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        source.requestFocus();
                    }
                });
            }
        });
        // Column indexes 3, 4, 6 and 7 refer to the column layout defined by cmodel. Fixed min and
        // max widths stop the narrow columns from stretching when the table is resized.
        TableColumn column = null;
        column = jTableColumns.getColumnModel().getColumn(3);
        column.setMinWidth(45);
        column.setMaxWidth(45);
        column = jTableColumns.getColumnModel().getColumn(4);
        column.setMinWidth(60);
        column.setMaxWidth(60);
        column = jTableColumns.getColumnModel().getColumn(6);
        column.setMinWidth(110);
        column.setMaxWidth(180);
        column.setPreferredWidth(180);
        // Column 6 is edited with the editor-type combo built above.
        column.setCellEditor(new DefaultCellEditor(id));
        column = jTableColumns.getColumnModel().getColumn(7);
        column.setMinWidth(60);
        column.setMaxWidth(60);
        // Column 7 uses OptionsCellEditor, which is given the column model so it can reach the
        // column being edited.
        column.setCellEditor(new OptionsCellEditor(cmodel));

        // Builds the data model from the column model and gives the data table the same no-sort,
        // no-reorder, commit-on-focus-loss setup as the column table.
        if (cmodel != null) {
            dmodel = new DataModel(cmodel);
            jTableData.setModel(dmodel);
            jTableData.getTableHeader().setReorderingAllowed(false);
            jTableData.setRowSorter(null);
            jTableData.setAutoCreateRowSorter(false);
            jTableData.setGridColor(ProjectDataConstants.tableGridColor);
            jTableData.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        }
    }

    /**
     * Copies the form's state into aod, creating the object and its table parameter holder when
     * they are missing, and returns it. Passing null therefore yields a fresh AttrOpenData. The
     * method overwrites every field it sets.
     */
    public AttrOpenData getData(AttrOpenData aod) {
        if (aod == null) {
            aod = new AttrOpenData();
        }
        if (aod.genericTableParam == null) {
            aod.genericTableParam = new ProjectData.genericTableParameter();
        }
        aod.genericTableParam.editable = jCheckBoxEditable.isSelected();
        // The cast holds because the spinner model is a SpinnerNumberModel over int values (100,
        // range 1 to 10000, step 10).
        aod.genericTableParam.textSize = (Integer) jSpinnerTextScale.getValue();
        // The row-selection color is always written, taken from the swatch label's current
        // background.
        aod.genericTableParam.selectedRowColorBackground = new Utility().getRgbaColor(jLabelRowBackground.getBackground());
        // A null background stands for the transparent option; only the color radio writes the
        // swatch color as text.
        if (jRadioButtonColor.isSelected()) {
            aod.genericTableParam.background = new Utility().getTextFromColor(jLabelBackground.getBackground());
        } else {
            aod.genericTableParam.background = null;
        }
        aod.genericTableParam.rowSelect = jCheckBoxRowSelect.isSelected();
        aod.genericTableParam.singleSelection = jCheckBoxSingleSelection.isSelected();
        aod.genericTableParam.multipleSelection = jCheckBoxMultipleSelection.isSelected();

        // Keeps only columns whose id, name and field are all non-blank after trimming. If every
        // column is blank the result is an empty list, whereas an empty or null model list gives
        // null. The kept objects are the same instances held by the column model.
        if (cmodel.columns != null && !cmodel.columns.isEmpty()) {
            aod.genericTableParam.columns = new LinkedList<ProjectData.genericTableParameterColumn>();
            for (ProjectData.genericTableParameterColumn column : cmodel.columns) {
                if (!column.id.trim().isEmpty() && !column.name.trim().isEmpty() && !column.field.trim().isEmpty()) {
                    aod.genericTableParam.columns.add(column);
                }
            }
        } else {
            aod.genericTableParam.columns = null;
        }
        // A data row is written only when every one of its values is non-blank. For example {"a",
        // "b"} is kept, while {"a", " "} is dropped at the second value. If no row survives, datas
        // becomes null instead of an empty list.
        if (dmodel.datas != null && !dmodel.datas.isEmpty()) {
            aod.genericTableParam.datas = new LinkedList<ProjectData.genericTableParameterData>();
            for (ProjectData.genericTableParameterData d : dmodel.datas) {
                boolean write = true;
                for (String value : d.datas) {
                    if (value.trim().isEmpty()) {
                        write = false;
                        break;
                    }
                }
                if (write) {
                    aod.genericTableParam.datas.add(d);
                }
            }
            if (aod.genericTableParam.datas.isEmpty()) {
                aod.genericTableParam.datas = null;
            }
        } else {
            aod.genericTableParam.datas = null;
        }
        // The script fields are copied as they are, including null when none has been set.
        aod.rowClickScript = rowClickScript;
        aod.rowClickScriptParameters = rowClickScriptParameters;
        return aod;
    }

    /**
     * Rebuilds the data table after the set of columns changes. The data model is pointed at the
     * current column model and createTable is called; then a structure-changed event makes the
     * JTable recreate its column model, which a plain data-changed event would not.
     */
    public void refreshData() {
        dmodel.cmodel = cmodel;
        dmodel.createTable();
        dmodel.fireTableStructureChanged();
    }

    /**
     * Opens the color chooser on the main window with the label's current color preselected. The
     * label's background is where the chosen color is kept for getData. Cancel returns null, which
     * leaves the color unchanged.
     */
    private void chooseLabelColor(final JLabel label) {
        Color color = JColorChooser.showDialog(WindowManager.getDefault().getMainWindow(),
                bundle.getString("ChooseColor"),
                label.getBackground());
        if (color != null) {
            label.setBackground(color);
        }
    }

    private void chooseRowBackgroundColor() {
        chooseLabelColor(jLabelRowBackground);
    }

    private void chooseBackgroundColor() {
        chooseLabelColor(jLabelBackground);
    }

    /**
     * Appends a new column whose id is one more than the largest numeric id already present, then
     * refreshes both tables.
     */
    private void addColumn() {
        if (cmodel.columns == null) {
            cmodel.columns = new LinkedList<ProjectData.genericTableParameterColumn>();
        }
        // The running maximum starts at the first id when it is numeric, otherwise at 0.
        // Non-numeric ids are skipped, so ids "2", "x", "5" give 5 and a new id of 6. An empty
        // list gives 1. Ids "-3", "-7" give -3 and a new id of -2.
        Integer id = 0;
        if (cmodel.columns.size() > 0) {
            try {
                id = Integer.valueOf(cmodel.columns.get(0).id);
            } catch (NumberFormatException ex) {
            }
            for (int i = 1; i < cmodel.columns.size(); i++) {
                try {
                    Integer ids = Integer.valueOf(cmodel.columns.get(i).id);
                    if (ids > id) {
                        id = ids;
                    }
                } catch (NumberFormatException ex) {
                }
            }
        }
        Integer newid = id + 1;
        ProjectData.genericTableParameterColumn column =
                new ProjectData.genericTableParameterColumn(newid.toString());
        // The default name is the bundle's COLd format string applied to the new id.
        column.name = String.format(bundle.getString("COLd"), newid);
        cmodel.columns.add(column);
        // Both calls are needed: the first redraws the column table, and refreshData widens the
        // data table to include the new column.
        cmodel.fireTableDataChanged();
        refreshData();
    }

    /**
     * Removes the selected column definition; with nothing selected (row -1) nothing happens.
     * refreshData then rebuilds the data table so its column count matches the shorter list.
     */
    private void deleteColumn() {
        int row = jTableColumns.getSelectedRow();
        if (row >= 0) {
            cmodel.columns.remove(row);
            cmodel.fireTableDataChanged();
            refreshData();
        }
    }

    /**
     * Appends an empty data row sized to the current number of columns, creating the row list on
     * first use. Only a data-changed event is fired because the column structure is unchanged.
     */
    private void addDataRow() {
        if (dmodel.datas == null) {
            dmodel.datas = new LinkedList<ProjectData.genericTableParameterData>();
        }
        dmodel.datas.add(new ProjectData.genericTableParameterData(cmodel.columns.size()));
        dmodel.fireTableDataChanged();
    }

    /**
     * Removes the selected data row by index. This is safe because the data table has no row
     * sorter; with no selection nothing happens.
     */
    private void deleteDataRow() {
        int row = jTableData.getSelectedRow();
        if (row >= 0) {
            dmodel.datas.remove(row);
            dmodel.fireTableDataChanged();
        }
    }

    /**
     * Runs when transparent is chosen; the stored swatch color is kept, but getData ignores it
     * while this option is selected.
     */
    private void hideBackgroundLabel() {
        jLabelBackground.setVisible(false);
    }

    private void showBackgroundLabel() {
        jLabelBackground.setVisible(true);
    }

    /**
     * Single and multiple selection exclude each other. Checking single clears multiple, and the
     * reverse handler clears single, while both may be left unchecked.
     */
    private void onSingleSelectionChanged() {
        if (jCheckBoxSingleSelection.isSelected() && jCheckBoxMultipleSelection.isSelected()) {
            jCheckBoxMultipleSelection.setSelected(false);
        }
    }

    private void onMultipleSelectionChanged() {
        if (jCheckBoxSingleSelection.isSelected() && jCheckBoxMultipleSelection.isSelected()) {
            jCheckBoxSingleSelection.setSelected(false);
        }
    }

    /**
     * Opens the row callback dialog preloaded with the current script and parameters. Its set and
     * delete flags are read right after setVisible returns. set stores the dialog's script and
     * parameters, delete clears both, and neither flag keeps the previous values.
     */
    private void editRowCallback() {
        RowCallbackJDialog rc = new RowCallbackJDialog(
                WindowManager.getDefault().getMainWindow(),
                true,
                project,
                view,
                rowClickScript,
                rowClickScriptParameters,
                "",
                0);
        TopComponent tc =
                WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        // The dialog is centered on the project window only when that window is found; otherwise
        // it keeps its default placement.
        if (tc != null) {
            rc.setLocationRelativeTo(tc.getRootPane());
        }
        rc.setVisible(true);
        if (rc.set) {
            rowClickScript = rc.scriptFunction;
            rowClickScriptParameters = rc.scriptFunctionParameters;
        } else if (rc.delete) {
            rowClickScript = null;
            rowClickScriptParameters = null;
        }

        // The button caption shows whether a script is present, treating an empty script the same
        // as null.
        jButtonRowCallback.setText(((rowClickScript == null || rowClickScript.isEmpty()) ? bundle.getString("NOTSET") : bundle.getString("SET")));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget; the two tables receive custom table classes here, but their models
        // are replaced later by the constructor.
        buttonGroupColor = new javax.swing.ButtonGroup();
        jCheckBoxEditable = new javax.swing.JCheckBox();
        jLabelTextScale = new javax.swing.JLabel();
        jSpinnerTextScale = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jLabelRowBackground = new javax.swing.JLabel();
        jCheckBoxRowSelect = new javax.swing.JCheckBox();
        jCheckBoxSingleSelection = new javax.swing.JCheckBox();
        jCheckBoxMultipleSelection = new javax.swing.JCheckBox();
        jSplitPaneColumnsData = new org.renvimex.datamodule.objects.DividerJSplitPane();
        jPanelColumns = new javax.swing.JPanel();
        jButtonColumnDelete = new org.renvimex.editor.buttons.CustomButton().Del();
        jButtonColumnAdd = new org.renvimex.editor.buttons.CustomButton().Add();
        jScrollPaneColumns = new javax.swing.JScrollPane();
        jTableColumns = new org.renvimex.datamodule.table.AlternateJTable();
        jPanelData = new javax.swing.JPanel();
        jScrollPaneData = new javax.swing.JScrollPane();
        jTableData = new org.renvimex.datamodule.table.AlternateJTable();
        jButtonDataAdd = new org.renvimex.editor.buttons.CustomButton().Add();
        jButtonDataDelete = new org.renvimex.editor.buttons.CustomButton().Del();
        jButtonRowCallback = new javax.swing.JButton();
        jLabelRowCallback = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jRadioButtonTransparent = new javax.swing.JRadioButton();
        jRadioButtonColor = new javax.swing.JRadioButton();
        jLabelBackground = new javax.swing.JLabel();

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxEditable, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jCheckBoxEditable.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTextScale, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jLabelTextScale.text")); // NOI18N

        // This spinner model bounds the text scale that getData reads as an Integer.
        jSpinnerTextScale.setModel(new javax.swing.SpinnerNumberModel(100, 1, 10000, 10));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelRowBackground, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jLabelRowBackground.text")); // NOI18N
        jLabelRowBackground.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelRowBackground.setOpaque(true);
        // Clicking the row-background swatch opens the color chooser for it.
        jLabelRowBackground.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelRowBackgroundMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxRowSelect, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jCheckBoxRowSelect.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxSingleSelection, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jCheckBoxSingleSelection.text")); // NOI18N
        jCheckBoxSingleSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSingleSelectionActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxMultipleSelection, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jCheckBoxMultipleSelection.text")); // NOI18N
        jCheckBoxMultipleSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMultipleSelectionActionPerformed(evt);
            }
        });

        // A vertical split with the column editor on top and the data editor below, starting with
        // the divider 145 pixels from the top.
        jSplitPaneColumnsData.setDividerLocation(145);
        jSplitPaneColumnsData.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonColumnDelete, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jButtonColumnDelete.text")); // NOI18N
        jButtonColumnDelete.setFocusPainted(false);
        jButtonColumnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonColumnDeleteActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonColumnAdd, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jButtonColumnAdd.text")); // NOI18N
        jButtonColumnAdd.setFocusPainted(false);
        jButtonColumnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonColumnAddActionPerformed(evt);
            }
        });

        jScrollPaneColumns.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jScrollPaneColumns.border.title"))); // NOI18N

        // A four-column placeholder model that exists only until the constructor installs the
        // column model.
        jTableColumns.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPaneColumns.setViewportView(jTableColumns);

        javax.swing.GroupLayout jPanelColumnsLayout = new javax.swing.GroupLayout(jPanelColumns);
        jPanelColumns.setLayout(jPanelColumnsLayout);
        jPanelColumnsLayout.setHorizontalGroup(
            jPanelColumnsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneColumns, javax.swing.GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
            .addGroup(jPanelColumnsLayout.createSequentialGroup()
                .addComponent(jButtonColumnAdd)
                .addGap(18, 18, 18)
                .addComponent(jButtonColumnDelete)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Links the sizes of the add and delete buttons so both render at the same width; the
        // vertical link below does the same for height.
        jPanelColumnsLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonColumnAdd, jButtonColumnDelete});

        jPanelColumnsLayout.setVerticalGroup(
            jPanelColumnsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelColumnsLayout.createSequentialGroup()
                .addComponent(jScrollPaneColumns, javax.swing.GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE)
                .addGap(1, 1, 1)
                .addGroup(jPanelColumnsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonColumnAdd)
                    .addComponent(jButtonColumnDelete))
                .addGap(0, 0, 0))
        );

        jPanelColumnsLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonColumnAdd, jButtonColumnDelete});

        jSplitPaneColumnsData.setTopComponent(jPanelColumns);

        jScrollPaneData.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jScrollPaneData.border.title"))); // NOI18N

        // A placeholder for the data table, replaced by the DataModel in the constructor.
        jTableData.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPaneData.setViewportView(jTableData);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDataAdd, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jButtonDataAdd.text")); // NOI18N
        jButtonDataAdd.setFocusPainted(false);
        jButtonDataAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDataAddActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDataDelete, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jButtonDataDelete.text")); // NOI18N
        jButtonDataDelete.setFocusPainted(false);
        jButtonDataDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDataDeleteActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelDataLayout = new javax.swing.GroupLayout(jPanelData);
        jPanelData.setLayout(jPanelDataLayout);
        jPanelDataLayout.setHorizontalGroup(
            jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneData)
            .addGroup(jPanelDataLayout.createSequentialGroup()
                .addComponent(jButtonDataAdd)
                .addGap(18, 18, 18)
                .addComponent(jButtonDataDelete)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        jPanelDataLayout.setVerticalGroup(
            jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDataLayout.createSequentialGroup()
                .addComponent(jScrollPaneData, javax.swing.GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                .addGap(1, 1, 1)
                .addGroup(jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonDataAdd)
                    .addComponent(jButtonDataDelete)))
        );

        jSplitPaneColumnsData.setRightComponent(jPanelData);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonRowCallback, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jButtonRowCallback.text")); // NOI18N
        jButtonRowCallback.setFocusPainted(false);
        jButtonRowCallback.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRowCallbackActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelRowCallback, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jLabelRowCallback.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jLabel1.text")); // NOI18N

        // The transparent and color radios share a button group, so exactly one is selected;
        // transparent starts selected, which matches the hidden swatch.
        buttonGroupColor.add(jRadioButtonTransparent);
        jRadioButtonTransparent.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonTransparent, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jRadioButtonTransparent.text")); // NOI18N
        jRadioButtonTransparent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonTransparentActionPerformed(evt);
            }
        });

        buttonGroupColor.add(jRadioButtonColor);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonColor, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jRadioButtonColor.text")); // NOI18N
        jRadioButtonColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonColorActionPerformed(evt);
            }
        });

        // The background swatch starts white and opaque, so a color is ready to save as soon as
        // the color option is picked.
        jLabelBackground.setBackground(new java.awt.Color(255, 255, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelBackground, org.openide.util.NbBundle.getMessage(GenericTableJPanel.class, "GenericTableJPanel.jLabelBackground.text")); // NOI18N
        jLabelBackground.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelBackground.setOpaque(true);
        jLabelBackground.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelBackgroundMouseClicked(evt);
            }
        });

        // The outer layout stacks, from top to bottom, the text scale, the background option, the
        // row color, the callback button, the four checkboxes and then the split pane, which takes
        // the remaining height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSplitPaneColumnsData)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jCheckBoxEditable)
                                .addGap(18, 18, 18)
                                .addComponent(jCheckBoxRowSelect)
                                .addGap(18, 18, 18)
                                .addComponent(jCheckBoxSingleSelection)
                                .addGap(18, 18, 18)
                                .addComponent(jCheckBoxMultipleSelection))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelTextScale)
                                    .addComponent(jLabel3)
                                    .addComponent(jLabelRowCallback)
                                    .addComponent(jLabel1))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jButtonRowCallback)
                                    .addComponent(jLabelRowBackground, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jSpinnerTextScale, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(jRadioButtonTransparent)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jRadioButtonColor)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jLabelBackground, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTextScale)
                    .addComponent(jSpinnerTextScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelBackground, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jRadioButtonTransparent)
                        .addComponent(jRadioButtonColor)
                        .addComponent(jLabel1)))
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabelRowBackground, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelRowCallback)
                    .addComponent(jButtonRowCallback))
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jCheckBoxRowSelect)
                        .addComponent(jCheckBoxSingleSelection)
                        .addComponent(jCheckBoxMultipleSelection))
                    .addComponent(jCheckBoxEditable))
                .addGap(1, 1, 1)
                .addComponent(jSplitPaneColumnsData, javax.swing.GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The generated event handlers below only forward to the named private methods, which hold the
     * behavior.
     */
    private void jButtonColumnAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonColumnAddActionPerformed
        addColumn();
}//GEN-LAST:event_jButtonColumnAddActionPerformed

    private void jButtonColumnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonColumnDeleteActionPerformed
        deleteColumn();
}//GEN-LAST:event_jButtonColumnDeleteActionPerformed

    private void jButtonDataAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDataAddActionPerformed
        addDataRow();
}//GEN-LAST:event_jButtonDataAddActionPerformed

    private void jButtonDataDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDataDeleteActionPerformed
        deleteDataRow();
}//GEN-LAST:event_jButtonDataDeleteActionPerformed

    private void jCheckBoxSingleSelectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSingleSelectionActionPerformed
        onSingleSelectionChanged();
}//GEN-LAST:event_jCheckBoxSingleSelectionActionPerformed

    private void jCheckBoxMultipleSelectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxMultipleSelectionActionPerformed
        onMultipleSelectionChanged();
}//GEN-LAST:event_jCheckBoxMultipleSelectionActionPerformed

    private void jButtonRowCallbackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRowCallbackActionPerformed
        editRowCallback();
}//GEN-LAST:event_jButtonRowCallbackActionPerformed

    /**
     * Label clicks arrive through mouse listeners, since labels fire no action events.
     */
    private void jLabelRowBackgroundMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelRowBackgroundMouseClicked
        chooseRowBackgroundColor();
    }//GEN-LAST:event_jLabelRowBackgroundMouseClicked

    private void jLabelBackgroundMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelBackgroundMouseClicked
        chooseBackgroundColor();
    }//GEN-LAST:event_jLabelBackgroundMouseClicked

    /**
     * Radio handlers only toggle the swatch's visibility; the saved background is decided in
     * getData by which radio is selected.
     */
    private void jRadioButtonTransparentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonTransparentActionPerformed
        hideBackgroundLabel();
}//GEN-LAST:event_jRadioButtonTransparentActionPerformed

    private void jRadioButtonColorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonColorActionPerformed
        showBackgroundLabel();
}//GEN-LAST:event_jRadioButtonColorActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupColor;
    private javax.swing.JButton jButtonColumnAdd;
    private javax.swing.JButton jButtonColumnDelete;
    private javax.swing.JButton jButtonDataAdd;
    private javax.swing.JButton jButtonDataDelete;
    /**
     * Its caption is updated by editRowCallback to show whether a row-click script is set.
     */
    private javax.swing.JButton jButtonRowCallback;
    private javax.swing.JCheckBox jCheckBoxEditable;
    private javax.swing.JCheckBox jCheckBoxMultipleSelection;
    private javax.swing.JCheckBox jCheckBoxRowSelect;
    private javax.swing.JCheckBox jCheckBoxSingleSelection;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    /**
     * Holds the chosen table background as its own background color; visible only while the color
     * option is selected.
     */
    private javax.swing.JLabel jLabelBackground;
    /**
     * Holds the selected-row color as its background; getData reads it as an RGBA value.
     */
    private javax.swing.JLabel jLabelRowBackground;
    private javax.swing.JLabel jLabelRowCallback;
    private javax.swing.JLabel jLabelTextScale;
    private javax.swing.JPanel jPanelColumns;
    private javax.swing.JPanel jPanelData;
    private javax.swing.JRadioButton jRadioButtonColor;
    private javax.swing.JRadioButton jRadioButtonTransparent;
    private javax.swing.JScrollPane jScrollPaneColumns;
    private javax.swing.JScrollPane jScrollPaneData;
    private javax.swing.JSpinner jSpinnerTextScale;
    private javax.swing.JSplitPane jSplitPaneColumnsData;
    /**
     * Declared as JTable but created as the project's table class; the constructor gives it the
     * column model.
     */
    private javax.swing.JTable jTableColumns;
    /**
     * Shows the data rows; its columns follow the column model and are rebuilt by refreshData.
     */
    private javax.swing.JTable jTableData;
    // End of variables declaration//GEN-END:variables
}
