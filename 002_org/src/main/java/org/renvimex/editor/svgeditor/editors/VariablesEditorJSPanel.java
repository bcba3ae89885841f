/*
 * Swing panel that edits the script variables stored for one project file, and manages the include
 * folders and a list of remote include strings beside it. The constructor works out the view name,
 * the table ID prefix and the connection from the file path, then builds the widgets. It loads a
 * ProjectData.DataScriptVariables through project.getData() and wraps its lists in four
 * VariablesEditorTableModel instances (input, output, memory, memorys) that share that one datas
 * object. Row deletions in the table subclasses edit those lists, lower db references for input
 * and output rows, and write the whole set back through saveData. The Include tab browses js or
 * css subfolders under the file's folder, and the Remote tab keeps a string list saved as JSON in
 * the project folder.
 */
package org.renvimex.editor.svgeditor.editors;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.apache.commons.io.FileUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.TextAreaRenderer;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AddRowTableSorter;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.editor.svgeditor.gui.IDTableCellRenderer;
import org.renvimex.editor.svgeditor.toolbar.openScript;
import org.renvimex.tables.editors.NumberCellEditor;
import org.renvimex.tables.editors.TagActionTableCellEditor;
import org.renvimex.tables.editors.TagCellEditor;
import org.openide.util.NbBundle;

/**
 * State is shared by all tabs: datas is the one in-memory copy that every table model and every
 * removeSelectedRows edits, and saveData writes it back whole. The table subclasses, filters and
 * renderers are inner classes, so they read datas, prefix, view and the table IDs straight from
 * this panel.
 */
final public class VariablesEditorJSPanel extends javax.swing.JPanel {

