/*
 * Backs one of four script variable tables (inputs, outputs, double memories or string memories),
 * chosen once by the type string given to the constructor. The model works directly on the
 * matching list inside the shared DataScriptVariables object and adds one blank entry row at the
 * end, held in newLine. Once that row has a name, and for inputs and outputs also a tag, it is
 * copied into the list. Cell edits encode the type and update columns into a short type code (I,
 * IS, Q, QS, O, OS, M, MS), and input or output tag edits go through the modal tag database
 * dialog. Copy keeps row references in static buffers shared by every instance, and paste inserts
 * copies at the first selected row. Each processed edit and each non-empty paste ends with
 * panel.saveData.
 */
package org.renvimex.editor.svgeditor.editors;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectData.DataScriptVariable;
import org.renvimex.datamodule.ProjectData.DataScriptVariables;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.svgeditor.animations.animDatalog;
import org.renvimex.editor.svgeditor.gui.AnimGetParamJPanel;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 *
 * @class VariablesEditorTableModel
 * @brief Table model for variables editing on javascript inputs, outputs,
 * memories or memories with string type.
 */
public class VariablesEditorTableModel extends AbstractTableModel {

    /**
     * Unified bundle
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle");

    /**
     * Header for inputs
     */
    private final String[] colNameInput = {"", bundle.getString("VARIABLE"), bundle.getString("TAG/EQUATION"), bundle.getString("TYPE")};
    /**
     * Header for Outputs
     */
    private final String[] colNameOutput = {"", bundle.getString("VARIABLE"), bundle.getString("TAG/EQUATION"), bundle.getString("TYPE"), bundle.getString("UPDATE")};
    /**
     * Header for memories
     */
    private final String[] colNameMemory = {"", bundle.getString("VARIABLE"), bundle.getString("VALUE-(DOUBLE)")};
    /**
     * Header for string memories
     */
    private final String[] colNameMemoryS = {"", bundle.getString("VARIABLE"), bundle.getString("VALUE-(STRING)")};
    /**
     * Column classes of inputs
     */
    private final Class[] typesInput = new Class[]{
        String.class, String.class, String.class, String.class
    };
    /**
     * Column classes of outputs
     */
    private final Class[] typesOutput = new Class[]{
        String.class, String.class, String.class, String.class, String.class
    };
    /**
     * Column classes of memories
     */
    private final Class[] typesMemory = new Class[]{
        String.class, String.class, Double.class
    };
    /**
     * Column classes of string memories
     */
    private final Class[] typesMemoryS = new Class[]{
        String.class, String.class, String.class
    };
    /**
     * Header of current table
     */
    private String[] colName;
    /**
     * Column classes of the table
     */
    private Class[] types;
    /**
     * Variable data type
     */
    private String type;
    /**
     * Data class.
     */
    private ProjectData.DataScriptVariables datas;
    /**
     * Table data.
     */
    private List<ProjectData.DataScriptVariable> rows;
    /**
     * Buffer for copied input / output data -> Copy/Paste action.
     */
    private static final List<ProjectData.DataScriptVariable> copiedInputRows = new ArrayList<>();
    /**
     * Copy buffers are static, so a copy in one editor can be pasted into another editor of the
     * same table kind, even in another project; they hold references to the live row objects, not
     * copies.
     */
    private static final List<ProjectData.DataScriptVariable> copiedOutputRows = new ArrayList<>();
    private static final List<ProjectData.DataScriptVariable> copiedMemoryRows = new ArrayList<>();
    private static final List<ProjectData.DataScriptVariable> copiedMemorySRows = new ArrayList<>();
    /**
     * Project instance for input / output data -> Copy/Paste action. In this
     * static variable is saved reference on project where row was copied.
     */
    private static Project copiedInputProject = null;
    /**
     * The source project is kept only for inputs and outputs, because pasting them may need to
     * copy a connection from that project; memory rows need no project.
     */
    private static Project copiedOutputProject = null;
    /**
     * Default connection name.
     */
    private String defConnection;
    /**
     * Editing project.
     */
    private Project project;

