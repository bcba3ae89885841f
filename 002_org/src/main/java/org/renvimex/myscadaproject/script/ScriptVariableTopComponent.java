/*
 * Shows one named script variable table of a project as an editable grid and writes edits back
 * into the project's script and tag data. The constructor runs initialize, which builds the
 * VarXTable through createComponents and then binds a VariableTableModel and sets up the columns
 * in setTable. The table calls back into this window through its hooks: testText goes to
 * validateText before a cell value is accepted, tableSave rebuilds the tag list with collectTags
 * and writes the scripts, and the paste hooks take a snapshot, normalize the pasted rows and then
 * fix tag reference counts. The variableTableModel, variables, tagAdd and scriptVariablesBefore
 * fields carry state between these callbacks. When type, size or initial value change,
 * propagateTagChange copies them into other tables that use the same tag and redraws their open
 * windows.
 */
package org.renvimex.myscadaproject.script;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectData.paramsData;
import org.renvimex.datamodule.ProjectData.scriptVariables;
import org.renvimex.datamodule.ProjectData.scriptVariablesTag;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.TextAreaRenderer;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AddRowTableSorter;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.datamodule.table.VariableTableModel;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.myscadaproject.ProjectTopComponent;
import org.renvimex.myscadaproject.dialogs.ColorTableCellRenderer;
import org.renvimex.myscadaproject.editors.NumberCellEditor;
import org.renvimex.myscadaproject.node.ElementNode;
import org.renvimex.myscadaproject.node.PartNode;
import org.renvimex.myscadaproject.node.ProjectNode;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * NetBeans window registered under the preferred ID "ScriptVariableTopComponent" and never
 * persisted. It also acts as an ExplorerManager.Provider, so the project tree selection can follow
 * whichever table window is active.
 */
@TopComponent.Description(preferredID = "ScriptVariableTopComponent", iconBase = "org/renvimex/myscadaproject/icon/scriptVariable.png", persistenceType = TopComponent.PERSISTENCE_NEVER)
public class ScriptVariableTopComponent extends TopComponent implements ExplorerManager.Provider {

        /**
         * Gives this window its lookup through ExplorerUtils. componentActivated sets its root to
         * the tree node of the table shown here.
         */
        private final ExplorerManager explorerManager = new ExplorerManager();
        /**
         * Set only by the two-argument constructor. initialize and most other methods dereference
         * it without a null check.
         */
        private Project project = null;
        /**
         * Created on the first setTable call and reused by every later redraw, so the
         * VariableTableModel constructor sees variables only on that first call.
         */
        private VariableTableModel variableTableModel = null;
        /**
         * Key passed to getTableIndex. It is also the suffix of the "script:" view string and of
         * the reference owner used when tag references are counted.
         */
        public String variableName = "";
        private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle");
        /**
         * Holds the contents of the trailing add row between collectTags runs. Its name and tag
         * are cleared at the start of each run and refilled from the empty row.
         */
        private final scriptVariablesTag tagAdd = new scriptVariablesTag("", "", "1", "Numeric", "0", "");

        /**
         * Copy of the stored table taken just before a paste. pasteFromClipboardAfter uses it to
         * decrement references of the tags the table held before the paste.
         */
        private scriptVariables scriptVariablesBefore = null;
        /**
         * Table found by the latest setTable call, or null when variableName is not in the list.
         * validateText reads its tags by model row.
         */
        private scriptVariables variables = null;
        /**
         * Passed as the first argument when the VarXTable is built. initialize sets it to 0 when
         * the table exists and its runninghours flag is false, and otherwise it stays 15.
         */
        private int isPopup = 15;


        /**
         * Leaves project null and variableName empty before calling initialize.
         */
        public ScriptVariableTopComponent() {
                initialize();
        }

        /**
         * Stores the project and table name first, because initialize needs both to find the table
         * and to build the tooltip.
         */
        public ScriptVariableTopComponent(final Project project, final String variable) {
                this.project = project;
                this.variableName = variable;
                initialize();
        }

        /**
         * The order matters here. isPopup must be decided before createComponents, because the
         * VarXTable receives it in its constructor. setTable and setDefConnection need the table
         * that createComponents builds.
         */
        private void initialize() {
                int i;
                scriptVariables scriptVariable;

                // If the lookup or the list access throws, the exception is swallowed and isPopup
                // keeps its default of 15.
                try {
                        if((i = getTableIndex(variableName)) >= 0) {
                                scriptVariable = getTables().get(i);

                                if(!scriptVariable.runninghours) {
                                        isPopup = 0;
                                }
                        }
                } catch (Exception ex) {
                }

                createComponents();
                setName(NbBundle.getMessage(ScriptVariableTopComponent.class, "CTL_ScriptVariableTopComponent"));
                // For a project path "/p/proj" and table "Tank", the tooltip on Unix reads
                // "/p/proj/Script Variables/Tank".
                setToolTipText(project.getPathProj() + File.separator + "Script Variables" + File.separator + variableName);

                // Publishes the explorer manager's nodes and this component's action map as the
                // window's lookup.
                associateLookup(ExplorerUtils.createLookup(explorerManager, getActionMap()));

                // Replaces the placeholder model from createComponents with the VariableTableModel
                // and sets up the columns.
                setTable();

                ((VarXTable) jXTableVariable).setDefConnection(getConnection());

                // Any component can redraw this table by firing a property change named
                // "renvimexRedrawTable" on it.
                this.addPropertyChangeListener(new PropertyChangeListener() {

                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                                if(evt.getPropertyName().equals("renvimexRedrawTable")) {
                                        setTable();
                                }
                        }
                });

