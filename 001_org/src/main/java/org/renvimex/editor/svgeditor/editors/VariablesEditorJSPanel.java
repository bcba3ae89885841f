/*
 * Edits the script variables stored for one view file in four sortable tables (input, output,
 * memory, memoryS), and manages the js/css include files and remote include URLs that belong to
 * it. The constructor works out the project, view name and reference prefix from the path. It then
 * builds the form, resolves the view's connection, loads all variables into the shared datas
 * object and wraps that object in one VariablesEditorTableModel per table. Row removal runs
 * through the IDXTable subclasses into removeRows, which edits datas, releases references, saves
 * and refreshes the tab counts. The include tab browses folders below the edited file's folder,
 * tracked by fInit and fileAkt, and remote URLs are stored as JSON in the project folder.
 */
package org.renvimex.editor.svgeditor.editors;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.io.FileUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AddRowTableSorter;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.editor.newEditor.newEditorTopComponent;
import org.renvimex.editor.svgeditor.gui.IDTableCellRenderer;
import org.renvimex.tables.editors.NumberCellEditor;
import org.renvimex.tables.editors.TagActionTableCellEditor;
import org.renvimex.tables.editors.TagCellEditor;
import org.openide.util.ImageUtilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * All four table models receive the same datas instance, and saveData writes that object back
 * whole, so removals made through one table appear in the counts and the JS global list without a
 * reload.
 */
public final class VariablesEditorJSPanel extends javax.swing.JPanel {

    /**
     * Supplies the combo items, the variable tab titles and the format of the directory label;
     * getString throws MissingResourceException for a key the bundle lacks.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle"); // NOI18N
    /**
     * Final, yet assigned only after initComponents has run, so the form-building code must not
     * read it.
     */
    private final String fileName;
    private Project project = null;
    /**
     * File name without its last 8 characters; prefix plus view forms the reference key, e.g.
     * prefix viewMem: and view main give viewMem:main.
     */
    private String view = null;
    /**
     * Table IDs given to the input and output IDXTables and later to decreaseReference, so a
     * removal releases its reference under the same ID the table was built with.
     */
    private String inputTableID = null;
    private String outputTableID = null;
    /**
     * Variables for all four tables; refreshTable() replaces it with a fresh copy from disk.
     */
    private ProjectData.DataScriptVariables datas;

    /**
     * Default cell texts for a new input row, one for each input column 0 to 4; the third is the
     * localized VALUE entry that the type combo also offers.
     */
    private String[] dataAddInput = new String[]{"", "", bundle.getString("VALUE"), "", ""};
    /**
     * Default cell texts for a new output row, one for each output column 0 to 5, with the
     * localized VALUE type and ON-CHANGE mode as the two preset choices.
     */
    private String[] dataAddOutput = new String[]{"", "", bundle.getString("VALUE"), bundle.getString("ON-CHANGE"), "", ""};
    /**
     * Two-entry default rows for the memory and memoryS tables.
     */
    private String[] dataAddMemory = new String[]{"", ""};
    private String[] dataAddMemoryS = new String[]{"", ""};
    private String prefix;
    private String syntaxTitle = "";
    private RSyntaxTextArea textArea = null;

    /**
     * Current models, kept so refreshTable(String) can attach them to their tables again without
     * building new ones.
     */
    private VariablesEditorTableModel tmInput, tmOutput, tmMemory, tmMemoryS;

    /**
     * True while the type combo's popup is open; a tab change and clicks in the input or output
     * table clear it. Public, so code outside this panel can read it.
     */
    public boolean popupShow = false;

    /**
     * Creates new form VariablesEditorJSPanel
     */
    public VariablesEditorJSPanel(String fileName) {
        // project, view, prefix and both table IDs must hold values before initComponents runs,
        // because that method passes them to the IDXTable constructors; loading data needs the
        // built tables, so it comes after.
        project = data.getProject(new File(fileName).getParent());
        view = new File(fileName).getName();
        // view name without its 8-character suffix
        view = view.substring(0, view.length() - 8);
        inputTableID = "inputTable_js";
        outputTableID = "outputTable_js";
        prefix = "viewMem:";
        // A file directly in the project folder, or any file when no project is found, keeps
        // viewMem:; a file in any other folder of a project gets viewLayoutMem:.
        if (project != null && !project.getPathProj().equals(new File(fileName).getParent())) {
            prefix = "viewLayoutMem:";
        }
        initComponents();
        this.fileName = fileName;
        // The object tab comes after the four variable tabs, so removing it leaves tab indexes 0
        // to 3, which showVariablesNo relies on, unchanged.
        if (!ProjectData.IsObjectMemory) {
            jTabbedPaneMain.remove(jPanelObject);
        }
        String s = fileName;
        // fInit is the edited file's folder and never changes; fileAkt starts as that same object
        // and moves as the user navigates the directory list.
        fileAkt = new File(s).getParentFile();
        fInit = fileAkt;

        // The connection must be resolved first, because refreshTable passes it to setTables as
        // the default group and configureColumns reads it back from the input and output tables.
        setDefConnection();
        refreshTable();

        configureColumns();

        // Browsing starts in the js or css subfolder of fInit, chosen by the radio buttons; js is
        // preselected, so it starts in js.
        fileAkt = getTypeDir();

        refreshFileLists();

        // The includes load before MyTableModel is installed, because that model reads
        // remoteIncludes for its row count and values.
        loadExternalIncludes();
        jTableRemoteIncludes.setModel(new MyTableModel());
    }

    public void refreshTable() {
        // Reads the variables from disk again, which discards anything not yet saved, and rebuilds
        // all four models with the cached connection; setDefConnection is not run again here.
        datas = loadData();
        setTables(connection);
    }

    public void selectCell(String tabName, int row, int column) {
        // Row and column are view indexes, as changeSelection expects; an unknown tab name does
        // nothing.
        switch (tabName) {
            case "input":
                jTableInput.changeSelection(row, column, false, false);
                break;
            case "output":
                jTableOutput.changeSelection(row, column, false, false);
                break;
            case "memory":
                jTableMemory.changeSelection(row, column, false, false);
                break;
            case "memorys":
                jTableMemoryS.changeSelection(row, column, false, false);
                break;
        }
    }

    /**
     * Connection found by setDefConnection; it is the empty string when none is found.
     */
    private String connection;