    /**
     * Variables for new line
     */
    private DataScriptVariable newLine = new DataScriptVariable();
    /**
     * Main panel variables table class.
     */
    private VariablesEditorJSPanel panel;
    /**
     * Set while the tag dialog is open and reset afterwards; while it is true, column 2
     * input/output edits and tag-based pastes are skipped, so a second dialog is not opened from a
     * nested call.
     */
    private boolean isTagDialog = false;

    /**
     * Constructor of table model.
     *
     * @param panel Main panel variables table class.
     * @param project Editing project
     * @param type Input / Output / Memory /MemoryString data (select
     * appropriate table)
     * @param datas Data class.
     * @param defConnection Default connection name.
     */
    public VariablesEditorTableModel(VariablesEditorJSPanel panel, Project project, String type, DataScriptVariables datas, String defConnection) {
        // The type must be one of "input", "output", "memory" or "memorys"; any other value leaves
        // colName, types and rows unset.
        this.panel = panel;
        this.type = type;
        this.datas = datas;
        this.defConnection = defConnection;
        this.project = project;
        switch (type) {
            case "input":
                colName = colNameInput;
                types = typesInput;
                // rows is the same list object as the field in datas, not a copy, so every add or
                // edit here changes the project data directly; checkVariableName relies on this
                // identity to find the edited list.
                rows = datas.dataInput;
                break;
            case "output":
                colName = colNameOutput;
                types = typesOutput;
                rows = datas.dataOutput;
                break;
            case "memory":
                colName = colNameMemory;
                types = typesMemory;
                rows = datas.dataMemory;
                break;
            case "memorys":
                colName = colNameMemoryS;
                types = typesMemoryS;
                rows = datas.dataMemoryS;
                break;
        }
    }

    /**
     * Returns the number of rows in the model.
     *
     * @return Row count.
     */
    @Override
    public int getRowCount() {
        // One extra row is always reported for the blank entry row; with an empty list this is the
        // same as size + 1, giving 1.
        if (rows.isEmpty()) {
            return 1;
        }
        return (rows.size() + 1);
    }

    /**
     * Returns the number of columns in the model.
     *
     * @return Column count.
     */
    @Override
    public int getColumnCount() {
        return colName.length;
    }

    /**
     * Returns true for all columns except the first one.
     *
     * @param row The row whose value is to be looked up
     * @param column The column whose value is to be looked up.
     * @return True - editable cell.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        // Column 0 is a marker column that always shows an empty string and is never edited.
        if (column > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns column name for selected column.
     *
     * @param column Column index.
     * @return Column name.
     */
    @Override
    public String getColumnName(int column) {
        // Guards against column indexes past the header; such columns report an empty name.
        if (column < colName.length) {
            return colName[column];
        }
        return "";
    }

    /**
     * Returns the type of every edited column.
     *
     * @param column Column index.
     * @return Class of editor and renderer.
     */
    @Override
    public Class getColumnClass(int column) {
        // types has the same length as colName for each table kind, so the header length bounds
        // this index too.
        if (column < colName.length) {
            return types[column];
        }
        return (String.class);
    }