                // A fresh AddRowTableSorter is installed here and again on every setTable call,
                // always built on the current model.
                AddRowTableSorter sorter = new AddRowTableSorter(jXTableVariable.getModel());
                jXTableVariable.setRowSorter(sorter);

                jXTableVariable.setGridColor(ProjectDataConstants.tableGridColor);
        }

        /** The tables this window edits; PlcVariableTopComponent edits the PLC tables. */
        List<scriptVariables> getTables() {
                // Returns the live list held in the project data, so changes to its elements go
                // straight into what writeScripts saves.
                return project.getData().scripts.variablesScript;
        }

        int getTableIndex(String name) {
                // Callers treat a negative result as "no table with this name" and skip their work
                // in that case.
                return project.getData().scriptVariablesScriptIndex(name);
        }

        /** Connection of the table's tags. */
        String getConnection() {
                // Connection suffix for this window's tags. The paste handler forces it after "@"
                // in each tag, and it is also passed to the tag database dialog.
                return "script";
        }

        /** PLC tables have no initial value column (VariableTableModel isPlc layout). */
        boolean isPlc() {
                // With false here, the offset off is 0 everywhere: column 5 holds the initial
                // value and columns 6 to 8 are hidden.
                return false;
        }

        String getTablesNodeName() {
                // Name of the element node under "Scripts" that componentActivated looks for when
                // it syncs the project tree.
                return "Script Variables Tables";
        }

        @Override
        public HelpCtx getHelpCtx() {
                // No help context is offered for this window.
                return null;
        }

        public String getVariableName() {
                return variableName;
        }

        public Project getProject() {
                return project;
        }

        /**
         * Updates only the name and the table's view string. The model is not reloaded until
         * setTable runs again.
         */
        public void setTableName(String variable) {
                variableName = variable;
                ((VarXTable) jXTableVariable).setView("script:" + variableName);                
        }

        /**
         * Walks the rows in view order and reads the tag text in column 2. The first row whose
         * text contains alias is selected, scrolled into view, and the search stops there. An
         * alias such as "tank" therefore also matches "tank1@script".
         */
        public void selectRowTag(String alias) {
                String v;

                for(int i = 0; i < jXTableVariable.getRowCount(); i++) {

                        if((alias.startsWith("=") &&
                                (v = (String) jXTableVariable.getValueAt(i, 2)).equals(alias)) ||
                                ((String) jXTableVariable.getValueAt(i, 2)).contains(alias)) {

                                ((IDXTable) jXTableVariable).selectRow(i);
                                // Scrolls the viewport so that the first cell of the matched row
                                // is visible.
                                jScrollPaneVariable.getViewport().scrollRectToVisible(jXTableVariable.getCellRect(i, 0, true));
                                break;
                        }
                }
        }

        /**
         * Redraws the grid and keeps the user's view. It saves the selected row, the sort keys and
         * the column widths, rebinds the model with a new sorter, and restores all three
         * afterwards. The column editors, renderers and widths are set up again on every call.
         */
        public void setTable() {
                int idx = getTableIndex(variableName);

                // Read before setModel and setRowSorter run, because those calls clear the
                // selection.
                int row = jXTableVariable.getSelectedRow();
                List<? extends RowSorter.SortKey> viewtable = null;

                try {
                        AddRowTableSorter rowSorter = (AddRowTableSorter) jXTableVariable.getRowSorter();
                        // If there is no sorter or it is not an AddRowTableSorter, the exception
                        // is swallowed and viewtable stays null, so no sort order is restored.
                        viewtable = rowSorter.getSortKeys();

                } catch (Exception ex) {
                }

                // Keeps the old column objects so that their widths can be copied back once the
                // columns have been rebuilt.
                List<TableColumn> columns = jXTableVariable.getColumns();

                variables = null;

                if(idx >= 0) {

                        variables = getTables().get(idx);
                }

                // Created only once; a later call with a different table index still rebinds this
                // same model instance.
                if(variableTableModel == null) {
                        variableTableModel = new VariableTableModel(project, variables, isPlc());
                }

                jXTableVariable.setModel(variableTableModel);
                jXTableVariable.getTableHeader().setReorderingAllowed(false);
                // Removes the old sorter before the new one is installed, so no sorter remains
                // bound to the previous model.
                jXTableVariable.setRowSorter(null);
                jXTableVariable.setAutoCreateRowSorter(false);
                jXTableVariable.setGridColor(ProjectDataConstants.tableGridColor);
                // Makes JTable stop the cell editor when focus leaves the table, so a half-typed
                // value is not left in the editor.
                jXTableVariable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

                AddRowTableSorter sorter = new AddRowTableSorter(jXTableVariable.getModel());
                sorter.setRowFilter(null);
                jXTableVariable.setRowSorter(sorter);
                
                // Puts the saved sort keys back onto the new sorter. Any failure is logged through
                // data.printStackTrace.
                if(viewtable != null) {
                        try {
                                RowSorter<? extends TableModel> rowSorter3 = jXTableVariable.getRowSorter();
                                AddRowTableSorter rowSorter = (AddRowTableSorter) rowSorter3;
                                rowSorter.setSortKeys(viewtable);
                        } catch (Exception ex) {
                                data.printStackTrace(ex);
                        }
                }

                // The saved index is reapplied as a view index. If the table now has fewer rows,
                // setRowSelectionInterval throws; the exception is ignored, but the scroll still
                // runs.
                if(row >= 0) {
                        try {
                                jXTableVariable.setRowSelectionInterval(row, row);
                        } catch (Exception e) {
                        }
                        jScrollPaneVariable.getViewport().scrollRectToVisible(jXTableVariable.getCellRect(row, 0, true));
                }

                // Editor for the type column. Its items are localized labels, which collectTags
                // and propagateTagChange map back to "String", "Array" or "Numeric".
                JComboBox cbox = new JComboBox();
                cbox.setFocusable(false);

                cbox.addItem(bundle.getString("TYPE-Numeric"));
                cbox.addItem(bundle.getString("TYPE-String"));
                cbox.addItem(bundle.getString("TYPE-Array"));

                // When the combo is shown as an editor, focus is requested later through
                // invokeLater, so it arrives after the table has finished placing the editor.
                cbox.addComponentListener(new ComponentAdapter() {

                        @Override
                        public void componentShown(final ComponentEvent e) {
                                SwingUtilities.invokeLater(new Runnable() {

                                        private JComponent source;

                                        {
                                                // Instance initializer of the anonymous Runnable. It
                                                // captures the event source, so run() can request
                                                // focus on the shown combo.
                                                this.source = (JComponent) e.getSource();
                                        }

                                        @Override
                                        public void run() {
                                                source.requestFocus();
                                        }
                                });
                        }
                });

                TableColumn tableColumn;

                // Column 0 is fixed at 20 pixels and drawn by a color renderer.
                tableColumn = jXTableVariable.getColumnModel().getColumn(0);
                tableColumn.setMinWidth(20);
                tableColumn.setMaxWidth(20);
                tableColumn.setCellRenderer(new ColorTableCellRenderer());

                // Column 1 holds the alias name, which collectTags passes as the first constructor
                // argument and validateText checks.
                tableColumn = jXTableVariable.getColumnModel().getColumn(1);
                tableColumn.setCellEditor(new NumberCellEditor(3));
                // Column 2 holds the tag, which selectRowTag searches and propagateTagChange
                // matches across tables.
                tableColumn = jXTableVariable.getColumnModel().getColumn(2);
                tableColumn.setCellRenderer(new TextAreaRenderer(project, null));
                // Column 3 holds the type. Its width is limited to 80–100 pixels and it is edited
                // through the combo built above.
                tableColumn = jXTableVariable.getColumnModel().getColumn(3);
                tableColumn.setMinWidth(80);
                tableColumn.setMaxWidth(100);
                tableColumn.setWidth(80);

                tableColumn.setCellEditor(new DefaultCellEditor(cbox));

                // Column 4 holds the size. collectTags later reduces it to a positive integer.
                tableColumn = jXTableVariable.getColumnModel().getColumn(4);
                tableColumn.setMinWidth(60);
                tableColumn.setMaxWidth(120);
                tableColumn.setWidth(120);

                tableColumn.setCellEditor(new NumberCellEditor(5));

                // PLC tables have no initial value column, the hidden columns start one earlier.
                int off = isPlc() ? 1 : 0;
                // Column 5, the initial value, is set up only for non-PLC layouts. String values
                // are stored there as plain text and encoded only when saved.
                if(!isPlc()) {
                tableColumn = jXTableVariable.getColumnModel().getColumn(5);
                tableColumn.setMinWidth(110);
                tableColumn.setMaxWidth(300);
                tableColumn.setWidth(110);

                tableColumn.setCellEditor(new NumberCellEditor(3));
                }

                // The last three columns get zero width: they stay in the model for collectTags
                // but are not visible. With off 0 these are columns 6, 7 and 8; with off 1 they
                // are 5, 6 and 7.
                tableColumn = jXTableVariable.getColumnModel().getColumn(6 - off);
                tableColumn.setMinWidth(0);
                tableColumn.setMaxWidth(0);
                tableColumn.setWidth(0);

                tableColumn = jXTableVariable.getColumnModel().getColumn(7 - off);
                tableColumn.setMinWidth(0);
                tableColumn.setMaxWidth(0);
                tableColumn.setWidth(0);

                tableColumn = jXTableVariable.getColumnModel().getColumn(8 - off);
                tableColumn.setMinWidth(0);
                tableColumn.setMaxWidth(0);
                tableColumn.setWidth(0);

                // Widths are restored only when the column count has not changed. For example,
                // saved widths 20, 150 and 300 become the preferred widths of columns 0, 1 and 2.
                if(columns.size() == jXTableVariable.getColumns().size()) {

                        for(int i = 0; i < columns.size(); i++) {
                                TableColumn col = jXTableVariable.getColumnModel().getColumn(i);
                                col.setPreferredWidth(columns.get(i).getWidth());
                        }
                }
        }

        /**
         * Decodes a "|"-separated list of character codes, so "72|105" becomes "Hi". Pieces that
         * are not numbers are skipped, and null or blank input gives "".
         */
        private static String fromCharCodes(String data) {
                String ret = "";
                String[] dataSplit;

                if(data != null && !data.trim().isEmpty() && (dataSplit = data.trim().split("\\|")) != null && dataSplit.length > 0) {
                        for(String s : dataSplit) {
                                try {
                                        int number = Integer.parseInt(s);
                                        ret += String.format("%c", number);

                                } catch (Exception ex) {
                                }

                        }
                }

                return ret;
        }

        /**
         * Encodes each UTF-16 char as its decimal code and joins them with "|", so "Hi" becomes
         * "72|105". Null or empty input gives "".
         */
        private static String toCharCodes(String data) {
                String ret = "";

                if(data != null && !data.isEmpty()) {
                        for(int i = 0; i < data.length(); i++) {
                                if(!ret.isEmpty()) {
                                        ret += "|";
                                }

                                try {
                                        ret += String.valueOf((int) data.charAt(i));
                                } catch (Exception ex) {
                                }

                        }
                }

                return ret;
        }

        /**
         * Builds a new tag list from the grid rows. Non-empty rows become tags with a normalized
         * size and parsed params, and the empty add row is copied into tagAdd instead. The caller
         * assigns the result to the stored table.
         */
        private ArrayList<scriptVariablesTag> collectTags() {
                scriptVariablesTag varTag;
                ArrayList<scriptVariablesTag> tags = new ArrayList<>();

                // Cleared first, so tagAdd ends up with a blank name and tag when no empty row is
                // found.
                tagAdd.name = "";
                tagAdd.tag = "";

                String initValue, type;
                int off = isPlc() ? 1 : 0;

                for(int i = 0; i < jXTableVariable.getRowCount(); i++) {
                        // i walks the rows in view order, and row is the model index that the cell
                        // reads below use.
                        int row = jXTableVariable.convertRowIndexToModel(i);

                        // For PLC layouts there is no initial value column, so an empty string is
                        // used.
                        initValue = isPlc() ? "" : (String) jXTableVariable.getValueAt(row, 5);

                        // Maps the localized type label back to its stored keyword. A String
                        // initial value is stored as char codes, so "ab" becomes "97|98".
                        if((type = (String) jXTableVariable.getValueAt(row, 3)).equals(bundle.getString("TYPE-String"))) {
                                type = "String";
                                initValue = toCharCodes(initValue);

                        } else if(type.equals(bundle.getString("TYPE-Array"))) {
                                type = "Array";

                        } else {
                                type = "Numeric";
                        }

                        // Arguments in order: alias name from column 1, the column at 6-off, size
                        // from column 4, the mapped type, the initial value, and the column at
                        // 7-off.
                        varTag = new scriptVariablesTag((String) jXTableVariable.getValueAt(row, 1),
                                (String) jXTableVariable.getValueAt(row, 6 - off),
                                (String) jXTableVariable.getValueAt(row, 4),
                                type,
                                initValue,
                                (String) jXTableVariable.getValueAt(row, 7 - off));

                        if(!varTag.isEmpty()) {

                                // If the last row holds data, the add row was filled in, and the
                                // table is told through setShowLastRow.
                                if(i == jXTableVariable.getRowCount() - 1) {

                                        ((VarXTable) jXTableVariable).setShowLastRow();
                                }

                                // Keeps only the digits of the size, falling back to 1. "12a"
                                // gives 12, "-5" gives 5, "abc" and "0" give 1, and a value too
                                // large for an int fails to parse and also gives 1.
                                String n = varTag.number.replaceAll("[^0-9]", "");
                                int nm;

                                try {
                                        nm = Integer.parseInt(n);
                                } catch (Exception ex) {
                                        nm = 1;
                                }

                                if(nm <= 0) {
                                        nm = 1;
                                }

                                varTag.number = String.valueOf(nm);

                                // Reads params from the JSON text in the last hidden column. If
                                // parsing fails, params keeps whatever the constructor set.
                                try {
                                        Gson gson = new Gson();
                                        varTag.params = gson.fromJson((String) jXTableVariable.getValueAt(row, 8 - off), paramsData.class);
                                } catch (Exception ex) {
                                }

                                tags.add(varTag);
                        } else {
                                // The empty row is not saved as a tag; its contents are kept in
                                // tagAdd instead.
                                tagAdd.copy(varTag);
                        }
                }

                return tags;
        }

        /**
         * Takes a model row and converts it to a view index, then reads that row's tag, type, size
         * and initial value. Every other table of this project that holds the same tag text gets
         * these values, and each open window of this exact class that shows such a table is
         * redrawn.
         */
        private void propagateTagChange(int row) {
                boolean isTagFound;
                row = jXTableVariable.convertRowIndexToView(row);


                String tag = (String) jXTableVariable.getValueAt(row, 2);
                String type = (String) jXTableVariable.getValueAt(row, 3);
                String number = (String) jXTableVariable.getValueAt(row, 4);
                String initValue = isPlc() ? "" : (String) jXTableVariable.getValueAt(row, 5);

                // Encoded the same way as in collectTags, so the other tables store the same
                // char-code form.
                if(type.equals(bundle.getString("TYPE-String"))) {
                        initValue = toCharCodes(initValue);
                }

                for(scriptVariables v : getTables()) {

                        // The table being edited is skipped; it is saved through tableSave
                        // instead.
                        if(!v.name.equals(variableName)) {
                                isTagFound = false;

                                for(scriptVariablesTag s : v.tags) {
                                        // Every entry with a matching tag is updated, so a tag
                                        // listed twice in one table changes in both places.
                                        if(s.tag.equals(tag)) {
                                                s.number = number;
                                                // Converts the localized label back to the stored
                                                // keyword, with Numeric as the fallback for any
                                                // other label.
                                                s.type = type.equals(bundle.getString("TYPE-String")) ? "String" : type.equals(bundle.getString("TYPE-Array")) ? "Array" : "Numeric";
                                                if(!isPlc()) s.initValue = initValue;
                                                isTagFound = true;
                                        }
                                }

                                if(isTagFound) {

                                        // Scans every opened component in every mode. The exact
                                        // class check comes before the cast, so other window types
                                        // are never cast.
                                        for(Mode mode : WindowManager.getDefault().getModes()) {
                                                for(TopComponent topComp : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                                                        if(getClass() == topComp.getClass() &&
                                                                v.name.equals(((ScriptVariableTopComponent) topComp).getVariableName())) {

                                                                ((ScriptVariableTopComponent) topComp).setTable();
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Runs before the table accepts a cell edit, and its return value is what the cell keeps.
         * Columns 3 to 5 push their change to other tables and keep the new value. Column 1 checks
         * the alias name and assigns a tag through the tag database dialog. Any rejection restores
         * before.
         */
        private String validateText(int row, int col, String value, String before) {
                boolean isRefresh = false;

                switch (col) {
                        case 3:
                        case 4:
                        case 5:
                                propagateTagChange(row);
                                break;

                        case 1:

                                // The whole string must be whitespace to match. An empty string
                                // does not match and passes on to the later checks.
                                if(value.matches("\\s+")) {
                                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                                ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("ALIAS-CONTAINS-ONLY-SPACES"),
                                                ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("ALIAS-NAME-ERROR"),
                                                JOptionPane.INFORMATION_MESSAGE,
                                                ResourcesManager.getIcon("Invalid", false));

                                        value = before;
                                        return value;
                                }

                                // Builds one regex alternation from both word lists. Words "var"
                                // and "if" first give "|var|if", and substring(1) turns that into
                                // "var|if".
                                String allreservedWords = "";

                                for(String reservedWord : ProjectData.javascriptReservedWords) {
                                        allreservedWords += "|" + reservedWord;
                                }

                                for(String reservedWord : ProjectData.renvimexReservedWords) {
                                        allreservedWords += "|" + reservedWord;
                                }

                                allreservedWords = allreservedWords.substring(1);
                                // Removes every character outside letters, digits and "_", so "my
                                // tank-1" becomes "mytank1".
                                value = value.replaceAll("[^a-zA-Z0-9_]+", "");

                                if(!value.isEmpty()) {

                                        // Compared in lower case against the whole word, so "IF"
                                        // is rejected when "if" is in either list.
                                        if(value.toLowerCase().matches("^(" + allreservedWords + ")$")) {
                                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                                        String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("ALIAS-S-IS-RESERVED"), value),
                                                        ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("ALIAS-NAME-ERROR"),
                                                        JOptionPane.INFORMATION_MESSAGE,
                                                        ResourcesManager.getIcon("Invalid", false));
                                                value = before;
                                                return value;

                                        } else if(value.charAt(0) == ' ' || !Character.isLetter(value.charAt(0))) {
                                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                                        String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("ALIAS-S-MUST-START-WITH-LETTER"), value),
                                                        ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("ALIAS-NAME-ERROR"),
                                                        JOptionPane.INFORMATION_MESSAGE,
                                                        ResourcesManager.getIcon("Invalid", false));
                                                value = before;
                                                return value;

                                        } else if(Character.isUpperCase(value.charAt(0))) {
                                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                                        String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("ALIAS-S-DON'T-START-WITH-UPPER-LETTER"), value),
                                                        ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("ALIAS-NAME-ERROR"),
                                                        JOptionPane.INFORMATION_MESSAGE,
                                                        ResourcesManager.getIcon("Invalid", false));
                                                value = before;
                                                return value;
                                        }
                                }

                                // Used only as a set of the names already taken; the stored 1
                                // merely marks that a name is present.
                                HashMap<String, Integer> names = new HashMap<>();

                                int selected = -1;

                                // View index of the row being edited, which the duplicate scan
                                // below skips.
                                selected = jXTableVariable.getSelectedRow();

                                // All rows except the last (the add row) are compared, and the selected row
                                // (the one being edited) is skipped, so a name is never reported
                                // as a duplicate of itself.
                                for(int i = 0; i < jXTableVariable.getRowCount() - 1; i++) {
                                        if(i != selected) {
                                                names.put((String) jXTableVariable.getValueAt(i, 1), 1);
                                        }
                                }

                                Integer idx;

                                // An empty name skips the duplicate check. The comparison is exact
                                // and case-sensitive, so "tank" and "Tank" do not clash.
                                if((!value.trim().isEmpty() && (idx = names.get(value)) != null)) {
                                        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                                String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("ALIAS-NAME-S-IS-USED"), value),
                                                ResourceBundle.getBundle("org/renvimex/myscadaproject/script/Bundle").getString("ALIAS-NAME-ERROR"),
                                                JOptionPane.INFORMATION_MESSAGE,
                                                ResourcesManager.getIcon("Invalid", false));

                                        value = before;
                                        return value;
                                }


                                // When the dialog returns false, the chosen tag is read from
                                // TagDatabaseDialog.tagModifiedConn and applied to this row.
                                Boolean editAlias = TagDatabaseDialog.showDialog(project, value, getConnection());
                                String aliasNew;

                                if(!editAlias) {
                                        aliasNew = TagDatabaseDialog.tagModifiedConn;

                                        // Moves the reference from the row's old tag in column 2
                                        // to the new tag, with "script:"+variableName as owner,
                                        // and then writes the tag database.
                                        project.getData().db.changeReference((String) jXTableVariable.getValueAt(jXTableVariable.convertRowIndexToView(row), 2), aliasNew, "script:" + variableName, "script");

                                        project.getData().writeTagDb();

                                        String[] tagValues = new String[2];

                                        try {
                                                // applyTagSets returns two strings. The first one
                                                // also replaces aliasNew, and both are written into
                                                // the hidden columns of the model row (6 and 7, or 5
                                                // and 6 for PLC).
                                                aliasNew = (tagValues = TagDatabaseDialog.applyTagSets(project, aliasNew))[0];
                                                TableModel tableModel = jXTableVariable.getModel();

                                                tableModel.setValueAt(tagValues[0], row, isPlc() ? 5 : 6);
                                                tableModel.setValueAt(tagValues[1], row, isPlc() ? 6 : 7);

                                        } catch (Exception ex) {
                                        }

                                        try {
                                                // Sets type and size from the tag database entry.
                                                // For type 1 the row becomes "string" with size 10,
                                                // or with the length from the params in the first
                                                // entry of the tag's JSON path list. For any other
                                                // type it becomes "numeric" with size 1. If there is
                                                // no stored tag for this row, for example on the add
                                                // row, the exception is swallowed.
                                                scriptVariablesTag varTag = variables.tags.get(row);
                                                // Sprawdza czy zmiana typ z liczby na tekst potrzebna
                                                TagUnitNew tag = project.getData().db.getTagUnitForTag(varTag.tag);

                                                switch (tag.getType()) {
                                                        case 1:
                                                                varTag.type = "string";
                                                                varTag.number = "10";

                                                                if(!tag.getPath().isEmpty()) {
                                                                        Type listType = new TypeToken<LinkedList<String>>() {
                                                                        }.getType();
                                                                        LinkedList<String> path;
                                                                        Gson gson = new Gson();
                                                                        path = gson.fromJson(tag.getPath(), listType);
                                                                        if(path != null && !path.isEmpty()) {
                                                                                varTag.params = gson.fromJson(path.get(0), paramsData.class);
                                                                                varTag.number = varTag.params.length.toString();
                                                                        }

                                                                }
                                                                break;

                                                        default:
                                                                varTag.type = "numeric";
                                                                varTag.number = "1";
                                                                break;
                                                }

                                                // Tells the table that this model row changed, so
                                                // the type and size cells are repainted.
                                                variableTableModel.fireTableRowsUpdated(row, row);

                                        } catch (Exception ex) {
                                        }

                                        // take type, size and initial value from another script table that already uses the tag
                                        for(scriptVariables v : getTables()) {
                                                isRefresh = false;

                                                if(!v.name.equals(variableName)) {

                                                        for(scriptVariablesTag s : v.tags) {

                                                                if(s.tag.equals(aliasNew)) {
                                                                        // The values are copied as stored, since the size
                                                                        // cell takes no edits and the type cell takes the
                                                                        // localized label.
                                                                        scriptVariablesTag varTag = row < variableTableModel.variables.tags.size() ? variableTableModel.variables.tags.get(row) : variableTableModel.tagNew;
                                                                        varTag.type = s.type;
                                                                        varTag.number = s.number;
                                                                        if(!isPlc()) varTag.initValue = s.initValue;
                                                                        variableTableModel.fireTableRowsUpdated(row, row);
                                                                        isRefresh = true;
                                                                        break;
                                                                }
                                                        }

                                                        if(isRefresh) {
                                                                break;
                                                        }
                                                }
                                        }
                                        // After a tag has been assigned, the cleaned alias name is
                                        // returned as the cell's new value.
                                        break;
                                }

                                // When the dialog returns true, the cell keeps its previous text.
                                value = before;
                                break;
                        default:
                                break;
                }

                return value;
        }

        /**
         * Builds the scroll pane and the VarXTable and registers the listener for tag dialog
         * results. It also installs a placeholder model, which setTable replaces, and lays out the
         * scroll pane to fill the window.
         */
        private void createComponents() {

                jScrollPaneVariable = new JScrollPane();
                // The view string "script:"+variableName ties the table to this table's tag
                // references. The popup mode comes from isPopup, decided earlier in initialize.
                jXTableVariable = new VarXTable(isPopup, 2, "1", project, "script:"+variableName, getConnection(), "1");

                this.addPropertyChangeListener(new PropertyChangeListener() {

                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                                // The property name carries four parts joined by the separator:
                                // prefix, project name, row and column.
                                // "AddTagJDialog>>#;#<<Proj>>#;#<<3>>#;#<<2" splits into length 4,
                                // and events for another project name are ignored.
                                if(evt.getPropertyName().startsWith("AddTagJDialog>>#;#<<")) {
                                        String[] values;

                                        if((values = evt.getPropertyName().split(">>#;#<<")) != null && values.length == 4 && values[1].equals(project.getName())) {

                                                try {
                                                        int row, col;
                                                        row = Integer.parseInt(values[2]);
                                                        col = Integer.parseInt(values[3]);
                                                        // Reads the tag the dialog wrote into that cell and
                                                        // looks it up in the tag database. If no entry
                                                        // exists, nothing changes.
                                                        String alias = jXTableVariable.getStringAt(row, col);

                                                        TagUnitNew tag = project.getData().db.getTagUnitForTag(alias);

                                                        if(tag != null) {
                                                                scriptVariablesTag varTag;

                                                                // Rows past the stored tag list belong to the add
                                                                // row, so the model's tagNew is changed instead.
                                                                if(row < variableTableModel.variables.tags.size()) {
                                                                        varTag = variableTableModel.variables.tags.get(row);
                                                                } else {
                                                                        varTag = variableTableModel.tagNew;
                                                                }

                                                                // Same type mapping as in validateText: type 1 gives
                                                                // a string with a default size of 10 or the size
                                                                // from the path params, and anything else gives
                                                                // numeric with size 1.
                                                                switch (tag.getType()) {
                                                                        case 1:
                                                                                varTag.type = "string";
                                                                                varTag.number = "10";

                                                                                if(!tag.getPath().isEmpty()) {
                                                                                        Type listType = new TypeToken<LinkedList<String>>() {
                                                                                        }.getType();
                                                                                        LinkedList<String> path;
                                                                                        Gson gson = new Gson();
                                                                                        path = gson.fromJson(tag.getPath(), listType);
                                                                                        if(path != null && !path.isEmpty()) {
                                                                                                varTag.params = gson.fromJson(path.get(0), paramsData.class);
                                                                                                varTag.number = varTag.params.length.toString();
                                                                                        }

                                                                                }
                                                                                break;

                                                                        default:
                                                                                varTag.type = "numeric";
                                                                                varTag.number = "1";
                                                                                break;
                                                                }

                                                                variableTableModel.fireTableRowsUpdated(row, row);
                                                        }
                                                } catch (Exception ex) {
                                                }
                                        }

                                }
                        }
                });

                // Placeholder of 4×4 empty cells; initialize calls setTable right afterwards to
                // install the real model.
                jXTableVariable.setModel(new javax.swing.table.DefaultTableModel(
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
                jXTableVariable.setGridColor(new java.awt.Color(204, 204, 204));
                // On resize, the selected row is scrolled back into view through
                // jTableVariableComponentResized.
                jXTableVariable.addComponentListener(new java.awt.event.ComponentAdapter() {

                        public void componentResized(java.awt.event.ComponentEvent evt) {
                                jTableVariableComponentResized(evt);
                        }
                });

                jScrollPaneVariable.setViewportView(jXTableVariable);

                // The scroll pane fills the window in both directions, with default sizes of 400
                // by 300.
                javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
                this.setLayout(layout);
                layout.setHorizontalGroup(
                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPaneVariable, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
                layout.setVerticalGroup(
                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPaneVariable, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));
        }                                    

        @Override
        public void componentOpened() {
        }

        @Override
        public void componentClosed() {
        }

        /**
         * Syncs the project tree with this window. It searches from the project node through
         * "Scripts" and the element named by getTablesNodeName to the part named variableName,
         * then selects that node in both explorer managers. Vetoed selections are ignored.
         */
        @Override
        public void componentActivated() {
                super.componentActivated();

                ProjectNode part;

                if(project != null) {
                        TopComponent topComp = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

                        if(topComp != null) {
                                ExplorerManager pEM = ((ProjectTopComponent) topComp).getExplorerManager();

                                for(Node n1 : pEM.getRootContext().getChildren().getNodes()) {
                                        part = (ProjectNode) n1;

                                        // Projects are matched by their path, so another open
                                        // project with the same table name is not selected.
                                        if(part.project.getPathProj().equals(project.getPathProj())) {
                                                for(Node n4 : part.getChildren().getNodes()) {
                                                        if(n4.getName().equals("Scripts")) {

                                                                for(Node n5 : n4.getChildren().getNodes()) {
                                                                        if(((ElementNode) n5).element.getName().equals(getTablesNodeName())) {
                                                                                for(Node n6 : n5.getChildren().getNodes()) {

                                                                                        if(((PartNode) n6).part.getName().equals(variableName)) {
                                                                                                explorerManager.setRootContext(n6);
                                                                                                Node[] selectedNode = new Node[1];
                                                                                                selectedNode[0] = n6;

                                                                                                try {
                                                                                                        explorerManager.setSelectedNodes(selectedNode);
                                                                                                } catch (PropertyVetoException ex) {
                                                                                                }

                                                                                                try {
                                                                                                        pEM.setSelectedNodes(selectedNode);
                                                                                                } catch (PropertyVetoException ex) {
                                                                                                }

                                                                                                // Stops at the first matching node.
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
        }

        /**
         * Only the version key "1.0" is written.
         */
        void writeProperties(java.util.Properties p) {
                p.setProperty("version", "1.0");

        }

        void readProperties(java.util.Properties p) {
                String version = p.getProperty("version");

        }

        @Override
        public ExplorerManager getExplorerManager() {
                return explorerManager;
        }

        /**
         * Keeps the selected row visible after the table is resized.
         */
        private void jTableVariableComponentResized(java.awt.event.ComponentEvent evt) {                                                
                int selRow = jXTableVariable.getSelectedRow();

                if(selRow >= 0) {
                        jScrollPaneVariable.getViewport().scrollRectToVisible(jXTableVariable.getCellRect(selRow, 0, true));
                }
        }                                               

        /**
         * Table subclass that routes the generic table hooks back into this window. selRow carries
         * the paste position from pasteFromClipboardBefore to pasteFromClipboardAfter.
         */
        private class VarXTable extends IDXTable {

                private int selRow = 0;

                public VarXTable(int isPopup, Integer search, String type, Project project, String view, String connection, String index) {
                        super(isPopup, search, type, project, view, connection, index, true);
                }

                @Override
                protected void tableSave(int row, int column) {
                        int idx;

                        if((idx = getTableIndex(variableName)) >= 0) {
                                scriptVariables scriptVariable = getTables().get(idx);
                                scriptVariable.tags = collectTags();
                                project.getData().writeScripts();
                                setTable();
                        }
                }

                @Override
                protected String testText(int row, int col, String value, String before) {
                        return validateText(row, col, value, before);
                }

                @Override
                protected void tagAliasSave(int row, int col, String value, String before) {
                }

                @Override
                protected void copySelectedRows() {
                        // Copying is handled entirely by the model, using the table's current
                        // selection.
                        VariableTableModel varModel = ((VariableTableModel) jXTableVariable.getModel());
                        varModel.copySelectedRows(jXTableVariable);
                }

                @Override
                protected void pasteFromClipboardBefore() {
                        selRow = jXTableVariable.getSelectedRow();
                        int idx;

                        if((idx = getTableIndex(variableName)) >= 0) {
                                scriptVariables scriptVariable = getTables().get(idx);
                                scriptVariablesBefore = new scriptVariables();
                                scriptVariablesBefore.copy(scriptVariable);
                        } else {
                                scriptVariablesBefore = null;
                        }
                }

                @Override
                protected void pasteFromClipboardAfter() {
                        VariableTableModel varModel = ((VariableTableModel) jXTableVariable.getModel());

                        // Normalizing, saving and reference counting run only when pasteRows
                        // returns true.
                        if(varModel.pasteRows(jXTableVariable, selRow)) {

                                //Test correct tags and alias
                                {
                                        int idx;

                                        if((idx = getTableIndex(variableName)) >= 0) {

                                                scriptVariables scriptVariable = getTables().get(idx);

                                                if(scriptVariable != null) {

                                                        // Repeats the scan, up to 10000 passes, until a pass
                                                        // removes nothing. Each tag's connection is forced
                                                        // to this window's, so "t1@plc" becomes "t1@script".
                                                        // Repeated tags are dropped, tags missing from the
                                                        // database get a new alias, and repeated names are
                                                        // renamed.
                                                        boolean isNotEnd = true;
                                                        int timeOut = 10000;

                                                        while(isNotEnd && --timeOut >= 0) {
                                                                isNotEnd = false;
                                                                Integer aliasExist = 1, nameExist = 1;

                                                                HashMap<String, Integer> names = new HashMap<>();
                                                                HashMap<String, Integer> alias = new HashMap<>();
                                                                String values[] = null;

                                                                for(scriptVariablesTag tag : scriptVariable.tags) {

                                                                        // The same split result is used again below. A tag
                                                                        // without "@" gives length 1, so the whole tag then
                                                                        // serves as the new alias.
                                                                        if((values = tag.tag.split("@")) != null && values.length > 1 && !values[1].equalsIgnoreCase(getConnection())) {
                                                                                tag.tag = values[0] + "@" + getConnection();
                                                                        }

                                                                        // Tags are compared in lower case. After a removal
                                                                        // the for-each cannot go on over the changed list,
                                                                        // so the loop breaks and the outer while starts a
                                                                        // new pass.
                                                                        if((aliasExist = alias.get(tag.tag.toLowerCase())) != null) {
                                                                                scriptVariable.tags.remove(tag);
                                                                                isNotEnd = true;
                                                                                break;

                                                                        } else {
                                                                                alias.put(tag.tag.toLowerCase(), 0);
                                                                        }

                                                                        // A tag unknown to the database is added under a new
                                                                        // alias. The alias starts from the part before "@"
                                                                        // and is changed by data.addIndex2Text until
                                                                        // hasAlias reports it free, or until 10000 tries.
                                                                        if(!project.getData().db.hasTag(tag.tag)) {
                                                                                String newAlias = tag.tag;

                                                                                if(values != null && values.length > 1) {
                                                                                        newAlias = values[0];
                                                                                }

                                                                                int timeOut1 = 10000;

                                                                                while(project.getData().db.hasAlias(newAlias) && --timeOut1 >= 0) {
                                                                                        newAlias = data.addIndex2Text(newAlias);
                                                                                }

                                                                                project.getData().db.addValue(newAlias, tag.tag);
                                                                        }

                                                                        // A name already seen in this pass is changed by
                                                                        // data.addIndex2Text until it is unused, or until
                                                                        // 10000 tries, before it is recorded.
                                                                        if((nameExist = names.get(tag.name)) != null) {
                                                                                int timeOut2 = 10000;

                                                                                while(names.get(tag.name) != null && --timeOut2 >= 0) {
                                                                                        tag.name = data.addIndex2Text(tag.name);
                                                                                }
                                                                        }

                                                                        names.put(tag.name, 0);
                                                                }
                                                        }
                                                }
                                        }
                                }

                                // Redraws so the grid shows the normalized tags, then rebuilds the
                                // list from the grid, saves it and redraws again.
                                setTable();
                                int idx;

                                if((idx = getTableIndex(variableName)) >= 0) {
                                        scriptVariables scriptVariable = getTables().get(idx);
                                        scriptVariable.tags = collectTags();
                                        project.getData().writeScripts();
                                        setTable();
                                }

                                // Counts are adjusted by decrementing every tag held before the
                                // paste and then incrementing every tag held now. With {a,b}
                                // before and {a,b,c} after, a and b end unchanged and c gains one
                                // reference.
                                for(scriptVariablesTag tag : scriptVariablesBefore.tags) {
                                        project.getData().db.decreaseReference(tag.tag, "script:" + variableName, "script");
                                }

                                if((idx = getTableIndex(variableName)) >= 0) {
                                        scriptVariables scriptVariable = getTables().get(idx);
                                        for(scriptVariablesTag tag : scriptVariable.tags) {
                                                project.getData().db.increaseReference(tag.tag, "script:" + variableName, "script");
                                        }
                                }

                                // Writes the tag database once the aliases added above and the
                                // changed reference counts are in place.
                                project.getData().writeTagDb();
                        }
                }
        }                  

        /**
         * Both are created in createComponents. jXTableVariable is assigned only a VarXTable,
         * which the casts throughout this class rely on.
         */
        private JScrollPane jScrollPaneVariable;
        private JXTable jXTableVariable;                    
}