    public String setDefConnection() {

        // Cleared first, so a failed lookup leaves an empty connection and not an old one. The
        // view name is looked up in obrazovky when the file lies directly in the project folder,
        // and in layoutObr otherwise. A negative index or a null entry leaves the value empty. Any
        // exception, including one from the table casts, is swallowed, and the method returns
        // whatever was set before the exception.
        connection = "";
        try {
            if (project != null) {
                File infile = new File(fileName);
                if (infile.getParent().equals(project.getPathProj())) { //obrazovka
                    int indx = project.getData().obrazovkyIndex(infile.getName().substring(0, infile.getName().length() - 8));
                    if (indx >= 0) {
                        ProjectData.obrazovka ob = project.getData().obrazovky.get(indx);
                        if (ob != null) {
                            connection = ob.connection;
                            ((InputXTable) jTableInput).setDefConnection(ob.connection);
                            ((OutputXTable) jTableOutput).setDefConnection(ob.connection);
                        }
                    }
                } else {//layout
                    int indx = project.getData().layoutObrIndex(infile.getName().substring(0, infile.getName().length() - 8));
                    if (indx >= 0) {
                        ProjectData.obrazovka ob = project.getData().layoutObr.get(indx);
                        if (ob != null) {
                            connection = ob.connection;
                            ((InputXTable) jTableInput).setDefConnection(ob.connection);
                            ((OutputXTable) jTableOutput).setDefConnection(ob.connection);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return connection;
    }

    public void stopEditing() {
        // cancelCellEditing discards the pending edit instead of committing it. getCellEditor
        // returns null for a table that is not editing, and the exception that follows is caught
        // separately for each table, so an idle table does not stop the others.
        try {
            jTableInput.getCellEditor().cancelCellEditing();
        } catch (Exception e) {
        }

        try {
            jTableOutput.getCellEditor().cancelCellEditing();
        } catch (Exception e) {
        }

        try {
            jTableMemory.getCellEditor().cancelCellEditing();
        } catch (Exception e) {
        }

        try {
            jTableMemoryS.getCellEditor().cancelCellEditing();
        } catch (Exception e) {
        }

    }

    //find row with script val0 ref at tab
    public void selectRowTag(String val0, String tab) {
        // The tab name matches by prefix and ignores case, so 'InputTable' selects the input
        // table, while other names do nothing. A row matches when its column 2 text contains val0,
        // and an exact match also meets that test. Only the first matching view row is selected,
        // scrolled into view and has its tab brought to front.
        if (tab.toLowerCase().startsWith("input")) {
            for (int x = 0; x < jTableInput.getRowCount(); x++) {
                if ((val0.startsWith("=") && ((String) jTableInput.getValueAt(x, 2)).equals(val0)) || ((String) jTableInput.getValueAt(x, 2)).contains(val0)) {
                    ((IDXTable) jTableInput).selectRow(x);
                    jScrollPaneInput.getViewport().scrollRectToVisible(jTableInput.getCellRect(x, 0, true));
                    jTabbedPaneMain.setSelectedComponent(jPanelInput);
                    return;
                }
            }
        } else if (tab.toLowerCase().startsWith("output")) {
            for (int x = 0; x < jTableOutput.getRowCount(); x++) {
                if ((val0.startsWith("=") && ((String) jTableOutput.getValueAt(x, 2)).equals(val0)) || ((String) jTableOutput.getValueAt(x, 2)).contains(val0)) {
                    ((IDXTable) jTableOutput).selectRow(x);
                    jScrollPaneOutput.getViewport().scrollRectToVisible(jTableOutput.getCellRect(x, 0, true));
                    jTabbedPaneMain.setSelectedComponent(jPanelOutput);
                    return;
                }
            }
        }

    }

    /**
     * Without a project, a new ProjectData reads the file, so variables still load for a file that
     * belongs to no project.
     */
    public ProjectData.DataScriptVariables loadData() {
        if (project != null) {
            return project.getData().readScriptVariables(fileName);
        } else {
            ProjectData pd = new ProjectData();
            return pd.readScriptVariables(fileName);
        }
    }

    /**
     * Writes the whole datas object through the same route loadData used: the project's data when
     * there is a project, a new ProjectData otherwise.
     */
    public void saveData() {
        if (project != null) {
            project.getData().writeScriptVariables(fileName, datas);
        } else {
            ProjectData pd = new ProjectData();
            pd.writeScriptVariables(fileName, datas);
        }
    }

    public void showVariablesNo() {
        //show number of variables in tab titles
        jTabbedPaneMain.setTitleAt(0, bundle.getString("VariablesEditorJSPanel.jPanelInput.TabConstraints.tabTitle") + " (" + datas.dataInput.size() + ")");
        jTabbedPaneMain.setTitleAt(1, bundle.getString("VariablesEditorJSPanel.jPanelOutput.TabConstraints.tabTitle") + " (" + datas.dataOutput.size() + ")");
        jTabbedPaneMain.setTitleAt(2, bundle.getString("VariablesEditorJSPanel.jPanelMemory.TabConstraints.tabTitle") + " (" + datas.dataMemory.size() + ")");
        jTabbedPaneMain.setTitleAt(3, bundle.getString("VariablesEditorJSPanel.jPanelMemoryS.TabConstraints.tabTitle") + " (" + datas.dataMemoryS.size() + ")");

        // Builds a comma list: the global directives joined by commas, then each variable name
        // from the four lists with a comma in front. E.g. directives a and b plus an input x give
        // 'a,b,x'; with no directives and one variable x the list is ',x'.
        String allvar = "";
        for (String s : ProjectData.javascriptGlobalDirective) {
            if (!allvar.isEmpty()) {
                allvar += ",";
            }
            allvar += s;
        }
        for (ProjectData.DataScriptVariable sv : datas.dataInput) {
            allvar += "," + sv.variable;
        }
        for (ProjectData.DataScriptVariable sv : datas.dataOutput) {
            allvar += "," + sv.variable;
        }
        for (ProjectData.DataScriptVariable sv : datas.dataMemory) {
            allvar += "," + sv.variable;
        }
        for (ProjectData.DataScriptVariable sv : datas.dataMemoryS) {
            allvar += "," + sv.variable;
        }
        // The list goes to the JS editor only when there is a project; without one it is built and
        // then dropped.
        if (project != null) {
            CronMakerWidget.pasteGlobalDirectiveIntoJSEditor(project, allvar);
        }

    }

    private VariablesEditorTableModel createTableModel(String defGroup, javax.swing.JTable jTable, javax.swing.JScrollPane jScrollPane,
            ProjectData.DataScriptVariables datasCB, String tableID) {
        // The selected view row is read before the new model is set, because replacing the model
        // resets the table's selection.
        final int selectRow = jTable.getSelectedRow();
        // The model receives this panel, the project, a tableID ('input', 'output', 'memory' or
        // 'memorys' as passed by setTables), the shared datas, the default group, the prefix+view
        // reference key and the file path.
        final VariablesEditorTableModel tm = new VariablesEditorTableModel(VariablesEditorJSPanel.this, project, tableID, datasCB, defGroup, prefix + view, fileName);
        jTable.setModel(tm);
        // Each model gets a new AddRowTableSorter, so view rows can differ from model rows;
        // convert with convertRowIndexToModel before indexing datas.
        jTable.setRowSorter(new AddRowTableSorter(jTable.getModel()));
        int possibleRowSelection = selectRow;
        // Keeps the old selection inside the new row range, e.g. row 7 was selected and the new
        // table has 5 rows, so row 4 is selected. An empty table gives -1, and nothing is
        // selected.
        if (possibleRowSelection >= jTable.getRowCount()) {
            possibleRowSelection = jTable.getRowCount() - 1;
        }

        if (possibleRowSelection >= 0) {
            // Selection and scrolling failures are ignored, so a bad index cannot stop the table
            // from being built.
            try {
                jTable.setRowSelectionInterval(possibleRowSelection, possibleRowSelection);
            } catch (Exception e) {
            }
            try {
                jScrollPane.getViewport().scrollRectToVisible(jTable.getCellRect(possibleRowSelection, 0, true));
            } catch (Exception e) {
            }
        }
        // Replaces the fixed gray grid colour set in initComponents with the project-wide table
        // colour.
        jTable.setGridColor(ProjectDataConstants.tableGridColor);

        return tm;
    }

    public void setTables(String defGroup) {
        // defGroup is the cached connection. configureColumns must follow, because under JTable's
        // default settings a new model rebuilds the columns and so drops the editors and renderers
        // set on them.
        tmInput = createTableModel(defGroup, jTableInput, jScrollPaneInput, datas, "input");
        tmOutput = createTableModel(defGroup, jTableOutput, jScrollPaneOutput, datas, "output");
        tmMemory = createTableModel(defGroup, jTableMemory, jScrollPaneMemory, datas, "memory");
        tmMemoryS = createTableModel(defGroup, jTableMemoryS, jScrollPaneMemoryS, datas, "memorys");

        configureColumns();

        // After every rebuild, the tab counts and the JS global list are refreshed to match datas.
        showVariablesNo();
    }

    /**
     * Attaches the model held for that tab to its table again without reading the file; an unknown
     * tab name does nothing.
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
            default:
                break;
        }
    }

    /**
     * Returns model indexes, ready for indexing the datas lists; returns null for an unknown tab
     * name or when the conversion fails.
     */
    public int[] getSelectedRows(String tabName) {
        switch (tabName) {
            case "input":
                return getSelectedModelRows(jTableInput);
            case "output":
                return getSelectedModelRows(jTableOutput);
            case "memory":
                return getSelectedModelRows(jTableMemory);
            case "memorys":
                return getSelectedModelRows(jTableMemoryS);
            default:
                return null;
        }
    }

    private static int[] getSelectedModelRows(JTable table) {
        try {
            // Selected view rows are mapped through the sorter, e.g. with 4 entries sorted in
            // reverse, view rows [0, 1] become model rows [3, 2].
            int[] rows = table.getSelectedRows();
            int[] modelRows = new int[rows.length];

            for (int i = 0; i < rows.length; i++) {
                modelRows[i] = table.convertRowIndexToModel(rows[i]);
            }

            return modelRows;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Column indexes are fixed. Input has 0 ID, 2 expression, 3 type and 4 hidden; output adds 4
     * on-change and 5 hidden; memory has 0 ID and 2 value; memoryS has 0 ID and 1 value. Equal
     * minimum and maximum widths fix a column's width, and 0 and 0 hide the column.
     */
    private void configureColumns() {

        //create comboboxes for editors
        //type
        JComboBox jComboBoxType = new JComboBox();
        // The combo is not focusable on its own; once it is shown as an editor, the listener
        // requests focus through invokeLater, so the request runs after the show event has been
        // handled.
        jComboBoxType.setFocusable(false);
        jComboBoxType.addItem(bundle.getString("VALUE"));
        jComboBoxType.addItem(bundle.getString("STRING"));
        jComboBoxType.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                final JComponent finalComponent = (JComponent) e.getSource();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        finalComponent.requestFocus();
                    }
                });
            }
        });
        // Only the type combo reports its popup state through popupShow; the same combo serves as
        // the type editor in both the input and the output table.
        jComboBoxType.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                popupShow = true;
            }

            @Override
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                popupShow = false;
            }