    /**
     * Returns value of required row and column.
     *
     * @param row Row index.
     * @param column Column index.
     * @return Cell value.
     */
    @Override
    public Object getValueAt(int row, int column) {
        // Any index at or past the list size maps to newLine, so the entry row reads and writes
        // the buffer that is not yet in the list.
        DataScriptVariable data;
        if (row < rows.size()) {
            data = rows.get(row);
        } else {
            data = newLine;
        }
        switch (column) {
            case 0:
                return "";
            case 1:
                return data.variable;
            case 2:
                switch (type) {
                    case "input":
                    case "output":
                        // Inputs and outputs show the tag through getTagAliasForShow, which
                        // receives both the stored tag and its alias.
                        return (org.renvimex.datamodule.data.getTagAliasForShow(data.value, data.valueAlias));
                    case "memory":
                        // Memory values are stored as strings but the column class is Double, so
                        // the text is converted for the Double editor and renderer.
                        return (new Utility().string2Double(data.value));
                    case "memorys":
                        return (data.value);
                }
                return null;
            case 3:
                switch (type) {
                    case "input":
                        // The input type code starts with "IS" for string inputs; "I" or an empty
                        // code shows as VALUE.
                        if (data.type.toUpperCase().startsWith("IS")) {
                            return (bundle.getString("STRING"));
                        }
                        return (bundle.getString("VALUE"));
                    case "output":
                        try {
                            // For outputs the second character marks a string, e.g. "QS" gives "S"
                            // and shows STRING, while "Q" gives "" and shows VALUE; an empty code
                            // makes substring(1) throw, and the catch falls back to VALUE.
                            if (data.type.toUpperCase().substring(1).startsWith("S")) {
                                return (bundle.getString("STRING"));
                            }
                        } catch (Exception ex) {
                        }
                        return (bundle.getString("VALUE"));
                }
                return null;
            case 4:
                // A code starting with "O" shows ON-CHANGE; "Q" or an empty code shows ALWAYS.
                if (data.type.toUpperCase().startsWith("O")) {
                    return (bundle.getString("ON-CHANGE"));
                }
                return (bundle.getString("ALWAYS"));
        }
        return null;
    }