    private ButtonGroup buttonGroup1;
    private JButton jButtonAdd;
    private JButton jButtonDelDir;
    private JButton jButtonDelFile;
    private JButton jButtonImport;
    private JButton jButtonNewDir;
    private JButton jButtonNewFile;
    private JButton jButtonRemove;
    private JPanel jPanelInclude;
    private JPanel jPanelIncludes;
    private JPanel jPanelInput;
    private JPanel jPanelMemory;
    private JPanel jPanelMemoryS;
    private JPanel jPanelOutput;
    private JPanel jPanelRemoteInclude;
    private JRadioButton jRadioButtonCSS;
    private JRadioButton jRadioButtonJS;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPaneInput;
    private JScrollPane jScrollPaneMemory;
    private JScrollPane jScrollPaneMemoryS;
    private JScrollPane jScrollPaneOutput;
    private JTabbedPane jTabbedPaneMain;
    private JTable jTableInput;
    private JTable jTableMemory;
    private JTable jTableMemoryS;
    private JTable jTableOutput;
    private JTable jTableRemoteIncludes;
    private JTextField jTextFieldUrl;
    /**
     * Full path of the edited file. Its parent locates the project and is the root for include
     * browsing, and its name without the last 8 characters becomes view.
     */
    private String fileName;
    private Project project = null;
    private String view = null;
    /**
     * prefix + view forms the ID given to the input and output tables in initComponents. Together
     * with inputTableID or outputTableID, it is also the key that removeSelectedRows passes to
     * db.decreaseReference, so the two places stay in step.
     */
    private String inputTableID = null;
    private String outputTableID = null;
    /**
     * refreshTable replaces this object and at once rebuilds all four models through setTables, so
     * the models and the removal code inside the table subclasses always work on the same
     * instance.
     */
    private ProjectData.DataScriptVariables datas;
    /**
     * These row arrays carry the same bundle strings that typeCombo and triggerCombo offer as
     * their first items: VALUE, and ON-CHANGE for output rows.
     */
    private String[] dataAddInput = {"", "", ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("VALUE"), "", ""};
    private String[] dataAddOutput = {"", "", ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("VALUE"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("ON-CHANGE"), "", ""};
    private String[] dataAddMemory = {"", ""};
    private String[] dataAddMemoryS = {"", ""};
    /**
     * Set once in the constructor: viewMem: when the file sits directly in the project folder, and
     * viewLayoutMem: otherwise.
     */
    private String prefix;
    private String syntaxTitle = "";
    private RSyntaxTextArea textArea = null;
    private VariablesEditorTableModel tmInput, tmOutput, tmMemory, tmMemoryS;
    /**
     * Public flag that is true while typeCombo's popup list is open. It is cleared when that popup
     * closes, when the tab changes, and when the input or output table is clicked; triggerCombo
     * never sets it.
     */
    public boolean popupShow = false;
    /**
     * Backs MyTableModel row for row. loadExternalIncludes may replace the list object, but the
     * model reads this field on every call, so it follows the replacement.
     */
    private List<String> remoteIncludes = new ArrayList<>();
    /**
     * Directory list built by the last getGui call with directory set to true. jButtonDelDir reads
     * its selection, and every refreshFileLists replaces it.
     */
    private JList fileList1;

    /**
     * File list built by the last getGui call with directory set to false. jButtonDelFile reads
     * its selection.
     */
    private JList fileList2;

    /**
     * initialDir is the edited file's folder and is not reassigned after construction, while
     * currentDir moves as the user browses. getCurrentDir compares the two with ==, so a return to
     * the root must assign the initialDir object itself, as the radio handlers and the up entry
     * do.
     */
    private File currentDir;
    private File initialDir;

    /**
     * Connection copied from the matching obrazovka entry by setDefConnection, or empty when none
     * is found. It is passed to every table model.
     */
    private String connection;

    /**
     * The order of steps matters. project, view and prefix must be set before initComponents,
     * because the input and output tables are built with prefix + view as their ID.
     * setDefConnection needs fileName and the finished tables. refreshTable needs the connection
     * that setDefConnection sets.
     */
    public VariablesEditorJSPanel(String fileName) {
        // The project is looked up by the file's parent folder. The result is dereferenced below
        // without a check, so a project must exist for that folder.
        project = data.getProject(new File(fileName).getParent());
        this.view = new File(fileName).getName();
        // Drops the last 8 characters of the file name, so a 14-character name keeps its first 6.
        // A name shorter than 8 characters makes substring throw StringIndexOutOfBoundsException.
        // setDefConnection slices the name the same way.
        this.view = this.view.substring(0, this.view.length() - 8);
        this.inputTableID = "inputTable_js";
        this.outputTableID = "outputTable_js";
        this.prefix = "viewMem:";
        // Compares path strings exactly, so the same folder written differently (for example with
        // a trailing separator) takes the viewLayoutMem: branch.
        if (!this.project.getPathProj().equals(new File(fileName).getParent())) {
            this.prefix = "viewLayoutMem:";
        }
        initComponents();
        this.fileName = fileName;
        // Include browsing starts in the edited file's own folder. initialDir keeps this same File
        // object for the identity test in getCurrentDir.
        currentDir = new File(this.fileName).getParentFile();
        this.initialDir = currentDir;

        // Must run before refreshTable, which hands the connection set here to all four table
        // models.
        setDefConnection();
        refreshTable();

        setupColumns();
        // Creates the js subfolder if it is missing, because jRadioButtonJS starts selected, and
        // then fills both include lists.
        refreshFileLists();
        loadExternalIncludes();
        // loadExternalIncludes has already run, so the new model shows the loaded list at once.
        jTableRemoteIncludes.setModel(new MyTableModel());

    }

    /**
     * Reads the variables again and builds four new models over them. Each table keeps its
     * selected row where that row still exists.
     */
    public void refreshTable() {
        datas = loadData();
        setTables(this.connection);

    }

    /**
     * Resets connection to empty, then looks up the view name in obrazovky when the file sits in
     * the project folder, or in layoutObr otherwise. On a non-null match it copies obr.connection
     * into the field and into both the input and output tables. Any exception is swallowed, and
     * connection is returned as it stood when the exception hit.
     */
    public String setDefConnection() {
        connection = "";
        try {
            File file = new File(fileName);
            int idx;
            if (file.getParent().equals(project.getPathProj())) {
                idx = project.getData().obrazovkyIndex(file.getName().substring(0, file.getName().length() - 8));
                // A negative index means this view has no entry, so connection stays empty.
                if (idx >= 0) {
                    ProjectData.obrazovka obr = (ProjectData.obrazovka) project.getData().obrazovky.get(idx);
                    if (obr != null) {
                        this.connection = obr.connection;
                        ((InputXTable) jTableInput).setDefConnection(obr.connection);
                        ((OutputXTable) jTableOutput).setDefConnection(obr.connection);
                    }
                }
            } else {
                idx = project.getData().layoutObrIndex(file.getName().substring(0, file.getName().length() - 8));
                if (idx >= 0) {
                    // The raw list element is cast to ProjectData.obrazovka; an element of another
                    // type throws, and the catch below ends the lookup.
                    ProjectData.obrazovka obr = (ProjectData.obrazovka) project.getData().layoutObr.get(idx);
                    if (obr != null) {
                        this.connection = obr.connection;
                        ((InputXTable) jTableInput).setDefConnection(obr.connection);
                        ((OutputXTable) jTableOutput).setDefConnection(obr.connection);
                    }
                }
            }
        } catch (Exception ex) {
        }
        return connection;
    }

    /**
     * Cancels, rather than commits, any edit in progress, so typed but unconfirmed cell text is
     * dropped. The tables are handled in the order input, output, memory, memoryS inside one try
     * block, and exceptions are ignored.
     */
    public void stopEditing() {
        try {
            jTableInput.getCellEditor().cancelCellEditing();
            jTableOutput.getCellEditor().cancelCellEditing();
            jTableMemory.getCellEditor().cancelCellEditing();
            jTableMemoryS.getCellEditor().cancelCellEditing();
        } catch (Exception ex) {
        }

    }

    /**
     * tableName is matched by its lowercase prefix, so "InputTable" picks the input tab; any other
     * name does nothing. Rows are scanned in view order, and the first row whose column-2 text
     * contains tag is selected, because every exact match also passes contains. For tag "x" and
     * rows "ax", "x", row 0 wins. Column-2 values are cast to String, so a cell of another type
     * throws ClassCastException.
     */
    public void selectRowTag(String tag, String tableName) {
        int i, count;

        if (tableName.toLowerCase().startsWith("input")) {
            count = jTableInput.getRowCount();
            for (i = 0; i < count; i++) {
                if ((tag.startsWith("=") && ((String) jTableInput.getValueAt(i, 2)).equals(tag))
                        || ((String) jTableInput.getValueAt(i, 2)).contains(tag)) {
                    ((IDXTable) jTableInput).selectRow(i);

                    // Scrolls to the matched row's first cell, then brings the Input tab to the
                    // front so the selection can be seen.
                    jScrollPaneInput.getViewport().scrollRectToVisible(
                            jTableInput.getCellRect(i, 0, true));
                    jTabbedPaneMain.setSelectedComponent(jPanelInput);

                    break;
                }
            }
        } else if (tableName.toLowerCase().startsWith("output")) {
            count = jTableOutput.getRowCount();
            for (i = 0; i < count; i++) {
                if ((tag.startsWith("=") && ((String) jTableOutput.getValueAt(i, 2)).equals(tag))
                        || ((String) jTableOutput.getValueAt(i, 2)).contains(tag)) {
                    ((IDXTable) jTableOutput).selectRow(i);

                    jScrollPaneOutput.getViewport().scrollRectToVisible(
                            jTableOutput.getCellRect(i, 0, true));
                    jTabbedPaneMain.setSelectedComponent(jPanelOutput);

                    break;
                }
            }
        }
    }

    /**
     * Data is read under the full file path, and saveData writes under the same key, so fileName
     * must stay the same between the two calls.
     */
    public ProjectData.DataScriptVariables loadData() {
        return project.getData().readScriptVariables(fileName);
    }

    /**
     * Writes the whole datas object, not only the changed rows. Each removeSelectedRows calls it
     * right after editing the lists.
     */
    public void saveData() {
        project.getData().writeScriptVariables(fileName, datas);
    }

    /**
     * Stores the selected view row before installing the new model, because setModel clears the
     * selection. It then puts in a fresh AddRowTableSorter and restores the row, clamped to the
     * new last row. With row 5 selected and 3 new rows, row 2 is selected; with no rows the index
     * becomes -1 and nothing is selected. Failures while selecting or scrolling are ignored.
     */
    private VariablesEditorTableModel setupTable(String connection, JTable table, JScrollPane sp, ProjectData.DataScriptVariables datas, String tableType) {

        int selectedRow = table.getSelectedRow();
        VariablesEditorTableModel tm = new VariablesEditorTableModel(this, project, tableType, datas, connection);
        table.setModel(tm);
        table.setRowSorter(new AddRowTableSorter(table.getModel()));
        if (selectedRow >= table.getRowCount()) {
            selectedRow = table.getRowCount() - 1;
        }
        if (selectedRow >= 0) {
            try {
                table.setRowSelectionInterval(selectedRow, selectedRow);
            } catch (Exception ex) {
            }

            try {
                sp.getViewport().scrollRectToVisible(table.getCellRect(selectedRow, 0, true));
            } catch (Exception ex) {
            }

        }
        // The grid colour from ProjectDataConstants replaces the 204,204,204 grey set in
        // initComponents.
        table.setGridColor(ProjectDataConstants.tableGridColor);
        return tm;
    }

    /**
     * All four models wrap the same datas and connection. The type strings are the keys that
     * refreshTable(String) and getSelectedRows switch on. setupColumns runs last because setModel
     * rebuilds the column model, and editors and renderers set on the old columns are lost.
     */
    public void setTables(String connection) {
        tmInput = setupTable(connection, jTableInput, jScrollPaneInput, this.datas, "input");
        tmOutput = setupTable(connection, jTableOutput, jScrollPaneOutput, this.datas, "output");
        tmMemory = setupTable(connection, jTableMemory, jScrollPaneMemory, this.datas, "memory");
        tmMemoryS = setupTable(connection, jTableMemoryS, jScrollPaneMemoryS, this.datas, "memorys");
        setupColumns();

    }

    /**
     * Puts back the model kept from the last setTables for the named tab. Names other than the
     * four keys do nothing.
     */
    public void refreshTable(String tabName) {
        switch (tabName) {
            case "input":
                jTableInput.setModel(tmInput);
                break;
            case "output":
                jTableOutput.setModel(tmOutput);
                break;
            case "memory":
                jTableMemory.setModel(tmMemory);
                break;
            case "memorys":
                jTableMemoryS.setModel(tmMemoryS);
                break;
        }
    }

    /**
     * Returns model indexes for the named tab's selection. It returns null for an unknown name or
     * when the conversion fails.
     */
    public int[] getSelectedRows(String tabName) {
        switch (tabName) {
            case "input":
                return convertSelectedRows(jTableInput);
            case "output":
                return convertSelectedRows(jTableOutput);
            case "memory":
                return convertSelectedRows(jTableMemory);
            case "memorys":
                return convertSelectedRows(jTableMemoryS);
        }
        return null;
    }

    /**
     * Maps each selected view row through the sorter. If view rows 0 and 1 show model rows 3 and
     * 1, the result is [3, 1]. An empty selection gives an empty array and any exception gives
     * null, so callers must check for both.
     */
    private static int[] convertSelectedRows(JTable t) {
        int rows[] = null, selectedRows[];
        try {
            selectedRows = t.getSelectedRows();
            rows = new int[selectedRows.length];
            for (int i = 0; i < selectedRows.length; i++) {
                rows[i] = t.convertRowIndexToModel(selectedRows[i]);
            }
        } catch (Exception ex) {
            return null;
        }
        return rows;
    }

    /**
     * The column indexes used here need at least four columns in the input model, five in output,
     * three in memory and two in memoryS. getColumn throws ArrayIndexOutOfBoundsException when a
     * model has fewer.
     */
    private void setupColumns() {

        // One typeCombo instance backs the DefaultCellEditor of column 3 in both the input and the
        // output table, so its items and listeners are shared by both.
        JComboBox typeCombo = new JComboBox();
        typeCombo.setFocusable(false);
        typeCombo.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("VALUE"));
        typeCombo.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("STRING"));
        // ValueComboFocusAdapter asks for focus on the combo each time the editor shows it.
        typeCombo.addComponentListener(new ValueComboFocusAdapter(this));
        // Tracks in popupShow whether the list is open; popupMenuCanceled does not change the
        // flag.
        typeCombo.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                popupShow = true;
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                popupShow = false;
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {

            }
        });

        // Used only by output column 4. It has no popup listener, so opening it leaves popupShow
        // as it is.
        JComboBox triggerCombo = new JComboBox();
        triggerCombo.setFocusable(false);
        triggerCombo.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("ON-CHANGE"));
        triggerCombo.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("ALWAYS"));
        triggerCombo.addComponentListener(new TriggerComboFocusAdapter(this));

        TableColumn column = null;

        // Equal minimum and maximum fix column 0 at 20 pixels in every table, where
        // IDTableCellRenderer draws it.
        column = jTableInput.getColumnModel().getColumn(0);
        column.setMinWidth(20);
        column.setMaxWidth(20);
        IDTableCellRenderer cr = new IDTableCellRenderer();
        column.setCellRenderer(cr);

        column = jTableInput.getColumnModel().getColumn(2);
        // The tag editor receives the input table's default connection as a string at this moment,
        // so setDefConnection must already have run for the editor to get the value.
        column.setCellEditor(new TagActionTableCellEditor(new TagCellEditor(), project.getPathProj() + File.separator + "neco", ((InputXTable) jTableInput).getDefConnection()));
        TextAreaRenderer textRend = new TextAreaRenderer(project, ProjectDataConstants.tableColumnColor);
        column.setCellRenderer(textRend);

        // Fixed 80-pixel type column whose editor is the shared typeCombo.
        column = jTableInput.getColumnModel().getColumn(3);
        column.setMinWidth(80);
        column.setMaxWidth(80);
        column.setCellEditor(new DefaultCellEditor(typeCombo));

        column = jTableOutput.getColumnModel().getColumn(0);
        column.setMinWidth(20);
        column.setMaxWidth(20);
        cr = new IDTableCellRenderer();
        column.setCellRenderer(cr);

        column = jTableOutput.getColumnModel().getColumn(2);
        // Same tag editor and text renderer as input column 2, but built with the output table's
        // own default connection.
        column.setCellEditor(new TagActionTableCellEditor(new TagCellEditor(), project.getPathProj() + File.separator + "neco", ((OutputXTable) jTableOutput).getDefConnection()));
        textRend = new TextAreaRenderer(project, ProjectDataConstants.tableColumnColor);
        column.setCellRenderer(textRend);

        column = jTableOutput.getColumnModel().getColumn(3);
        column.setMinWidth(80);
        column.setMaxWidth(80);
        column.setCellEditor(new DefaultCellEditor(typeCombo));

        // Output-only column 4 gets triggerCombo at a fixed width of 90 pixels.
        column = jTableOutput.getColumnModel().getColumn(4);
        column.setMinWidth(90);
        column.setMaxWidth(90);
        column.setCellEditor(new DefaultCellEditor(triggerCombo));

        column = jTableMemory.getColumnModel().getColumn(0);
        column.setMinWidth(20);
        column.setMaxWidth(20);
        cr = new IDTableCellRenderer();
        column.setCellRenderer(cr);

        // Memory column 2 can be resized between 100 and 200 pixels, and starts at 100 through
        // both its width and its preferred width.
        column = jTableMemory.getColumnModel().getColumn(2);
        column.setMinWidth(100);
        column.setMaxWidth(200);
        column.setWidth(100);
        column.setPreferredWidth(100);
        column.setCellEditor(new NumberCellEditor(1));
        // Default-locale NumberFormat that allows up to 20 fraction digits. A value such as
        // 0.000001 is therefore shown in full, instead of being cut to the usual three digits,
        // which would show 0.
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMaximumFractionDigits(20);
        column.setCellRenderer(new NumberRenderer(fmt));

        column = jTableMemoryS.getColumnModel().getColumn(0);
        column.setMinWidth(20);
        column.setMaxWidth(20);
        cr = new IDTableCellRenderer();
        column.setCellRenderer(cr);

        // memoryS keeps the default width and renderer for column 1 and replaces only its editor.
        column = jTableMemoryS.getColumnModel().getColumn(1);
        column.setCellEditor(new NumberCellEditor(3));

    }

    /**
     * Right-aligns numbers formatted by FormatRenderer. The factory methods are instance methods,
     * so calling one needs an existing renderer, and each call returns a new renderer with a fresh
     * format.
     */
    private class NumberRenderer extends FormatRenderer {

        public NumberRenderer(NumberFormat formatter) {
            super(formatter);
            setHorizontalAlignment(SwingConstants.RIGHT);
        }


        /*
         * Use the appropriate NumberFormat for each rendering option.
         */
        public NumberRenderer getCurrencyRenderer() {
            return new NumberRenderer(NumberFormat.getCurrencyInstance());
        }

        public NumberRenderer getIntegerRenderer() {
            return new NumberRenderer(NumberFormat.getIntegerInstance());
        }

        public NumberRenderer getPercentRenderer() {
            return new NumberRenderer(NumberFormat.getPercentInstance());
        }

    }

    /**
     * Holds a java.text.Format and applies it in setValue, which DefaultTableCellRenderer calls
     * for each cell it paints.
     */
    private class FormatRenderer extends DefaultTableCellRenderer {

        private Format formatter;

        public FormatRenderer(Format formatter) {
            this.formatter = formatter;
        }

        // Override this to customize display of the cell value.
        @Override
        public void setValue(Object value) {
            // Format.format throws IllegalArgumentException for values it cannot handle, such as a
            // String given to a NumberFormat. In that case the raw value goes to super.setValue
            // and its toString is shown. Null skips formatting and shows an empty cell.
            try {
                if (value != null) {
                    value = formatter.format(value);
                }
            } catch (IllegalArgumentException exception) {
            }
            super.setValue(value);
        }

        /**
         * Date-time and time renderers use the default-locale formats, and each call creates a new
         * renderer.
         */
        public FormatRenderer getDateTimeRenderer() {
            return new FormatRenderer(DateFormat.getDateTimeInstance());
        }

        public FormatRenderer getTimeRenderer() {
            return new FormatRenderer(DateFormat.getTimeInstance());
        }

    }

    /**
     * IDXTable for the input tab. Its overrides send delete, copy and paste to datas.dataInput and
     * to the installed VariablesEditorTableModel, and clear popupShow on mouse clicks.
     */
    private class InputXTable extends IDXTable {

        public InputXTable(int rowDefSize, Integer initSortedColumnIndex, String multiLineColumns, org.renvimex.datamodule.project.Project prj, String ID, String tableType, String connection) {
            super(rowDefSize, initSortedColumnIndex, multiLineColumns, prj, ID, tableType, connection);

        }

        @Override
        protected void removeSelectedRows() {
            // These are view indexes, converted to model indexes before they are used as list
            // indexes, so they stay correct while the table is sorted.
            int[] rows = getSelectedRows();
            // Reads the list from datas at call time, so it follows a refreshTable that replaced
            // datas.
            List list = datas.dataInput;
            VariablesEditorTableModel tm = (VariablesEditorTableModel) getModel();
            // Rows are collected first and removed afterwards by object, because removing by index
            // inside the first loop would shift later indexes. For selected model rows 1 and 2 of
            // [a, b, c], toRemove is [b, c] and a remains.
            List toRemove = new ArrayList();
            ProjectData.DataScriptVariable dDim = null;
            for (int row : rows) {
                // An index that fails to convert, or falls outside the list, is skipped silently.
                try {
                    dDim = (ProjectData.DataScriptVariable) list.get(convertRowIndexToModel(row));
                    toRemove.add(dDim);
                } catch (Exception ex) {
                }
            }

            for (ProjectData.DataScriptVariable d : (List<ProjectData.DataScriptVariable>) toRemove) {
                // list is datas.dataInput itself, so this branch runs. It lowers the db reference
                // held under prefix + view and inputTableID for the variable's value before the
                // row is dropped.
                if (list.equals(datas.dataInput)) {
                    project.getData().db.decreaseReference(d.value, prefix + view, inputTableID);
                } else if (list.equals(datas.dataOutput)) {
                    project.getData().db.decreaseReference(d.value, prefix + view, outputTableID);
                }
                // List.remove(Object) drops the first element equal to d.
                list.remove(d);
            }


            // Listeners refresh once after all removals, and then datas is written back, so a
            // deletion is saved without a separate step.
            tm.fireTableDataChanged();
            saveData();

        }

        @Override
        protected void tableMouseClicked(java.awt.event.MouseEvent evt, int selectedRow) {
            // Any click on the table clears popupShow, which typeCombo's listener sets while its
            // list is open.
            popupShow = false;
        }

        /**
         * Copy and paste go to the model currently installed by setupTable, which holds this tab's
         * rows.
         */
        @Override
        protected void copySelectedRows() {
            ((VariablesEditorTableModel) getModel()).copySelectedRows();
        }

        @Override
        protected void pasteFromClipboardAfter() {
            ((VariablesEditorTableModel) getModel()).pasteRows();
        }

    }

    /**
     * Mirrors InputXTable for datas.dataOutput, converting the selected view rows to model indexes
     * in the same way.
     */
    private class OutputXTable extends IDXTable {

        public OutputXTable(int rowDefSize, Integer initSortedColumnIndex, String multiLineColumns, org.renvimex.datamodule.project.Project prj, String ID, String tableType, String connection) {
            super(rowDefSize, initSortedColumnIndex, multiLineColumns, prj, ID, tableType, connection);

        }

        @Override
        protected void removeSelectedRows() {
            int[] rows = getSelectedRows();
            List list = datas.dataOutput;
            VariablesEditorTableModel tm = (VariablesEditorTableModel) getModel();
            List toRemove = new ArrayList();
            ProjectData.DataScriptVariable dDim = null;
            for (int row : rows) {
                try {
                    dDim = (ProjectData.DataScriptVariable) list.get(convertRowIndexToModel(row));
                    toRemove.add(dDim);
                } catch (Exception ex) {
                }
            }

            for (ProjectData.DataScriptVariable d : (List<ProjectData.DataScriptVariable>) toRemove) {
                if (list.equals(datas.dataInput)) {
                    project.getData().db.decreaseReference(d.value, prefix + view, inputTableID);
                } else if (list.equals(datas.dataOutput)) {
                    // The branches test with List.equals, which compares elements, not identity.
                    // When this list is not element-wise equal to dataInput, this branch lowers
                    // the reference stored under outputTableID.
                    project.getData().db.decreaseReference(d.value, prefix + view, outputTableID);
                }
                list.remove(d);
            }


            // Refreshes the table and then saves, as InputXTable does.
            tm.fireTableDataChanged();
            saveData();

        }

        @Override
        protected void tableMouseClicked(java.awt.event.MouseEvent evt, int selectedRow) {
            popupShow = false;
        }

        @Override
        protected void copySelectedRows() {
            ((VariablesEditorTableModel) getModel()).copySelectedRows();
        }

        @Override
        protected void pasteFromClipboardAfter() {
            ((VariablesEditorTableModel) getModel()).pasteRows();
        }

    }

    /**
     * Removal for datas.dataMemory. The memory tables do not override tableMouseClicked, so
     * clicking them leaves popupShow unchanged.
     */
    private class MemoryXTable extends IDXTable {

        public MemoryXTable(int rowDefSize, Integer initSortedColumnIndex, String multiLineColumns, org.renvimex.datamodule.project.Project prj, String ID, String tableType, String connection) {
            super(rowDefSize, initSortedColumnIndex, multiLineColumns, prj, ID, tableType, connection);

        }

        @Override
        protected void removeSelectedRows() {
            int[] rows = getSelectedRows();
            List list = datas.dataMemory;
            VariablesEditorTableModel tm = (VariablesEditorTableModel) getModel();
            List toRemove = new ArrayList();
            ProjectData.DataScriptVariable dDim = null;
            for (int row : rows) {
                try {
                    dDim = (ProjectData.DataScriptVariable) list.get(row);
                    toRemove.add(dDim);
                } catch (Exception ex) {
                }
            }

            // The decreaseReference branches compare this list element-wise with dataInput and
            // dataOutput. When it equals neither, entries are only removed from the list.
            for (ProjectData.DataScriptVariable d : (List<ProjectData.DataScriptVariable>) toRemove) {
                if (list.equals(datas.dataInput)) {
                    project.getData().db.decreaseReference(d.value, prefix + view, inputTableID);
                } else if (list.equals(datas.dataOutput)) {
                    project.getData().db.decreaseReference(d.value, prefix + view, outputTableID);
                }
                list.remove(d);
            }


            // The table is refreshed and datas is saved after the whole batch.
            tm.fireTableDataChanged();
            saveData();

        }

        @Override
        protected void copySelectedRows() {
            ((VariablesEditorTableModel) getModel()).copySelectedRows();
        }

        @Override
        protected void pasteFromClipboardAfter() {
            ((VariablesEditorTableModel) getModel()).pasteRows();
        }

    }

    /**
     * Removal for datas.dataMemoryS, following the same collect-then-remove steps as MemoryXTable.
     */
    private class MemorySXTable extends IDXTable {

        public MemorySXTable(int rowDefSize, Integer initSortedColumnIndex, String multiLineColumns, org.renvimex.datamodule.project.Project prj, String ID, String tableType, String connection) {
            super(rowDefSize, initSortedColumnIndex, multiLineColumns, prj, ID, tableType, connection);

        }

        @Override
        protected void removeSelectedRows() {
            int[] rows = getSelectedRows();
            List list = datas.dataMemoryS;
            VariablesEditorTableModel tm = (VariablesEditorTableModel) getModel();
            List toRemove = new ArrayList();
            ProjectData.DataScriptVariable dDim = null;
            for (int row : rows) {
                try {
                    dDim = (ProjectData.DataScriptVariable) list.get(row);
                    toRemove.add(dDim);
                } catch (Exception ex) {
                }
            }

            for (ProjectData.DataScriptVariable d : (List<ProjectData.DataScriptVariable>) toRemove) {
                if (list.equals(datas.dataInput)) {
                    project.getData().db.decreaseReference(d.value, prefix + view, inputTableID);
                } else if (list.equals(datas.dataOutput)) {
                    project.getData().db.decreaseReference(d.value, prefix + view, outputTableID);
                }
                list.remove(d);
            }


            // The table is refreshed and datas is saved after the whole batch.
            tm.fireTableDataChanged();
            saveData();

        }

        @Override
        protected void copySelectedRows() {
            ((VariablesEditorTableModel) getModel()).copySelectedRows();
        }

        @Override
        protected void pasteFromClipboardAfter() {
            ((VariablesEditorTableModel) getModel()).pasteRows();
        }

    }

    /**
     * Builds the five tabs and their layouts. The table models set here are replaced later in the
     * constructor: refreshTable installs the VariablesEditorTableModel instances and MyTableModel
     * goes on the remote list. It reads project, prefix, view and the table IDs, so those fields
     * must be set first.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jTabbedPaneMain = new JTabbedPane();
        jPanelInput = new JPanel();
        jScrollPaneInput = new JScrollPane();
        // The arguments map to the IDXTable parameters rowDefSize 13, initSortedColumnIndex 2,
        // multiLineColumns "1,2", ID prefix + view, tableType inputTableID and connection "1".
        jTableInput = new InputXTable(13,2, "1,2", project, prefix + view, inputTableID, "1");
        jPanelOutput = new JPanel();
        jScrollPaneOutput = new JScrollPane();
        jTableOutput = new OutputXTable(13, 2, "1,2", project, prefix + view, outputTableID, "1");
        jPanelMemory = new JPanel();
        jScrollPaneMemory = new JScrollPane();
        // The memory tables pass no ID or tableType and -1 for initSortedColumnIndex. Only the
        // memoryS table lists column 1 in multiLineColumns.
        jTableMemory = new MemoryXTable(13, -1, "", project, null, null, "1");
        jPanelMemoryS = new JPanel();
        jScrollPaneMemoryS = new JScrollPane();
        jTableMemoryS = new MemorySXTable(13, -1, "1", project, null, null, "1");
        jPanelInclude = new JPanel();
        jButtonImport = new JButton();
        jScrollPane2 = new JScrollPane();
        jPanelIncludes = new JPanel();
        jButtonDelDir = new JButton();
        jButtonNewDir = new JButton();
        jButtonNewFile = new JButton();
        jButtonDelFile = new JButton();
        jRadioButtonCSS = new JRadioButton();
        jRadioButtonJS = new JRadioButton();
        jPanelRemoteInclude = new JPanel();

        jScrollPane3 = new JScrollPane();
        jTableRemoteIncludes = new JTable();
        jTextFieldUrl = new JTextField();
        jButtonAdd = new JButton();
        jButtonRemove = new JButton();

        jTabbedPaneMain.setOpaque(true);
        jTabbedPaneMain.setPreferredSize(new Dimension(200, 214));
        jTabbedPaneMain.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent evt) {
                jTabbedPaneMainStateChanged(evt);
            }
        });

        jTableInput.setModel(new DefaultTableModel(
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
        jTableInput.setEditingColumn(0);
        jTableInput.setEditingRow(0);
        jTableInput.setGridColor(new Color(204, 204, 204));
        jTableInput.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jTableInput.setRowHeight(20);
        // With single-interval selection, removeSelectedRows and getSelectedRows always receive
        // one contiguous block of view rows.
        jTableInput.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Keeps the selected row in view when the table's size changes.
        jTableInput.addComponentListener(new ComponentAdapter() {
            @Override
            public final void componentResized(ComponentEvent evt) {
                jTableInputComponentResized(evt);
            }
        });
        jScrollPaneInput.setViewportView(jTableInput);

        GroupLayout jPanelInputLayout = new GroupLayout(jPanelInput);
        jPanelInput.setLayout(jPanelInputLayout);
        // The scroll pane fills the tab, with a preferred size of 409 by 186, and can grow without
        // limit.
        jPanelInputLayout.setHorizontalGroup(
                jPanelInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneInput, -1, 409, Short.MAX_VALUE)
        );
        jPanelInputLayout.setVerticalGroup(
                jPanelInputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneInput, -1, 186, Short.MAX_VALUE)
        );

        jTabbedPaneMain.addTab(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelInput.TabConstraints.tabTitle"), jPanelInput); // NOI18N

        jTableOutput.setModel(new DefaultTableModel(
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
        // Output, memory and memoryS turn on cell selection; the input table does not.
        jTableOutput.setCellSelectionEnabled(true);
        jTableOutput.setEditingColumn(0);
        jTableOutput.setEditingRow(0);
        jTableOutput.setGridColor(new Color(204, 204, 204));
        jTableOutput.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jTableOutput.setRowHeight(20);
        jTableOutput.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jTableOutput.addComponentListener(new ComponentAdapter() {
            @Override
            public final void componentResized(ComponentEvent evt) {
                jTableOutputComponentResized(evt);
            }
        });
        jScrollPaneOutput.setViewportView(jTableOutput);

        GroupLayout jPanelOutputLayout = new GroupLayout(jPanelOutput);
        jPanelOutput.setLayout(jPanelOutputLayout);
        jPanelOutputLayout.setHorizontalGroup(
                jPanelOutputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneOutput, -1, 409, Short.MAX_VALUE)
        );
        jPanelOutputLayout.setVerticalGroup(
                jPanelOutputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneOutput, -1, 186, Short.MAX_VALUE)
        );

        jTabbedPaneMain.addTab(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelOutput.TabConstraints.tabTitle"), jPanelOutput); // NOI18N

        jTableMemory.setModel(new DefaultTableModel(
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
        jTableMemory.setCellSelectionEnabled(true);
        jTableMemory.setEditingColumn(0);
        jTableMemory.setEditingRow(0);
        jTableMemory.setGridColor(new Color(204, 204, 204));
        jTableMemory.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jTableMemory.setRowHeight(20);
        jTableMemory.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jTableMemory.addComponentListener(new ComponentAdapter() {
            @Override
            public final void componentResized(ComponentEvent evt) {
                jTableMemoryComponentResized(evt);
            }
        });
        jScrollPaneMemory.setViewportView(jTableMemory);

        GroupLayout jPanelMemoryLayout = new GroupLayout(jPanelMemory);
        jPanelMemory.setLayout(jPanelMemoryLayout);
        jPanelMemoryLayout.setHorizontalGroup(
                jPanelMemoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneMemory, -1, 409, Short.MAX_VALUE)
        );
        jPanelMemoryLayout.setVerticalGroup(
                jPanelMemoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneMemory, -1, 186, Short.MAX_VALUE)
        );

        jTabbedPaneMain.addTab(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelMemory.TabConstraints.tabTitle"), jPanelMemory); // NOI18N

        jTableMemoryS.setModel(new DefaultTableModel(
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
        jTableMemoryS.setCellSelectionEnabled(true);
        jTableMemoryS.setEditingColumn(0);
        jTableMemoryS.setEditingRow(0);
        jTableMemoryS.setGridColor(new Color(204, 204, 204));
        jTableMemoryS.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jTableMemoryS.setRowHeight(20);
        jTableMemoryS.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jTableMemoryS.addComponentListener(new ComponentAdapter() {
            @Override
            public final void componentResized(ComponentEvent evt) {
                jTableMemorySComponentResized(evt);
            }
        });
        jScrollPaneMemoryS.setViewportView(jTableMemoryS);

        GroupLayout jPanelMemorySLayout = new GroupLayout(jPanelMemoryS);
        jPanelMemoryS.setLayout(jPanelMemorySLayout);
        jPanelMemorySLayout.setHorizontalGroup(
                jPanelMemorySLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneMemoryS, -1, 409, Short.MAX_VALUE)
        );
        jPanelMemorySLayout.setVerticalGroup(
                jPanelMemorySLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneMemoryS, -1, 186, Short.MAX_VALUE)
        );

        jTabbedPaneMain.addTab(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelMemoryS.TabConstraints.tabTitle"), jPanelMemoryS); // NOI18N
        jButtonImport.setText(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonImport.text")); // NOI18N
        jButtonImport.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                jButtonImportActionPerformed(evt);
            }
        });

        // refreshFileLists empties and refills jPanelIncludes, with the directory list at WEST and
        // the file list in the CENTER.
        jPanelIncludes.setLayout(new BorderLayout());

        jScrollPane2.setViewportView(jPanelIncludes);

        jButtonDelDir.setText(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonDelDir.text")); // NOI18N
        jButtonDelDir.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                jButtonDelDirActionPerformed(evt);
            }
        });

        jButtonNewDir.setText(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonNewDir.text")); // NOI18N
        jButtonNewDir.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                jButtonNewDirActionPerformed(evt);
            }
        });

        jButtonNewFile.setText(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonNewFile.text")); // NOI18N
        jButtonNewFile.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                jButtonNewFileActionPerformed(evt);
            }
        });

        jButtonDelFile.setText(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonDelFile.text")); // NOI18N
        jButtonDelFile.addAncestorListener(new AncestorListener() {
            @Override
            public final void ancestorAdded(AncestorEvent evt) {
                jButtonDelFileAncestorAdded(evt);
            }

            @Override
            public final void ancestorMoved(AncestorEvent evt) {
            }

            @Override
            public final void ancestorRemoved(AncestorEvent evt) {
            }
        });
        jButtonDelFile.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                jButtonDelFileActionPerformed(evt);
            }
        });

        // The JS and CSS radios share buttonGroup1, so only one is selected at a time. JS starts
        // selected, which makes js the first folder getCurrentDir returns.
        buttonGroup1.add(jRadioButtonCSS);
        jRadioButtonCSS.setText(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jRadioButtonCSS.text")); // NOI18N
        jRadioButtonCSS.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                jRadioButtonCSSActionPerformed(evt);
            }
        });

        buttonGroup1.add(jRadioButtonJS);
        jRadioButtonJS.setSelected(true);
        jRadioButtonJS.setText(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jRadioButtonJS.text")); // NOI18N
        jRadioButtonJS.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                jRadioButtonJSActionPerformed(evt);
            }
        });

        GroupLayout jPanelIncludeLayout = new GroupLayout(jPanelInclude);
        jPanelInclude.setLayout(jPanelIncludeLayout);
        // A gap that can stretch sits before Import, so Import is pushed to the right edge while
        // the folder and file buttons stay on the left.
        jPanelIncludeLayout.setHorizontalGroup(
                jPanelIncludeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2)
                .addGroup(jPanelIncludeLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(jButtonNewDir)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDelDir)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonNewFile)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDelFile)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(jButtonImport))
                .addGroup(jPanelIncludeLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jRadioButtonJS)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonCSS)
                        .addGap(0, 0, Short.MAX_VALUE))
        );

        // linkSize gives all five file buttons one shared width, that of the widest; the matching
        // vertical call below gives them one height.
        jPanelIncludeLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonDelDir, jButtonDelFile, jButtonImport, jButtonNewDir, jButtonNewFile});

        jPanelIncludeLayout.setVerticalGroup(
                jPanelIncludeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelIncludeLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelIncludeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jRadioButtonCSS)
                                .addComponent(jRadioButtonJS))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, -1, 114, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelIncludeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jButtonImport)
                                .addComponent(jButtonDelDir)
                                .addComponent(jButtonNewDir)
                                .addComponent(jButtonNewFile)
                                .addComponent(jButtonDelFile))
                        .addContainerGap())
        );

        jPanelIncludeLayout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonDelDir, jButtonDelFile, jButtonImport, jButtonNewDir, jButtonNewFile});

        jTabbedPaneMain.addTab(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelInclude.TabConstraints.tabTitle"), jPanelInclude); // NOI18N

        // This single-column String model is replaced by MyTableModel in the constructor, so its
        // getColumnClass override is not used after construction.
        jTableRemoteIncludes.setModel(new DefaultTableModel(
                new Object[][]{
        {null},
        {null},
        {null},
        {null}
    },
                new String[]{
            "http javascript"
        }
        ) {
                    Class[] types = new Class[]{
                        String.class
                    };

                    public Class getColumnClass(int columnIndex) {
                        return types[columnIndex];
                    }
                });
        // Single selection, so jButtonRemove removes exactly one entry.
        jTableRemoteIncludes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane3.setViewportView(jTableRemoteIncludes);

        // Whatever the field holds when Add is pressed is added, including this initial bundle
        // text if the user leaves it unchanged.
        jTextFieldUrl.setText(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jTextFieldUrl.text")); // NOI18N

        jButtonAdd.setText(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonRemove.setText(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonRemove.text")); // NOI18N
        jButtonRemove.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        GroupLayout jPanelRemoteIncludeLayout = new GroupLayout(jPanelRemoteInclude);
        jPanelRemoteInclude.setLayout(jPanelRemoteIncludeLayout);
        jPanelRemoteIncludeLayout.setHorizontalGroup(
                jPanelRemoteIncludeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelRemoteIncludeLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelRemoteIncludeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane3, -1, 399, Short.MAX_VALUE)
                                .addGroup(jPanelRemoteIncludeLayout.createSequentialGroup()
                                        .addComponent(jTextFieldUrl)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButtonAdd)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButtonRemove))))
        );

        jPanelRemoteIncludeLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonAdd, jButtonRemove});

        jPanelRemoteIncludeLayout.setVerticalGroup(
                jPanelRemoteIncludeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelRemoteIncludeLayout.createSequentialGroup()
                        .addComponent(jScrollPane3, -1, 146, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelRemoteIncludeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jTextFieldUrl, -2, -1, -2)
                                .addComponent(jButtonAdd)
                                .addComponent(jButtonRemove))
                        .addContainerGap())
        );

        jPanelRemoteIncludeLayout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonAdd, jButtonRemove});

        jTabbedPaneMain.addTab(NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelRemoteInclude.TabConstraints.tabTitle"), jPanelRemoteInclude); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPaneMain, -1, 414, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPaneMain, -1, -1, Short.MAX_VALUE)
        );
    }

    /**
     * When the table's size changes, for example after rows are added or removed, the viewport
     * scrolls back to the selected row's first cell. Nothing happens when no row is selected.
     */
    private void jTableInputComponentResized(ComponentEvent evt) {
        int idx;
        if ((idx = jTableInput.getSelectedRow()) >= 0) {
            jScrollPaneInput.getViewport().
                    scrollRectToVisible(jTableInput.getCellRect(idx, 0, true));
        }
    }

    private void jTableOutputComponentResized(ComponentEvent evt) {
        int idx;
        if ((idx = jTableOutput.getSelectedRow()) >= 0) {
            jScrollPaneOutput.getViewport().
                    scrollRectToVisible(jTableOutput.getCellRect(idx, 0, true));
        }
    }

    private void jTableMemoryComponentResized(ComponentEvent evt) {
        int idx;
        if ((idx = jTableMemory.getSelectedRow()) >= 0) {
            jScrollPaneMemory.getViewport().
                    scrollRectToVisible(jTableMemory.getCellRect(idx, 0, true));
        }
    }

    private void jTableMemorySComponentResized(ComponentEvent evt) {
        int idx;
        if ((idx = jTableMemoryS.getSelectedRow()) >= 0) {
            jScrollPaneMemoryS.getViewport().
                    scrollRectToVisible(jTableMemoryS.getCellRect(idx, 0, true));
        }
    }

    /**
     * Called on every tab switch, so a popup still marked open on the tab being left is forgotten.
     */
    private void jTabbedPaneMainStateChanged(ChangeEvent evt) {
        popupShow = false;
    }

    /**
     * Copies the chosen file into getCurrentDir under the same name. FileUtils.copyFile replaces
     * an existing file of that name and creates missing parent folders. An IOException skips the
     * refresh and reports nothing.
     */
    private void jButtonImportActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        int ret = fc.showOpenDialog(this);
        File destination;
        if (ret == JFileChooser.APPROVE_OPTION) {
            File sFile = fc.getSelectedFile();
            destination = new File(getCurrentDir(), sFile.getName());
            try {
                FileUtils.copyFile(sFile, destination);

                refreshFileLists();
            } catch (IOException ex) {

            }

        }

    }

    /**
     * Deletes the directory selected in fileList1. File.delete removes only empty directories.
     * With nothing selected, the exception from the null value is caught and nothing happens.
     */
    private void jButtonDelDirActionPerformed(ActionEvent evt) {
        File file = (File) fileList1.getSelectedValue();
        try {
            file.delete();

            refreshFileLists();
        } catch (Exception ex) {
        }

    }

    /**
     * Creates the named folder under getCurrentDir using mkdirs, so a name such as a/b makes
     * nested folders. Cancel returns null and an empty name is ignored. The lists are refreshed
     * even when the folder already existed.
     */
    private void jButtonNewDirActionPerformed(ActionEvent evt) {
        String dirName = (String) JOptionPane.showInputDialog(this, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("DirectoryName"));
        if (dirName != null && !dirName.isEmpty()) {
            File dir = new File(getCurrentDir(), dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            refreshFileLists();

        }

    }

    private void jButtonNewFileActionPerformed(ActionEvent evt) {
        // This local fileName hides the field, which still names the edited file.
        String fileName = (String) JOptionPane.showInputDialog(this, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("FileName"));
        if (fileName != null && !fileName.isEmpty()) {
            File file = new File(getCurrentDir(), fileName);
            // An existing file is left as it is. The lists are refreshed only after a create that
            // does not throw.
            if (!file.exists()) {
                try {
                    file.createNewFile();

                    refreshFileLists();
                } catch (IOException ex) {

                }

            }
        }

    }

    private void jButtonDelFileAncestorAdded(AncestorEvent evt) {
    }

    /**
     * Deletes the file selected in fileList2. With nothing selected, the exception is caught and
     * nothing happens.
     */
    private void jButtonDelFileActionPerformed(ActionEvent evt) {
        File file = (File) fileList2.getSelectedValue();
        try {
            file.delete();
            refreshFileLists();
        } catch (Exception ex) {
        }

    }

    private void jRadioButtonCSSActionPerformed(ActionEvent evt) {
        // Both radio handlers jump back to the root so that getCurrentDir switches between the js
        // and css subfolders; any deeper browsing position is dropped.
        currentDir = initialDir;
        refreshFileLists();
    }

    private void jRadioButtonJSActionPerformed(ActionEvent evt) {
        currentDir = initialDir;
        refreshFileLists();
    }

    /**
     * Appends the text as typed, empty or duplicate included, then refreshes MyTableModel and
     * rewrites the JSON file, so the list is saved at once.
     */
    private void jButtonAddActionPerformed(ActionEvent evt) {
        remoteIncludes.add(jTextFieldUrl.getText());
        MyTableModel tm = (MyTableModel) jTableRemoteIncludes.getModel();
        tm.fireTableDataChanged();
        saveExternalIncludes();
    }

    private void jButtonRemoveActionPerformed(ActionEvent evt) {
        // The selected row is used directly as the list index. No row sorter is installed on this
        // table, so view and model rows agree.
        int row = jTableRemoteIncludes.getSelectedRow();
        if (row < 0) {
            return;
        }
        remoteIncludes.remove(row);
        MyTableModel tm = (MyTableModel) jTableRemoteIncludes.getModel();
        tm.fireTableDataChanged();
        saveExternalIncludes();
    }

    /**
     * Builds one JList inside a scroll pane for either the directory column or the file column,
     * and stores it in fileList1 or fileList2 for the delete buttons. Below the root, the
     * directory column gets a File named ... as its first entry, used to go up: files [a, b]
     * become [..., a, b]. files comes straight from File.listFiles, which returns null for a
     * folder that cannot be listed.
     */
    public Component getGui(File[] files, boolean directory) {

        File[] parentPlusFiles;
        if (directory && !this.initialDir.equals(this.currentDir)) {
            parentPlusFiles = new File[files.length + 1];
            parentPlusFiles[0] = new File("...");
            for (int i = 0; i < files.length; i++) {
                parentPlusFiles[i + 1] = files[i];
            }
        } else {
            parentPlusFiles = files;
        }

        final JList list = new JList(parentPlusFiles);
        if (!directory) {
            fileList2 = list;
            list.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Only a double click acts; a single click just selects, which the delete
                    // buttons rely on.
                    if (e.getClickCount() == 2) {
                        File file = (File) list.getSelectedValue();
                        openScript scr = new openScript();
                        scr.openScriptFile(file, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE);
                    }
                }
            });
        } else {
            fileList1 = list;
            list.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        File file = (File) list.getSelectedValue();
                        // The ... entry goes up one level, but lands on initialDir itself when the
                        // parent equals the root, so the == test in getCurrentDir holds again.
                        // With root /p and JS selected, from /p/js/lib it goes to /p/js, a
                        // different object from initialDir, so ... stays listed. One more climb
                        // gives initialDir, which lists /p/js again.
                        if (file.getName().equalsIgnoreCase("...")) {
                            currentDir = initialDir.equals(currentDir.getParentFile()) ? initialDir : currentDir.getParentFile();
                        } else {
                            // Any other entry becomes the new browsing folder.
                            currentDir = file;
                        }
                        refreshFileLists();

                    }
                }
            });
        }

        // Padding applies only to the file column. That column wraps horizontally and fills the
        // available width, since a visible row count of -1 lets it, while the directory column
        // shows 9 rows.
        list.setCellRenderer(new FileRenderer(!directory));
        if (!directory) {
            list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
            list.setVisibleRowCount(-1);

        } else {
            list.setVisibleRowCount(9);
        }
        JScrollPane panel = new JScrollPane(list);

        return panel;
    }

    /**
     * At the root, where currentDir is the same object as initialDir, the folder listed is the js
     * or css subfolder picked by the radio buttons; anywhere else it is currentDir. With
     * initialDir /p and CSS selected it returns /p/css. Because the test uses ==, a different File
     * object for /p does not count as the root.
     */
    private File getCurrentDir() {
        if (this.currentDir == this.initialDir) {
            String path = "js";
            if (jRadioButtonCSS.isSelected()) {
                path = "css";
            }
            File czr = new File(this.currentDir, path);
            return czr;
        } else {
            return this.currentDir;
        }
    }

    private void refreshFileLists() {
        // Creates the folder if it is missing so the listFiles calls below have a folder to read.
        // Each getCurrentDir call builds a new File, but for the same path.
        if (!getCurrentDir().exists()) {
            getCurrentDir().mkdirs();
        }
        // Both lists are rebuilt from scratch, so any selection in them is lost and fileList1 and
        // fileList2 point to the new lists.
        jPanelIncludes.removeAll();
        // Directories go to the left and plain files to the right, sorted into each list by the
        // two filters below.
        Component fileLeftPan = getGui(getCurrentDir().listFiles(new DirectoryFilter()), true);
        Component fileRightPan = getGui(getCurrentDir().listFiles(new FileOnlyFilter()), false);
        jPanelIncludes.add(fileLeftPan, BorderLayout.WEST);
        jPanelIncludes.add(fileRightPan, BorderLayout.CENTER);
        fileRightPan.setPreferredSize(new Dimension(375, 100));
        jPanelIncludes.setBorder(new EmptyBorder(3, 3, 3, 3));
        jPanelIncludes.repaint();
        // update the frame to ensure that the change is visable.
        validate();
    }

    /**
     * Remote includes are kept in a single externalJSIncludes.json in the project folder, so every
     * panel of a project reads and writes the same file. Each panel keeps its own copy in memory
     * and the last save wins. Gson expects a JSON array of strings such as ["a.js","b.js"]. A
     * missing file leaves the current list, and a read or parse error is printed and also leaves
     * it.
     */
    public void loadExternalIncludes() {
        File jsonFile = new File(project.getPathProj(), "externalJSIncludes.json");
        if (jsonFile.exists()) {
            try {
                String json = FileUtils.readFileToString(jsonFile, "UTF-8");
                Type listOfMyClassObject = new TypeToken<List<String>>() {
                }.getType();
                remoteIncludes = new Gson().fromJson(json, listOfMyClassObject);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
    }

    /**
     * Serialises the whole list, for example ["x","y"], and overwrites the file. A write failure
     * is ignored, so the file can fall behind the table.
     */
    public void saveExternalIncludes() {
        File jsonFile = new File(project.getPathProj(), "externalJSIncludes.json");
        Gson gson = new Gson();
        String json = gson.toJson(remoteIncludes);
        try {
            FileUtils.writeStringToFile(jsonFile, json, "UTF-8");

        } catch (IOException ex) {

        }
    }

    /**
     * Live view over remoteIncludes. The row count and values are read from the field on every
     * call, so fireTableDataChanged after changing the list is all a refresh needs. getValueAt
     * ignores the column index.
     */
    class MyTableModel extends AbstractTableModel {

        private final String[] columnNames = {"Remote HTTP js"};

        @Override
        public int getColumnCount() {

            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return remoteIncludes.size();
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public Object getValueAt(int row, int col) {
            return remoteIncludes.get(row);
        }

        @Override
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return true;
        }
    }

    /**
     * Accepts every entry that is not a directory, which fills the right-hand list.
     */
    final class FileOnlyFilter implements FileFilter {

        private VariablesEditorJSPanel panel;

        private FileOnlyFilter() {
            super();
            this.panel = VariablesEditorJSPanel.this;
        }

        @Override
        public final boolean accept(File file) {
            if (!file.isDirectory()) {
                return true;
            }
            return false;
        }

    }

    /**
     * Accepts directories only, which fills the left-hand list.
     */
    final class DirectoryFilter implements FileFilter {

        private VariablesEditorJSPanel panel;

        private DirectoryFilter() {
            super();
            this.panel = VariablesEditorJSPanel.this;
        }

        @Override
        public final boolean accept(File file) {
            return (file.isDirectory());
        }

    }

    /**
     * Shows only the last path element, with the platform's system icon from FileSystemView. pad
     * adds a 3-pixel empty border and is set for the file column. The ... entry shows as ...,
     * because getName of that File returns the whole string.
     */
    private class FileRenderer extends DefaultListCellRenderer {

        private Border padBorder = new EmptyBorder(3, 3, 3, 3);
        private boolean pad;

        FileRenderer(boolean pad) {
            this.pad = pad;

        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            // The default renderer supplies the selection colours before the text and icon are
            // replaced. value must be a File, or the cast throws.
            Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            JLabel label = (JLabel) comp;
            File file = (File) value;
            label.setText(file.getName());
            label.setIcon(FileSystemView.getFileSystemView().getSystemIcon(file));
            if (pad) {
                label.setBorder(padBorder);
            }
            return label;
        }
    }

}