            @Override
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
        });
        //on changed
        JComboBox jComboBoxOnChanged = new JComboBox();
        jComboBoxOnChanged.setFocusable(false);
        jComboBoxOnChanged.addItem(bundle.getString("ON-CHANGE"));
        jComboBoxOnChanged.addItem(bundle.getString("ALWAYS"));
        jComboBoxOnChanged.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                final JComponent finalComponent = (JComponent) e.getSource();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        finalComponent.requestFocus();
                    }
                });
            }
        });
        //table input
        TableColumn column;
        //0
        column = jTableInput.getColumnModel().getColumn(0);
        column.setMinWidth(20);
        column.setMaxWidth(20);
        column.setCellRenderer(new IDTableCellRenderer());
        //2- expression
        String rp = "";
        // Without a project, rp stays empty.
        if (project != null) {
            rp = project.getPathProj() + File.separator + "neco";
        }
        // The input expression editor gets a TagCellEditor built with the project, the rp path and
        // the connection that setDefConnection stored in the table.
        jTableInput.getColumnModel().getColumn(2).setCellEditor(new TagActionTableCellEditor(new TagCellEditor(project), rp, ((InputXTable) jTableInput).getDefConnection()));
        //3- type of expression
        column = jTableInput.getColumnModel().getColumn(3);
        column.setMinWidth(80);
        column.setMaxWidth(80);
        // One jComboBoxType instance backs the type editor of both input and output, with each
        // DefaultCellEditor reading and writing through it.
        column.setCellEditor(new DefaultCellEditor(jComboBoxType));
        //4 - hid. column
        column = jTableInput.getColumnModel().getColumn(4);
        // Width 0 to 0 keeps the column in the model but hides it.
        column.setMinWidth(0);
        column.setMaxWidth(0);

        //table output
        //0
        column = jTableOutput.getColumnModel().getColumn(0);
        column.setMinWidth(20);
        column.setMaxWidth(20);
        column.setCellRenderer(new IDTableCellRenderer());
        //2- expression
        column = jTableOutput.getColumnModel().getColumn(2);
        // Unlike the input table, the output expression editor gets a TagCellEditor built without
        // the project.
        column.setCellEditor(new TagActionTableCellEditor(new TagCellEditor(), rp, ((OutputXTable) jTableOutput).getDefConnection()));
        //3- type of expression
        column = jTableOutput.getColumnModel().getColumn(3);
        column.setMinWidth(80);
        column.setMaxWidth(80);
        column.setCellEditor(new DefaultCellEditor(jComboBoxType));
        //4- on changed
        column = jTableOutput.getColumnModel().getColumn(4);
        column.setMinWidth(90);
        column.setMaxWidth(90);
        // The output mode column gets the on-change combo as its editor, at a fixed 90 pixels.
        column.setCellEditor(new DefaultCellEditor(jComboBoxOnChanged));
        //5 - hid. column
        column = jTableOutput.getColumnModel().getColumn(5);
        column.setMinWidth(0);
        column.setMaxWidth(0);

        //table memory
        //0
        column = jTableMemory.getColumnModel().getColumn(0);
        column.setMinWidth(20);
        column.setMaxWidth(20);
        column.setCellRenderer(new IDTableCellRenderer());
        //2- value
        column = jTableMemory.getColumnModel().getColumn(2);
        // The memory value column can be widened from 100 to 200 pixels and starts at 100.
        column.setMinWidth(100);
        column.setMaxWidth(200);
        column.setWidth(100);
        column.setPreferredWidth(100);
        column.setCellEditor(new NumberCellEditor(1));
        // Shows values with up to 20 fraction digits and the default locale's grouping, e.g.
        // 1234.5 as 1,234.5 in an English locale. A value that is not a Number makes NumberFormat
        // throw IllegalArgumentException, and FormatRenderer then shows it raw.
        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(20);

        NumberRenderer rightAlignRenderer = new NumberRenderer(df);
        column.setCellRenderer(rightAlignRenderer);

        // memoryS gets the same fixed ID column as the other tables, and its value sits in column
        // 1 with its own NumberCellEditor.
        column = jTableMemoryS.getColumnModel().getColumn(0);
        column.setMinWidth(20);
        column.setMaxWidth(20);
        column.setCellRenderer(new IDTableCellRenderer());

        column = jTableMemoryS.getColumnModel().getColumn(1);
        column.setCellEditor(new NumberCellEditor(3));

    }

    /**
     * Formats each non-null cell value with the given Format before display. If the formatter
     * rejects the value's type with IllegalArgumentException, the raw value is shown, e.g. a
     * String in a NumberFormat column.
     */
    private class FormatRenderer extends DefaultTableCellRenderer {

        private final Format formatter;

        public FormatRenderer(Format formatter) {
            this.formatter = formatter;
        }

        @Override
        public void setValue(Object value) {
            try {
                if (value != null) {
                    value = formatter.format(value);
                }
            } catch (IllegalArgumentException exp) {
            }
            super.setValue(value);
        }

        /**
         * Factory helpers that return new renderers using the locale's date-time and time formats;
         * they do not use this instance's formatter.
         */
        public FormatRenderer getDateTimeRenderer() {
            return new FormatRenderer(java.text.DateFormat.getDateTimeInstance());
        }

        public FormatRenderer getTimeRenderer() {
            return new FormatRenderer(java.text.DateFormat.getTimeInstance());
        }
    }

    /**
     * Right-aligns formatted numbers. Its getters return new renderers using the default locale's
     * currency, integer or percent format.
     */
    private class NumberRenderer extends FormatRenderer {

        public NumberRenderer(NumberFormat formatter) {
            super(formatter);
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public NumberRenderer getCurrencyRenderer() {
            return new NumberRenderer(java.text.NumberFormat.getCurrencyInstance());
        }

        public NumberRenderer getIntegerRenderer() {
            return new NumberRenderer(java.text.NumberFormat.getIntegerInstance());
        }

        public NumberRenderer getPercentRenderer() {
            return new NumberRenderer(java.text.NumberFormat.getPercentInstance());
        }
    }

    /**
     * Runs when the table is resized, so the selected row stays in view; with no selection (-1) it
     * does nothing. The three methods below do the same for the input, memory and memoryS tables.
     */
    private void scrollOutputToSelection() {
        // Scroll to the selected row
        int lastrow = jTableOutput.getSelectedRow();
        if (lastrow >= 0) {
            Rectangle r = jTableOutput.getCellRect(lastrow, 0, true);
            jScrollPaneOutput.getViewport().scrollRectToVisible(r);
        }
    }

    private void scrollInputToSelection() {
        // Scroll to the selected row
        int lastrow = jTableInput.getSelectedRow();
        if (lastrow >= 0) {
            Rectangle r = jTableInput.getCellRect(lastrow, 0, true);
            jScrollPaneInput.getViewport().scrollRectToVisible(r);
        }
    }

    private void scrollMemoryToSelection() {
        // Scroll to the selected row
        int lastrow = jTableMemory.getSelectedRow();
        if (lastrow >= 0) {
            Rectangle r = jTableMemory.getCellRect(lastrow, 0, true);
            jScrollPaneMemory.getViewport().scrollRectToVisible(r);
        }
    }

    private void scrollMemorySToSelection() {
        // Scroll to the selected row
        int lastrow = jTableMemoryS.getSelectedRow();
        if (lastrow >= 0) {
            Rectangle r = jTableMemoryS.getCellRect(lastrow, 0, true);
            jScrollPaneMemoryS.getViewport().scrollRectToVisible(r);
        }
    }

    private void removeRows(int[] selRows, java.util.List<ProjectData.DataScriptVariable> dataS, VariablesEditorTableModel tmAc, IDXTable tableAc) {
        // selRows are view indexes. Each is mapped to its model entry, and the entries are
        // collected before any are removed, so removing them cannot shift indexes still to be
        // read. Indexes that fail to convert are skipped.
        java.util.List<ProjectData.DataScriptVariable> removeList = new ArrayList<>();
        for (int selRow : selRows) {
            try {
                removeList.add(dataS.get(tableAc.convertRowIndexToModel(selRow)));
            } catch (Exception e) {
            }
        }

        for (ProjectData.DataScriptVariable data : removeList) {
            if (project != null) {
                // dataS is compared with the input and output lists using List.equals, which
                // compares contents, to choose the table ID. Entries from the memory lists are
                // only removed, with no reference change.
                if (dataS.equals(datas.dataInput)) {

                    // The variable's value loses one reference under the prefix+view key and the
                    // table's ID.
                    project.getData().db.decreaseReference(data.value, prefix + view, inputTableID);
                } else if (dataS.equals(datas.dataOutput)) {
                    project.getData().db.decreaseReference(data.value, prefix + view, outputTableID);
                }
            }
            dataS.remove(data);
        }
        // After the removals, the model reports that all its data changed, the file is saved, and
        // the tab counts and the JS global list are refreshed.
        tmAc.fireTableDataChanged();

        saveData();

        showVariablesNo();
    }

    /**
     * Null means the dialog was cancelled, and blank names are ignored. mkdirs also creates
     * missing parents, so 'a/b' makes two levels below the current directory. An existing name is
     * left as it is, but the lists still refresh.
     */
    private void createDirectory() {
        OptionPaneDialogs dialogs = new OptionPaneDialogs();
        String name = dialogs.InputDialog(this, bundle.getString("DirectoryName"));
        if (name != null && !name.isBlank()) {
            File f = new File(getCurrentDir(), name);
            if (!f.exists()) {
                f.mkdirs();
            }
            refreshFileLists();
        }
    }

    /**
     * The lists refresh only when a file is created; an existing name or an IOException leaves
     * them as they were.
     */
    private void createFile() {
        OptionPaneDialogs dialogs = new OptionPaneDialogs();
        String name = dialogs.InputDialog(this, bundle.getString("FileName"));
        if (name != null && !name.isBlank()) {
            File f = new File(getCurrentDir(), name);
            if (!f.exists()) {
                try {
                    f.createNewFile();
                    refreshFileLists();
                } catch (IOException ex) {
                    return;
                }
            }
        }
    }

    /**
     * Deletes the entry selected in the directory list. With nothing selected, the null value
     * throws, the exception is caught, and nothing happens.
     */
    private void deleteDirectory() {
        File f = (File) fileList1.getSelectedValue();
        try {
            f.delete();
            refreshFileLists();
        } catch (Exception e) {
        }
    }
    /**
     * File list last built by getGui in file mode; deleteFile reads its selection.
     */
    private JList fileList2;

    /**
     * After the delete, any open editor whose tcName matches is closed, using the same 'project
     * name/js/file name' key that getGui gives the editors it opens. The break leaves only the
     * inner loop, so the remaining modes are still checked.
     */
    private void deleteFile() {
        File f = (File) fileList2.getSelectedValue();
        try {
            f.delete();
            refreshFileLists();
            String tcName = (project != null ? project.getName() : "") + "/js/" + f.getName();
            //close tc
            Set<? extends Mode> modes = WindowManager.getDefault().getModes();
            for (Mode mode : modes) {
                TopComponent[] opened = WindowManager.getDefault().getOpenedTopComponents(mode);
                for (TopComponent tc : opened) {
                    if (tc.getClass() == newEditorTopComponent.class) {
                        if (((newEditorTopComponent) tc).tcName.equals(tcName)) {
                            tc.close();
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Copies the chosen file into the current directory under its own name; after an IOException
     * the lists are not refreshed.
     */
    private void importFile() {
        JFileChooser chooser = new JFileChooser();
        int option = chooser.showOpenDialog(WindowManager.getDefault().getMainWindow());
        if (option == JFileChooser.APPROVE_OPTION) {
            File fo = chooser.getSelectedFile();
            File fd = new File(getCurrentDir(), fo.getName());
            try {
                FileUtils.copyFile(fo, fd);
                refreshFileLists();
            } catch (IOException ex) {
                return;
            }
        }
    }

    private void addRemoteInclude() {
        // The text is added exactly as typed, with no check for duplicates or empty text, and the
        // list is saved straight away.
        remoteIncludes.add(jTextFieldUrl.getText());
        MyTableModel model = (MyTableModel) jTableRemoteIncludes.getModel();
        model.fireTableDataChanged();
        saveExternalIncludes();
    }

    private void removeRemoteInclude() {
        // The selected row index is used directly as the list index; with no selection nothing
        // changes and nothing is saved.
        int selIndx = jTableRemoteIncludes.getSelectedRow();
        if (selIndx < 0) {
            return;
        }

        remoteIncludes.remove(selIndx);

        MyTableModel model = (MyTableModel) jTableRemoteIncludes.getModel();
        model.fireTableDataChanged();
        saveExternalIncludes();

    }

    private void selectJsMode() {
        // Both radio handlers run the same code, because getTypeDir reads which radio button is
        // selected, so browsing restarts at fInit/js or fInit/css.
        fileAkt = getTypeDir();
        refreshFileLists();
    }

    private void selectCssMode() {
        fileAkt = getTypeDir();
        refreshFileLists();
    }

    /**
     * Connects IDXTable's callbacks to this panel. Deletion goes to removeRows with the input
     * list, copy and paste are handled by the current model, and a click clears popupShow.
     */
    private class InputXTable extends IDXTable {

        public InputXTable(int Rows, Integer Columns, String Hidden, Project project, String fileName, String inputTableID, String dataType) {
            super(Rows, Columns, Hidden, project, fileName, inputTableID, dataType);
        }

        @Override
        protected void removeSelectedRows() {
            removeRows(getSelectedRows(), datas.dataInput, (VariablesEditorTableModel) getModel(), this);
        }

        @Override
        protected void tableMouseClicked(MouseEvent e, int row) {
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
     * Same as InputXTable, but removal targets the output list; the constructor parameter named
     * inputTableID receives outputTableID here.
     */
    private class OutputXTable extends IDXTable {

        public OutputXTable(int Rows, Integer Columns, String Hidden, Project project, String fileName, String inputTableID, String dataType) {
            super(Rows, Columns, Hidden, project, fileName, inputTableID, dataType);
        }

        @Override
        protected void removeSelectedRows() {
            removeRows(getSelectedRows(), datas.dataOutput, (VariablesEditorTableModel) getModel(), this);
        }

        @Override
        protected void tableMouseClicked(MouseEvent e, int row) {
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
     * Memory variant: removal targets dataMemory, and clicks do not touch popupShow.
     */
    private class MemoryXTable extends IDXTable {

        public MemoryXTable(int Rows, Integer Columns, String Hidden, Project project, String fileName, String inputTableID, String dataType) {
            super(Rows, Columns, Hidden, project, fileName, inputTableID, dataType);
        }

        @Override
        protected void removeSelectedRows() {
            removeRows(getSelectedRows(), datas.dataMemory, (VariablesEditorTableModel) getModel(), this);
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
     * memoryS variant: removal targets dataMemoryS, and clicks do not touch popupShow.
     */
    private class MemorySXTable extends IDXTable {

        public MemorySXTable(int Rows, Integer Columns, String Hidden, Project project, String fileName, String inputTableID, String dataType) {
            super(Rows, Columns, Hidden, project, fileName, inputTableID, dataType);
        }

        @Override
        protected void removeSelectedRows() {
            removeRows(getSelectedRows(), datas.dataMemoryS, (VariablesEditorTableModel) getModel(), this);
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
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form builder code run from the constructor. project, prefix, view and the table IDs must
        // already hold values, because the variable tables are built with them.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jTabbedPaneMain = new javax.swing.JTabbedPane();
        jPanelInput = new javax.swing.JPanel();
        jScrollPaneInput = new javax.swing.JScrollPane();
        // Input and output tables receive prefix+view and their table ID; both memory tables
        // receive null for these two arguments.
        jTableInput = new InputXTable(13, 2, "1,2", project, prefix + view, inputTableID, "1");
        jPanelOutput = new javax.swing.JPanel();
        jScrollPaneOutput = new javax.swing.JScrollPane();
        jTableOutput = new OutputXTable(13, 2, "1,2", project, prefix + view, outputTableID, "1");
        jPanelMemory = new javax.swing.JPanel();
        jScrollPaneMemory = new javax.swing.JScrollPane();
        jTableMemory = new MemoryXTable(13, -1, "", project, null, null, "1");
        jPanelMemoryS = new javax.swing.JPanel();
        jScrollPaneMemoryS = new javax.swing.JScrollPane();
        jTableMemoryS = new MemorySXTable(13, -1, "1", project, null, null, "1");
        jPanelObject = new javax.swing.JPanel();
        jPanelInclude = new javax.swing.JPanel();
        jRadioButtonCSS = new javax.swing.JRadioButton();
        jRadioButtonJS = new javax.swing.JRadioButton();
        jLabelDirAkt = new javax.swing.JLabel();
        jSplitPaneData = new javax.swing.JSplitPane();
        jPanelLeft = new javax.swing.JPanel();
        jPanelDir = new javax.swing.JPanel();
        jButtonNewDir = new org.renvimex.hmi.buttons.CustomButton().Add();
        jButtonDelDir = new org.renvimex.editor.buttons.CustomButton().Del();
        jPanelRight = new javax.swing.JPanel();
        jPanelFile = new javax.swing.JPanel();
        jButtonImport = new org.renvimex.hmi.buttons.CustomButton("import");
        jButtonDelFile = new org.renvimex.editor.buttons.CustomButton().Del();
        jButtonNewFile = new org.renvimex.hmi.buttons.CustomButton().Add();
        jPanelRemoteInclude = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTableRemoteIncludes = new org.renvimex.datamodule.table.AlternateJTable();
        jTextFieldUrl = new javax.swing.JTextField();
        jButtonAdd = new org.renvimex.editor.buttons.CustomButton().Add();
        jButtonRemove = new org.renvimex.editor.buttons.CustomButton("kos16");

        jTabbedPaneMain.setOpaque(true);
        jTabbedPaneMain.setPreferredSize(new java.awt.Dimension(200, 214));
        jTabbedPaneMain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneMainStateChanged(evt);
            }
        });

        // Temporary four-column model; createTableModel replaces it before the panel is used, as
        // it does for the other three variable tables.
        jTableInput.setModel(new javax.swing.table.DefaultTableModel(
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
        jTableInput.setEditingColumn(0);
        jTableInput.setEditingRow(0);
        jTableInput.setGridColor(new java.awt.Color(204, 204, 204));
        jTableInput.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jTableInput.setRowHeight(20);
        // Single-interval selection means a table's selected rows always form one contiguous
        // range, which is the range removeRows and copy receive.
        jTableInput.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jTableInput.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jTableInputComponentResized(evt);
            }
        });
        jScrollPaneInput.setViewportView(jTableInput);

        javax.swing.GroupLayout jPanelInputLayout = new javax.swing.GroupLayout(jPanelInput);
        jPanelInput.setLayout(jPanelInputLayout);
        jPanelInputLayout.setHorizontalGroup(
            jPanelInputLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneInput, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
        );
        jPanelInputLayout.setVerticalGroup(
            jPanelInputLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneInput, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
        );

        // Tabs are added in the order input, output, memory, memoryS, object, include, remote
        // include; showVariablesNo uses the first four indexes.
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelInput.TabConstraints.tabTitle"), jPanelInput); // NOI18N

        jTableOutput.setModel(new javax.swing.table.DefaultTableModel(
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
        jTableOutput.setCellSelectionEnabled(true);
        jTableOutput.setEditingColumn(0);
        jTableOutput.setEditingRow(0);
        jTableOutput.setGridColor(new java.awt.Color(204, 204, 204));
        jTableOutput.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jTableOutput.setRowHeight(20);
        jTableOutput.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jTableOutput.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jTableOutputComponentResized(evt);
            }
        });
        jScrollPaneOutput.setViewportView(jTableOutput);

        javax.swing.GroupLayout jPanelOutputLayout = new javax.swing.GroupLayout(jPanelOutput);
        jPanelOutput.setLayout(jPanelOutputLayout);
        jPanelOutputLayout.setHorizontalGroup(
            jPanelOutputLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneOutput, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
        );
        jPanelOutputLayout.setVerticalGroup(
            jPanelOutputLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneOutput, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
        );

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelOutput.TabConstraints.tabTitle"), jPanelOutput); // NOI18N

        jTableMemory.setModel(new javax.swing.table.DefaultTableModel(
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
        jTableMemory.setCellSelectionEnabled(true);
        jTableMemory.setEditingColumn(0);
        jTableMemory.setEditingRow(0);
        jTableMemory.setGridColor(new java.awt.Color(204, 204, 204));
        jTableMemory.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jTableMemory.setRowHeight(20);
        jTableMemory.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jTableMemory.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jTableMemoryComponentResized(evt);
            }
        });
        jScrollPaneMemory.setViewportView(jTableMemory);

        javax.swing.GroupLayout jPanelMemoryLayout = new javax.swing.GroupLayout(jPanelMemory);
        jPanelMemory.setLayout(jPanelMemoryLayout);
        jPanelMemoryLayout.setHorizontalGroup(
            jPanelMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneMemory, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
        );
        jPanelMemoryLayout.setVerticalGroup(
            jPanelMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneMemory, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
        );

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelMemory.TabConstraints.tabTitle"), jPanelMemory); // NOI18N

        jTableMemoryS.setModel(new javax.swing.table.DefaultTableModel(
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
        jTableMemoryS.setCellSelectionEnabled(true);
        jTableMemoryS.setEditingColumn(0);
        jTableMemoryS.setEditingRow(0);
        jTableMemoryS.setGridColor(new java.awt.Color(204, 204, 204));
        jTableMemoryS.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jTableMemoryS.setRowHeight(20);
        jTableMemoryS.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jTableMemoryS.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jTableMemorySComponentResized(evt);
            }
        });
        jScrollPaneMemoryS.setViewportView(jTableMemoryS);

        javax.swing.GroupLayout jPanelMemorySLayout = new javax.swing.GroupLayout(jPanelMemoryS);
        jPanelMemoryS.setLayout(jPanelMemorySLayout);
        jPanelMemorySLayout.setHorizontalGroup(
            jPanelMemorySLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneMemoryS, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
        );
        jPanelMemorySLayout.setVerticalGroup(
            jPanelMemorySLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneMemoryS, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
        );

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelMemoryS.TabConstraints.tabTitle"), jPanelMemoryS); // NOI18N

        javax.swing.GroupLayout jPanelObjectLayout = new javax.swing.GroupLayout(jPanelObject);
        jPanelObject.setLayout(jPanelObjectLayout);
        jPanelObjectLayout.setHorizontalGroup(
            jPanelObjectLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 576, Short.MAX_VALUE)
        );
        jPanelObjectLayout.setVerticalGroup(
            jPanelObjectLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 199, Short.MAX_VALUE)
        );

        // The object tab is index 4 and the constructor may remove it, which moves the two include
        // tabs down by one.
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelObject.TabConstraints.tabTitle"), jPanelObject); // NOI18N

        buttonGroup1.add(jRadioButtonCSS);
        jRadioButtonCSS.setText(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jRadioButtonCSS.text")); // NOI18N
        jRadioButtonCSS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonCSSActionPerformed(evt);
            }
        });

        buttonGroup1.add(jRadioButtonJS);
        // JS is preselected, so getTypeDir first yields the js subfolder.
        jRadioButtonJS.setSelected(true);
        jRadioButtonJS.setText(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jRadioButtonJS.text")); // NOI18N
        jRadioButtonJS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonJSActionPerformed(evt);
            }
        });

        jLabelDirAkt.setText(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jLabelDirAkt.text")); // NOI18N

        jSplitPaneData.setDividerLocation(180);

        jPanelDir.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelDir.border.title"))); // NOI18N
        jPanelDir.setLayout(new java.awt.BorderLayout());

        jButtonNewDir.setText(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonNewDir.text")); // NOI18N
        jButtonNewDir.setMargin(new java.awt.Insets(2, 6, 2, 6));
        jButtonNewDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNewDirActionPerformed(evt);
            }
        });

        jButtonDelDir.setText(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonDelDir.text")); // NOI18N
        jButtonDelDir.setMargin(new java.awt.Insets(2, 6, 2, 6));
        jButtonDelDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDelDirActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelLeftLayout = new javax.swing.GroupLayout(jPanelLeft);
        jPanelLeft.setLayout(jPanelLeftLayout);
        jPanelLeftLayout.setHorizontalGroup(
            jPanelLeftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLeftLayout.createSequentialGroup()
                .addComponent(jPanelDir, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1))
            .addGroup(jPanelLeftLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jButtonNewDir)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDelDir)
                .addContainerGap(101, Short.MAX_VALUE))
        );

        jPanelLeftLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDelDir, jButtonNewDir});

        jPanelLeftLayout.setVerticalGroup(
            jPanelLeftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLeftLayout.createSequentialGroup()
                .addComponent(jPanelDir, javax.swing.GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addGroup(jPanelLeftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonDelDir)
                    .addComponent(jButtonNewDir))
                .addGap(2, 2, 2))
        );

        jPanelLeftLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDelDir, jButtonNewDir});

        jSplitPaneData.setLeftComponent(jPanelLeft);

        jPanelFile.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelFile.border.title"))); // NOI18N
        jPanelFile.setLayout(new java.awt.BorderLayout());

        jButtonImport.setText(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonImport.text")); // NOI18N
        jButtonImport.setMargin(new java.awt.Insets(2, 6, 2, 6));
        jButtonImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonImportActionPerformed(evt);
            }
        });

        jButtonDelFile.setText(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonDelFile.text")); // NOI18N
        jButtonDelFile.setMargin(new java.awt.Insets(2, 6, 2, 6));
        jButtonDelFile.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                jButtonDelFileAncestorAdded(evt);
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        jButtonDelFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDelFileActionPerformed(evt);
            }
        });

        jButtonNewFile.setText(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonNewFile.text")); // NOI18N
        jButtonNewFile.setMargin(new java.awt.Insets(2, 6, 2, 6));
        jButtonNewFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNewFileActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelRightLayout = new javax.swing.GroupLayout(jPanelRight);
        jPanelRight.setLayout(jPanelRightLayout);
        jPanelRightLayout.setHorizontalGroup(
            jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelFile, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanelRightLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jButtonNewFile)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDelFile)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 225, Short.MAX_VALUE)
                .addComponent(jButtonImport)
                .addGap(2, 2, 2))
        );

        jPanelRightLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDelFile, jButtonImport, jButtonNewFile});

        jPanelRightLayout.setVerticalGroup(
            jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRightLayout.createSequentialGroup()
                .addComponent(jPanelFile, javax.swing.GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addGroup(jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonImport)
                    .addComponent(jButtonNewFile)
                    .addComponent(jButtonDelFile))
                .addGap(2, 2, 2))
        );

        jPanelRightLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDelFile, jButtonImport, jButtonNewFile});

        jSplitPaneData.setRightComponent(jPanelRight);

        javax.swing.GroupLayout jPanelIncludeLayout = new javax.swing.GroupLayout(jPanelInclude);
        jPanelInclude.setLayout(jPanelIncludeLayout);
        jPanelIncludeLayout.setHorizontalGroup(
            jPanelIncludeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelIncludeLayout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(jRadioButtonJS)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonCSS)
                .addGap(18, 18, 18)
                .addComponent(jLabelDirAkt)
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(jPanelIncludeLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jSplitPaneData)
                .addGap(4, 4, 4))
        );
        jPanelIncludeLayout.setVerticalGroup(
            jPanelIncludeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelIncludeLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelIncludeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonCSS)
                    .addComponent(jRadioButtonJS)
                    .addComponent(jLabelDirAkt, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(jSplitPaneData)
                .addGap(4, 4, 4))
        );

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelInclude.TabConstraints.tabTitle"), jPanelInclude); // NOI18N

        // Temporary one-column model; the constructor replaces it with MyTableModel after the
        // includes are loaded.
        jTableRemoteIncludes.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null},
                {null},
                {null},
                {null}
            },
            new String [] {
                "http javascript"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jTableRemoteIncludes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane3.setViewportView(jTableRemoteIncludes);

        jTextFieldUrl.setText(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jTextFieldUrl.text")); // NOI18N

        jButtonAdd.setText(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonRemove.setText(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jButtonRemove.text")); // NOI18N
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelRemoteIncludeLayout = new javax.swing.GroupLayout(jPanelRemoteInclude);
        jPanelRemoteInclude.setLayout(jPanelRemoteIncludeLayout);
        jPanelRemoteIncludeLayout.setHorizontalGroup(
            jPanelRemoteIncludeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRemoteIncludeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTextFieldUrl, javax.swing.GroupLayout.PREFERRED_SIZE, 298, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 110, Short.MAX_VALUE)
                .addComponent(jButtonAdd)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonRemove)
                .addContainerGap())
            .addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.TRAILING)
        );

        jPanelRemoteIncludeLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonRemove});

        jPanelRemoteIncludeLayout.setVerticalGroup(
            jPanelRemoteIncludeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRemoteIncludeLayout.createSequentialGroup()
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelRemoteIncludeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldUrl, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonAdd)
                    .addComponent(jButtonRemove))
                .addGap(6, 6, 6))
        );

        jPanelRemoteIncludeLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonRemove});


        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(VariablesEditorJSPanel.class, "VariablesEditorJSPanel.jPanelRemoteInclude.TabConstraints.tabTitle"), jPanelRemoteInclude); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jTabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each variable table's resize handler keeps its selected row visible.
     */
    private void jTableInputComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jTableInputComponentResized
        scrollInputToSelection();
    }//GEN-LAST:event_jTableInputComponentResized

    private void jTabbedPaneMainStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPaneMainStateChanged
        popupShow = false;
    }//GEN-LAST:event_jTabbedPaneMainStateChanged

    private void jTableOutputComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jTableOutputComponentResized
        scrollOutputToSelection();
    }//GEN-LAST:event_jTableOutputComponentResized

    private void jTableMemoryComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jTableMemoryComponentResized
        scrollMemoryToSelection();
    }//GEN-LAST:event_jTableMemoryComponentResized

    private void jTableMemorySComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jTableMemorySComponentResized
        scrollMemorySToSelection();
    }//GEN-LAST:event_jTableMemorySComponentResized

    private void jButtonNewDirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNewDirActionPerformed
        createDirectory();
    }//GEN-LAST:event_jButtonNewDirActionPerformed

    private void jButtonDelDirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDelDirActionPerformed
        deleteDirectory();
    }//GEN-LAST:event_jButtonDelDirActionPerformed

    private void jButtonImportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonImportActionPerformed
        importFile();
    }//GEN-LAST:event_jButtonImportActionPerformed

    private void jButtonDelFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDelFileActionPerformed
        deleteFile();
    }//GEN-LAST:event_jButtonDelFileActionPerformed

    private void jButtonNewFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNewFileActionPerformed
        createFile();
    }//GEN-LAST:event_jButtonNewFileActionPerformed

    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
        addRemoteInclude();
    }//GEN-LAST:event_jButtonAddActionPerformed

    private void jRadioButtonJSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonJSActionPerformed
        selectJsMode();
    }//GEN-LAST:event_jRadioButtonJSActionPerformed

    private void jRadioButtonCSSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonCSSActionPerformed
        selectCssMode();
    }//GEN-LAST:event_jRadioButtonCSSActionPerformed

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveActionPerformed
        removeRemoteInclude();
    }//GEN-LAST:event_jButtonRemoveActionPerformed

    private void jButtonDelFileAncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_jButtonDelFileAncestorAdded
    }//GEN-LAST:event_jButtonDelFileAncestorAdded

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonDelDir;
    private javax.swing.JButton jButtonDelFile;
    private javax.swing.JButton jButtonImport;
    private javax.swing.JButton jButtonNewDir;
    private javax.swing.JButton jButtonNewFile;
    private javax.swing.JButton jButtonRemove;
    private javax.swing.JLabel jLabelDirAkt;
    private javax.swing.JPanel jPanelDir;
    private javax.swing.JPanel jPanelFile;
    private javax.swing.JPanel jPanelInclude;
    private javax.swing.JPanel jPanelInput;
    private javax.swing.JPanel jPanelLeft;
    private javax.swing.JPanel jPanelMemory;
    private javax.swing.JPanel jPanelMemoryS;
    private javax.swing.JPanel jPanelObject;
    private javax.swing.JPanel jPanelOutput;
    private javax.swing.JPanel jPanelRemoteInclude;
    private javax.swing.JPanel jPanelRight;
    private javax.swing.JRadioButton jRadioButtonCSS;
    private javax.swing.JRadioButton jRadioButtonJS;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPaneInput;
    private javax.swing.JScrollPane jScrollPaneMemory;
    private javax.swing.JScrollPane jScrollPaneMemoryS;
    private javax.swing.JScrollPane jScrollPaneOutput;
    private javax.swing.JSplitPane jSplitPaneData;
    private javax.swing.JTabbedPane jTabbedPaneMain;
    private javax.swing.JTable jTableInput;
    private javax.swing.JTable jTableMemory;
    private javax.swing.JTable jTableMemoryS;
    private javax.swing.JTable jTableOutput;
    private javax.swing.JTable jTableRemoteIncludes;
    private javax.swing.JTextField jTextFieldUrl;
    // End of variables declaration//GEN-END:variables

    public Component getGui(File[] txtFiles, boolean isDir) {
        // In directory mode, a '..' entry comes first unless fileAkt already is the type
        // directory, e.g. two subfolders give three entries with '..' at index 0. The list is
        // stored in fileList1 or fileList2 and returned inside a scroll pane for the caller to
        // place.
        File[] kk;
        if (isDir) {
            if (getTypeDir().getPath().equals(fileAkt.getPath())) {
                kk = txtFiles;
            } else {
                kk = new File[txtFiles.length + 1];
                kk[0] = new File("..");
                for (int i = 0; i < txtFiles.length; i++) {
                    kk[i + 1] = txtFiles[i];
                }
            }
        } else {
            kk = txtFiles;
        }

        final JList list = new JList(kk);
        if (!isDir) {
            fileList2 = list;

            list.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    // A double click opens the file in a newEditorTopComponent keyed by 'project
                    // name/js/file name', or just '/js/file name' without a project. If an editor
                    // with that key is already open, it is brought to front and no second one is
                    // opened.
                    if (evt.getClickCount() == 2) {
                        boolean exists = false;
                        File f = (File) list.getSelectedValue();
                        String tcName = (project != null ? project.getName() : "") + "/js/" + f.getName();
                        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                        for (Mode mode : modes) {
                            TopComponent[] opened = WindowManager.getDefault().getOpenedTopComponents(mode);
                            for (TopComponent tc : opened) {
                                if (tc.getClass() == newEditorTopComponent.class) {
                                    if (((newEditorTopComponent) tc).tcName.equals(tcName)) {
                                        exists = true;
                                        tc.open();
                                        tc.requestActive();
                                        break;
                                    }
                                }
                            }
                        }

                        if (!exists) {
                            newEditorTopComponent editButtonTC = new newEditorTopComponent();
                            editButtonTC.setParameters(f.getAbsolutePath(), false, false, true, false, true);
                            editButtonTC.tcName = tcName;
                            editButtonTC.open();
                            editButtonTC.requestActive();
                        }
                    }
                }
            });
        } else {
            fileList1 = list;

            list.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    // '..' moves fileAkt to its parent, any other entry moves into that folder,
                    // and both lists and the label are then rebuilt.
                    if (evt.getClickCount() == 2) {
                        File f = (File) list.getSelectedValue();
                        if (f.getName().equalsIgnoreCase("..")) {
                            fileAkt = fileAkt.getParentFile();
                        } else {
                            fileAkt = f;
                        }
                        refreshFileLists();
                    }
                }
            });
        }
        // File lists wrap horizontally and fit as many rows as the space allows (-1); directory
        // lists show 9 rows.
        list.setCellRenderer(new FileRenderer(!isDir));
        if (!isDir) {
            list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
            list.setVisibleRowCount(-1);
        } else {
            list.setVisibleRowCount(9);
        }
        return new JScrollPane(list);
    }

    /**
     * The edited file's folder; js and css live below it, and the directory label shows paths
     * relative to it.
     */
    private final File fInit;
    /**
     * Folder currently browsed; it starts as the very same object as fInit, which getCurrentDir
     * relies on.
     */
    private File fileAkt;

    /**
     * Lets listFiles return only regular files, for the file list.
     */
    private final class FileOnlyFilter implements FileFilter {

        private FileOnlyFilter() {
        }

        @Override
        public boolean accept(File file) {
            return file.isFile();
        }
    }

    /**
     * Lets listFiles return only folders, for the directory list.
     */
    private final class DirectoryFilter implements FileFilter {

        private DirectoryFilter() {
        }

        @Override
        public boolean accept(File file) {
            return file.isDirectory();
        }
    }

    /**
     * Shows only the file name, with a bundled file or directory icon; if loading the icon throws,
     * the platform icon from FileSystemView is used instead. Only file entries get the 3-pixel
     * padding.
     */
    private class FileRenderer extends DefaultListCellRenderer {

        private final boolean flist;
        private final Border padBorder = new EmptyBorder(3, 3, 3, 3);

        FileRenderer(boolean flist) {
            this.flist = flist;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            JLabel label = (JLabel) comp;
            File file = (File) value;
            label.setText(file.getName());
            javax.swing.Icon icon;
            try {
                java.awt.Image img = ImageUtilities.loadImage("/org/renvimex/editor/icon/" + (flist ? "file" : "directory") + ".svg");
                icon = ImageUtilities.image2Icon(img);
            } catch (Exception e) {
                FileSystemView fsv = FileSystemView.getFileSystemView();
                icon = fsv.getSystemIcon(file);
            }
            label.setIcon(icon);
            if (flist) {
                label.setBorder(padBorder);
            }
            return label;
        }

    }

    private File getCurrentDir() {
        // == compares references: only while fileAkt is the very object stored in fInit does this
        // return the type directory. Once navigation assigns another File, fileAkt is returned as
        // it is.
        if (fileAkt == fInit) {
            return getTypeDir();
        }
        return fileAkt;
    }

    private File getTypeDir() {
        // Rebuilt on each call from fInit and the css radio state, so it always reflects the
        // current selection.
        return new File(fInit, jRadioButtonCSS.isSelected() ? "css" : "js");
    }

    private void refreshFileLists() {
        // Creates the current directory when it is missing, then replaces the contents of both
        // list panels with newly built lists; validate lays them out again.
        if (!getCurrentDir().exists()) {
            getCurrentDir().mkdirs();
        }
        Component fileList = getGui(getCurrentDir().listFiles(new DirectoryFilter()), true);
        fileList.setPreferredSize(new Dimension(100, 50));
        jPanelDir.removeAll();
        jPanelDir.add(fileList);
        jPanelDir.repaint();

        fileList = getGui(getCurrentDir().listFiles(new FileOnlyFilter()), false);
        fileList.setPreferredSize(new Dimension(375, 50));
        jPanelFile.removeAll();
        jPanelFile.add(fileList);
        jPanelFile.repaint();

        validate();

        // The label shows fileAkt relative to fInit with forward slashes, e.g. fInit C:\p\v and
        // fileAkt C:\p\v\js\lib show 'js/lib'.
        jLabelDirAkt.setText(String.format(bundle.getString("VariablesEditorJSPanel.jLabelDirAkt.text"),
                fileAkt.getAbsolutePath().substring(fInit.getAbsolutePath().length() + 1).replace("\\", "/")));

    }

    /**
     * One column with one row per remote include. It reads remoteIncludes on every call, so a list
     * replaced by loadExternalIncludes is picked up without a new model. getColumnClass uses the
     * class of the first row's value.
     */
    private class MyTableModel extends AbstractTableModel {

        private final String[] columnNames = {
            "Remote HTTP js"
        };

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
     * Directory list last built by getGui in directory mode; deleteDirectory reads its selection.
     */
    private JList fileList1;

    /**
     * Remote include URLs, kept in the order they were added and stored as a JSON array of
     * strings.
     */
    private List<String> remoteIncludes = new ArrayList<>();

    /**
     * Reads externalJSIncludes.json from the project folder, e.g. a file holding ["a.js","b.js"]
     * gives two rows. With a missing file or no project, the current list stays. Read or parse
     * errors are printed through data.printStackTrace and also leave the list as it was.
     */
    public void loadExternalIncludes() {
        if (project != null) {
            File ppfile = new File(project.getPathProj(), "externalJSIncludes.json");
            if (ppfile.exists()) {
                try {
                    String json = FileUtils.readFileToString(ppfile, "UTF-8");
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    remoteIncludes = new Gson().fromJson(json, type);
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * Rewrites the whole file from the list after each change. Without a project nothing is
     * written, and write failures are ignored.
     */
    public void saveExternalIncludes() {
        if (project != null) {
            File ppfile = new File(project.getPathProj(), "externalJSIncludes.json");
            String json = new Gson().toJson(remoteIncludes);
            try {
                FileUtils.writeStringToFile(ppfile, json, "UTF-8");
            } catch (IOException ex) {
            }
        }
    }
}