    /**
     * Saves value to table that has been changed
     *
     * @param data Saved value.
     * @param row Selected row.
     * @param column Selected column.
     */
    @Override
    public void setValueAt(Object data, int row, int column) {
        // The old value is read before any change; the check below compares object references, and
        // choosing STRING in column 3 is always handled, so the parameter dialog can open again
        // for the same choice.
        final Object value = this.getValueAt(row, column);
        Boolean newRow = false;
        DataScriptVariable dataOnRow;
        if (row < rows.size()) {
            dataOnRow = rows.get(row);
        } else {
            dataOnRow = newLine;
            newRow = true;
        }
        if ((value != data) || (column == 3 && ((String) data).equalsIgnoreCase(bundle.getString("STRING")))) {
            switch (column) {
                case 1:
                    // checkVariableName returns the old name when the new one is rejected, so a
                    // rejected edit leaves the name as it was.
                    var oldValue = (String) value;
                    dataOnRow.variable = checkVariableName(oldValue, (String) data, row);
                    break;
                case 2:
                    switch (type) {
                        case "input":
                            // Inputs first set code "I" and then fall through into the shared
                            // input/output tag handling below.
                            dataOnRow.type = "I";
                        case "output":
                            if (!isTagDialog) {
                                // nastaveni adresy - dialog
                                // pokud neni nacteni dialogu prave provadeno
                                isTagDialog = true;
                                try {
                                    // showDialog returns true on cancel; only after a confirm are
                                    // the tag sets read from tagModifiedConn.
                                    Boolean cancel = TagDatabaseDialog.showDialog(project, (String) data, defConnection);
                                    if (!cancel) {
                                        // nacteni adresy
                                        String query = TagDatabaseDialog.tagModifiedConn;
                                        String[] res = TagDatabaseDialog.applyTagSets(project, query);
                                        // res[0] is stored as the tag value and res[1] as its
                                        // alias.
                                        dataOnRow.value = res[0];
                                        dataOnRow.valueAlias = res[1];

                                        TagUnitNew tagUnit;
                                        if ((tagUnit = project.getData().db.getTagUnitForTag(dataOnRow.value)) != null) {
                                            // Tag unit type 1 switches the variable to its string
                                            // code; every other type keeps or sets the plain code.
                                            switch (tagUnit.getType()) {

                                                case 1:
                                                    if (type.equals("input")) {
                                                        dataOnRow.type = "IS";
                                                    } else {
                                                        // For outputs the update column picks the prefix,
                                                        // e.g. ALWAYS gives "QS" and ON-CHANGE gives "OS".
                                                        dataOnRow.type = (((String) this.getValueAt(row, 4)).equalsIgnoreCase(bundle.getString("ALWAYS")) ? "Q" : "O") + "S";
                                                    }
                                                    try {
                                                        if (!tagUnit.getPath().isEmpty()) {
                                                            // The tag unit path holds a JSON list of strings
                                                            // whose first entry is JSON for paramsData; any
                                                            // parse error is swallowed and params stays as it
                                                            // was.
                                                            Type tp = new TypeToken<LinkedList<String>>() {
                                                            }.getType();
                                                            LinkedList<String> lst = (LinkedList<String>) new Gson().fromJson(tagUnit.getPath(), tp);
                                                            if (lst != null && !lst.isEmpty()) {
                                                                dataOnRow.params = (new Gson().fromJson((String) lst.get(0), ProjectData.paramsData.class));
                                                            }
                                                        }
                                                    } catch (Exception ex) {
                                                    }
                                                    break;
                                                default:
                                                    // Outputs get "Q" or "O" without the string marker;
                                                    // inputs keep the "I" set before the dialog.
                                                    if (type.equals("output")) {
                                                        dataOnRow.type = ((String) this.getValueAt(row, 4)).equalsIgnoreCase(bundle.getString("ALWAYS")) ? "Q" : "O";
                                                    }
                                            }
                                            // The type shown in column 3 may have changed with the
                                            // tag, so that cell is refreshed.
                                            this.fireTableCellUpdated(row, 3);

                                        }

                                    }
                                } catch (Exception ex) {
                                }
                                // The guard is cleared after the try, so an exception inside the
                                // dialog handling does not leave later tag edits blocked.
                                isTagDialog = false;
                            }
                            break;
                        case "memory":
                            dataOnRow.type = "M";
                            // The Double from the memory column is unboxed and stored as text,
                            // e.g. 2.5 is stored as "2.5".
                            dataOnRow.value = Double.valueOf((double) data).toString();
                            break;
                        case "memorys":
                            dataOnRow.type = "MS";
                            dataOnRow.value = (String) data;
                            break;
                    }
                    break;
                case 3:
                    switch (type) {
                        case "input":
                            // Choosing STRING sets "IS" and opens the parameter dialog only when
                            // the panel asked for it; popupShow is cleared so the dialog opens
                            // once per request.
                            if (((String) data).equalsIgnoreCase(bundle.getString("STRING"))) {
                                dataOnRow.type = "IS";
                                if (panel.popupShow) {
                                    showParamsDialog(dataOnRow);
                                }
                                panel.popupShow = false;
                            } else {
                                dataOnRow.type = "I";
                            }
                            break;
                        case "output":
                            // The update prefix is taken from column 4 first and the string marker
                            // added after, e.g. ON-CHANGE with STRING gives "OS" and ALWAYS with
                            // VALUE gives "Q".
                            dataOnRow.type = ((String) this.getValueAt(row, 4)).equalsIgnoreCase(bundle.getString("ALWAYS")) ? "Q" : "O";
                            if (((String) data).equalsIgnoreCase(bundle.getString("STRING"))) {
                                dataOnRow.type = dataOnRow.type + "S";
                                if (panel.popupShow) {
                                    showParamsDialog(dataOnRow);
                                }
                                panel.popupShow = false;
                            }
                            break;
                    }
                    break;
                case 4:
                    switch (type) {
                        case "output":
                            // Only the first character of the code changes, so the string marker
                            // survives, e.g. "QS" set to ON-CHANGE becomes "OS"; an empty or
                            // one-letter code becomes just "O" or "Q".
                            String script = "O";
                            if (((String) data).equalsIgnoreCase(bundle.getString("ALWAYS"))) {
                                script = "Q";
                            }
                            if (dataOnRow.type.length() > 1) {
                                dataOnRow.type = script + dataOnRow.type.substring(1);
                            } else {
                                dataOnRow.type = script;
                            }
                            break;
                    }
                    break;
            }

            // The entry row is added to the list only once it has a name; inputs and outputs also
            // need a tag value, so naming a row before choosing its tag keeps it in newLine.
            if (newRow && (!dataOnRow.variable.isEmpty())) {
                switch (type) {
                    case "input":
                    case "output":
                        if (!dataOnRow.value.isEmpty()) {
                            // An output whose tag did not set a type gets "Q" or "O" from the
                            // update column here.
                            if (newLine.type.isEmpty()) {
                                newLine.type = (type.equals("input")) ? "I"
                                        : ((String) this.getValueAt(row, 4)).equalsIgnoreCase(bundle.getString("ALWAYS")) ? "Q" : "O";
                            }
                            // A copy of newLine is added and newLine is replaced, so the next
                            // entry row starts empty and the added row is not shared with it.
                            rows.add(new DataScriptVariable(newLine));
                            newLine = new DataScriptVariable();
                            this.fireTableDataChanged();
                            panel.refreshTable(type);
                        }
                        break;
                    default:
                        // Memory rows need no tag and are added as soon as they have a name; a
                        // blank double value becomes "0".
                        newLine.type = (type.equals("memory")) ? "M" : "MS";
                        if (type.equals("memory") && newLine.value.trim().isEmpty()) {
                            newLine.value = "0";
                        }
                        rows.add(new DataScriptVariable(newLine));
                        newLine = new DataScriptVariable();
                        this.fireTableDataChanged();
                        panel.refreshTable(type);
                        break;
                }
            }
            // Data is saved after every processed edit, even when the entry row has not been added
            // yet.
            panel.saveData();
        }
    }

    /**
     * Validates a new variable name. Shows an error message and returns the
     * old name if the new one is not allowed.
     *
     * @param oldValue Current variable name.
     * @param newValue Entered variable name.
     * @param row Edited row.
     * @return Accepted variable name.
     */
    private String checkVariableName(String oldValue, String newValue, int row) {
        // Only a value made entirely of whitespace gets this message; an empty string does not
        // match and is handled by the empty check below without a message.
        if (newValue.matches("\\s+")) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    bundle.getString("VARIABLE-CONTAINS-ONLY-SPACES"),
                    bundle.getString("DON'T-CLOSE-EDITING"),
                    JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("Invalid", false));
            return oldValue;
        }
        // Builds one regex alternation from both reserved word lists, e.g. "|var|if" before
        // substring(1) removes the leading separator; the words are joined as they are, without
        // escaping.
        String reserved = "";
        for (String word : ProjectData.javascriptReservedWords) {
            reserved = reserved + "|" + word;
        }
        for (String word : ProjectData.renvimexReservedWords) {
            reserved = reserved + "|" + word;
        }
        reserved = reserved.substring(1);
        // Every character other than ASCII letters, digits and underscore is removed, e.g. "my
        // var-1" becomes "myvar1"; if nothing is left the old name is kept silently.
        String name = newValue.replaceAll("[^a-zA-Z0-9_]+", "");
        if (name == null || name.equals("")) {
            return oldValue;
        }
        // The lowercased name must match one whole reserved word to be rejected, e.g. "While" is
        // tested as "while".
        if (name.toLowerCase().matches("^(" + reserved + ")$")) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    String.format(bundle.getString("VARIABLE-S-IS-RESERVED"), name),
                    bundle.getString("VARIABLE-NAME-ERROR"),
                    JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("Invalid", false));
            return oldValue;
        }
        // After the stripping above the first character can only be a letter, digit or underscore,
        // so names such as "1x" or "_x" are rejected here.
        if (name.charAt(0) == ' ' || !Character.isLetter(name.charAt(0))) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    String.format(bundle.getString("ALIAS-S-MUST-START-WITH-LETTER"), name),
                    bundle.getString("VARIABLE-NAME-ERROR"),
                    JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("Invalid", false));
            return oldValue;
        }
        // A name starting with an upper case letter, e.g. "Speed", is rejected, so every accepted
        // name starts with a lower case letter.
        if (Character.isUpperCase(name.charAt(0))) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    String.format(bundle.getString("VARIABLE-S-DON'T-START-WITH-UPPER-LETTER"), name),
                    bundle.getString("VARIABLE-NAME-ERROR"),
                    JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("Invalid", false));
            return oldValue;
        }
        // names of all other variables (the edited row itself is skipped)
        List<String> usedNames = new ArrayList<>();
        // Names from all four lists are collected so a name is unique across inputs, outputs and
        // memories; the && short-circuits, so the index only counts rows of the list shown by this
        // model, which is the only place the edited row can be skipped.
        int inputIndex = 0;
        for (DataScriptVariable item : datas.dataInput) {
            // For the entry row the index equals rows.size() and never matches, so every existing
            // name counts as used.
            if (datas.dataInput == this.rows && row == inputIndex++) {
                continue;
            }
            usedNames.add(item.variable.toLowerCase());
        }
        int outputIndex = 0;
        for (DataScriptVariable item : datas.dataOutput) {
            if (datas.dataOutput == this.rows && row == outputIndex++) {
                continue;
            }
            usedNames.add(item.variable.toLowerCase());
        }
        int memoryIndex = 0;
        for (DataScriptVariable item : datas.dataMemory) {
            if (datas.dataMemory == this.rows && row == memoryIndex++) {
                continue;
            }
            usedNames.add(item.variable.toLowerCase());
        }
        int memorySIndex = 0;
        for (DataScriptVariable item : datas.dataMemoryS) {
            if (datas.dataMemoryS == this.rows && row == memorySIndex++) {
                continue;
            }
            usedNames.add(item.variable.toLowerCase());
        }
        // Both sides are lowercased, e.g. "speed" is rejected when "Speed" exists elsewhere; the
        // emptiness test always passes here because empty names returned earlier.
        if (name != null && !name.trim().isEmpty()) {
            for (String usedName : usedNames) {
                // usedNames are lowercased, so name is lowercased too and names that differ only in
                // case are treated as the same name.
                if (usedName.equals(name.toLowerCase())) {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                            String.format(bundle.getString("VARIABLE-NAME-S-IS-USED"), name),
                            bundle.getString("VARIABLE-NAME-ERROR"),
                            JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("Invalid", false));
                    return oldValue;
                }
            }
        }
        return name;
    }

    /**
     * Paste rows for input and output
     *
     * @param rows Rows to paste
     * @param project Project where will be pasted
     * @param position Row position
     */
    public void pasteRowsInpOut(List<ProjectData.DataScriptVariable> rows, Project project, int position) {
        // The parameter rows is the copy buffer and this.rows is the target list; an empty buffer
        // changes and saves nothing.
        if (!rows.isEmpty()) {
            Map<String, String> map = new HashMap<>();
            Map<String, String> mapAlias = new HashMap<>();

            //vytvořit mapu, pokud existuji na cilovem projektu, pak je nenahrávat
            for (DataScriptVariable item : this.rows) {
                // Tags and aliases already in the target list are recorded so pasted rows with a
                // known tag are skipped and pasted aliases are kept apart from existing ones.
                map.put(item.value, "");
                mapAlias.put(item.valueAlias, "");
            }
            for (DataScriptVariable item : rows) {
                // Rows whose tag value already exists in the target are skipped without a dialog,
                // as are rows met while a tag dialog is open.
                if (map.get(item.value) == null && !isTagDialog) {
                    // nastaveni adresy - dialog
                    // pokud neni nacteni dialogu prave provadeno
                    isTagDialog = true;
                    try {
                        // pokud na target() projektu neexistuje spoj a tag
                        // patri nejakemu spoji (spojvie aliasu), zkusit vytvorit stejny spoj 
                        // jako na zdrojovem projektu
                        // nejprve zjisti ID spoje
                        String[] tag = item.value.split("@");
                        if (tag != null && tag.length > 1) {
                            int mapConn = this.project.getData().spojeNonHideIndex(tag[1]);
                            if (mapConn < 0 && project != null) {
                                // vyhledani zdroj index spoje
                                mapConn = project.getData().spojeNonHideIndex(tag[1]);
                                if (mapConn >= 0) {
                                    // kopirovat spoj
                                    ProjectData.spojeniAll spoj = (ProjectData.spojeniAll) project.getData().getSpojeNonHide().get(mapConn);
                                    this.project.getData().addSpoj(spoj);
                                    this.project.getData().writeSPOJe();
                                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                            String.format(bundle.getString("VIEWCONN-ADDED"), tag[1]),
                                            bundle.getString("ADD-CONN"),
                                            JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                                }
                            }
                        }
                        // The dialog opens on the target project prefilled with the copied tag, so
                        // the user confirms or changes the tag for each pasted row.
                        Boolean cancel = TagDatabaseDialog.showDialog(this.project, item.value, defConnection);
                        if (!cancel) {
                            // nacteni adresy
                            String[] res = TagDatabaseDialog.applyTagSets(this.project, TagDatabaseDialog.tagModifiedConn);
                            String value = res[1];
                            int i = 0;
                            // A clashing alias gets a numeric suffix, e.g. "temp" becomes
                            // "temp_1", then "temp_2", trying at most 99999 suffixes.
                            while (mapAlias.get(value) != null && ++i < 100000) {
                                value = res[1] + "_" + i;
                            }

                            DataScriptVariable pasted = new DataScriptVariable(item);
                            pasted.value = res[0];
                            pasted.valueAlias = value;
                            // A copy of the buffered row is inserted and changed, so the copy
                            // buffer and its source table stay untouched.
                            this.rows.add(position++, pasted);
                            // The new tag and alias are recorded so later rows of the same paste
                            // are checked against them as well.
                            map.put(pasted.value, "");
                            mapAlias.put(pasted.valueAlias, "");
                        }
                    } catch (Exception ex) {
                    }
                    isTagDialog = false;
                }

            }
            // The table is refreshed and saved after the loop even when every row was skipped or
            // cancelled.
            this.fireTableDataChanged();
            panel.saveData();
        }
    }

    /**
     * Paste rows for memory and memory strings
     *
     * @param rows Rows to paste
     * @param position Row position
     */
    public void pasteRowsMemory(List<ProjectData.DataScriptVariable> rows, int position) {
        if (!rows.isEmpty()) {
            Map<String, String> map = new HashMap<>();

            //vytvořit mapu, pokud existuji na cilovem projektu, pak je nenahrávat
            for (DataScriptVariable item : this.rows) {
                // Memory rows are matched by exact variable name, so a name that differs only in
                // case is pasted; no name checks or dialogs run for them.
                map.put(item.variable, "");
            }
            for (DataScriptVariable item : rows) {
                if ((map.get(item.variable) == null)) {
                    // Each pasted row is a new copy of the buffered row, so later edits in either
                    // table stay separate.
                    this.rows.add(position++, new DataScriptVariable(item));
                    map.put(item.variable, "");
                }
            }
            this.fireTableDataChanged();
            panel.saveData();
        }
    }

    /**
     * Paste rows
     */
    public void pasteRows() {
        int[] selectedRows;
        // Nothing is pasted without a selection; rows go in before the first selected row, or at
        // the end when that is the entry row.
        if ((selectedRows = panel.getSelectedRows(type)) != null && selectedRows.length > 0) {
            switch (type) {
                case "input":
                    // Input and output pastes pass the project the rows were copied from, for
                    // connection lookup.
                    pasteRowsInpOut(copiedInputRows, copiedInputProject, selectedRows[0]);
                    return;
                case "output":
                    pasteRowsInpOut(copiedOutputRows, copiedOutputProject, selectedRows[0]);
                    return;
                case "memory":
                    pasteRowsMemory(copiedMemoryRows, selectedRows[0]);
                    return;
                case "memorys":
                    pasteRowsMemory(copiedMemorySRows, selectedRows[0]);
                    return;
            }
        }
    }

    /**
     * Copy selected rows
     */
    public void copySelectedRows() {
        int[] selectedRows;
        // Each copy replaces the buffer for this table kind; indexes outside the list, such as the
        // entry row, are ignored.
        if ((selectedRows = panel.getSelectedRows(type)) != null) {
            switch (type) {
                case "input":
                    copiedInputProject = project;
                    copiedInputRows.clear();
                    for (int idx : selectedRows) {
                        // The trailing entry row is past the end of rows and is skipped.
                        if (idx < rows.size()) {
                            // The buffer stores the live row object, so edits made in the source
                            // table before pasting are carried into the pasted copy.
                            copiedInputRows.add(rows.get(idx));
                        }
                    }
                    return;
                case "output":
                    copiedOutputProject = project;
                    copiedOutputRows.clear();
                    for (int idx : selectedRows) {
                        if (idx < rows.size()) {
                            copiedOutputRows.add(rows.get(idx));
                        }
                    }
                    return;
                case "memory":
                    copiedMemoryRows.clear();
                    for (int idx : selectedRows) {
                        if (idx < rows.size()) {
                            copiedMemoryRows.add(rows.get(idx));
                        }
                    }
                    return;
                case "memorys":
                    copiedMemorySRows.clear();
                    for (int idx : selectedRows) {
                        if (idx < rows.size()) {
                            copiedMemorySRows.add(rows.get(idx));
                        }
                    }
                    return;
            }
        }
    }

    /**
     * Shows dialog with parameters.
     *
     * @param data Data for saving analog parameters.
     */
    private void showParamsDialog(DataScriptVariable data) {
        animDatalog anD = new animDatalog();
        anD.setType(bundle.getString("STRING"));
        // With no parameter name the dialog starts from "Automatic"; otherwise it shows the stored
        // name.
        if ((data.params == null) || (data.params.name == null) || (data.params.name.isEmpty())) {
            anD.setParam("Automatic");
        } else {
            anD.setParam(data.params.name);
        }
        // The current params object, which may be null, is handed to the panel as its starting
        // data.
        anD.setStringType(data.params);

        JDialog dialog = new JDialog();
        dialog.setSize(400, 350);
        dialog.setMinimumSize(new Dimension(400, 350));
        dialog.setLayout(new BorderLayout());

        Utility.setEditorIcon(dialog);

        AnimGetParamJPanel anl = new AnimGetParamJPanel(anD, false);
        anl.setParam();
        anl.setSize(400, 300);
        // The only button closes the dialog; there is no cancel path, so whatever the panel holds
        // is kept.
        JButton saveButton = new JButton(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("CLOSE"), new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png")));
        saveButton.setSize(40, 30);
        saveButton.addActionListener(new ActionListener() {
            /**
             * Closes the dialog.
             *
             * @param evt action event
             */
            @Override
            public final void actionPerformed(ActionEvent evt) {
                dialog.dispose();
            }
        });
        dialog.add(anl, BorderLayout.CENTER);
        dialog.add(saveButton, BorderLayout.SOUTH);
        TopComponent topComponent;
        // The dialog is centered on the project window when that component is found, otherwise it
        // keeps its default place.
        if ((topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
            dialog.setLocationRelativeTo(topComponent.getRootPane());
        }

        // The dialog is modal, so setVisible blocks until it is closed and the parameters are read
        // back only afterwards.
        dialog.setModal(true);
        dialog.setVisible(
                true);
        // The edited parameters are stored back on the row; the caller's edit then ends with
        // panel.saveData.
        data.params = anD.getStringTypeData();
    }
}
