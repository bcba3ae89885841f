package org.renvimex.tables.editors;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.openide.nodes.Node;
import org.openide.windows.WindowManager;

/**
 * Table cell editor that lets the user pick a tag or tag alias in a dialog.
 */
public class TagActionTableCellEditor extends ActionTableCellEditor {

    /**
     * soubor promennych dle projektu ulozeni promennych
     */
    private String varFile = "";
    /**
     * public end or default variable file is used
     */
    private boolean fixedVarFile = false;

    /**
     * Filter of enabled tags only
     */
    private boolean tagsEnabled = true;

    /**
     * Firguring if a new could be used if not existing
     */
    private boolean allowNew = true;

    /**
     * if a tag should be turned into a plain text
     */
    private boolean plainValue = false;

    /**
     * Shall be returned alias too
     */
    private boolean rawText = false;

    private String[] excludedTags = null;

    private String onlyConn = "";

    private final Project project = null;

    /**
     * apply default alias as part of a tag
     */
    private String defaultAlias = "";

    public TagActionTableCellEditor(TableCellEditor table_cell_editor, String varFile, String alias) {
        super(table_cell_editor);
        this.varFile = varFile;
        fixedVarFile = true;
        this.defaultAlias = alias;
    }

    public TagActionTableCellEditor(TableCellEditor table_cell_editor, String varFile, boolean onlyEnabled) {
        super(table_cell_editor);
        this.varFile = varFile;
        tagsEnabled = onlyEnabled;
        fixedVarFile = true;
    }

    public TagActionTableCellEditor(TableCellEditor table_cell_editor, String varFile, boolean onlyEnabled, String alias) {
        super(table_cell_editor);
        this.varFile = varFile;
        tagsEnabled = onlyEnabled;
        fixedVarFile = true;
        this.defaultAlias = alias;
    }

    /**
     * public end or default variable file is used
     */
    public TagActionTableCellEditor(TableCellEditor table_cell_editor, String varFile, boolean onlyEnabled, boolean allowNew) {
        super(table_cell_editor);
        this.varFile = varFile;
        tagsEnabled = onlyEnabled;
        this.allowNew = allowNew;
        fixedVarFile = true;
    }

    /**
     * public end or default variable file is used
     *
     * Constructor releasing public onlyConn description parameter to properly
     * enable its value in tag alias definition dialog Not only enabled/disabled
     * filter is supported, but the only bus connection too
     *
     * @param table_cell_editor
     * @param varFile
     * @param onlyEnabled
     * @param allowNew
     * @param onlyConn
     */
    public TagActionTableCellEditor(TableCellEditor table_cell_editor, String varFile, boolean onlyEnabled, boolean allowNew, String onlyConn) {
        super(table_cell_editor);
        this.varFile = varFile;
        tagsEnabled = onlyEnabled;
        this.allowNew = allowNew;
        this.onlyConn = onlyConn;
        // Only the part before the first ";" is kept, so "bus1;x" becomes "bus1". setOnlyConn
        // stores its argument without this cut.
        if (onlyConn.contains(";")) {
            this.onlyConn = onlyConn.substring(0, onlyConn.indexOf(";"));
        }
        fixedVarFile = true;
    }

    /**
     * public end or default variable file is used
     */
    public TagActionTableCellEditor(TableCellEditor table_cell_editor, String varFile, boolean onlyEnabled, boolean allowNew, boolean _plainText, boolean _rawText) {
        super(table_cell_editor);
        this.varFile = varFile;
        tagsEnabled = onlyEnabled;
        this.allowNew = allowNew;
        plainValue = _plainText;
        rawText = _rawText;
        fixedVarFile = true;
    }

    /**
     * public end or default variable file is used
     *
     * @param table_cell_editor
     * @param varFile
     * @param excludedTags
     * @param SlaveProjectPrefix
     */
    public TagActionTableCellEditor(TableCellEditor table_cell_editor, String varFile, String[] excludedTags, String SlaveProjectPrefix) {
        super(table_cell_editor);
        this.varFile = varFile;
        allowNew = false;
        this.excludedTags = excludedTags;
        fixedVarFile = true;
    }

    /**
     * @param onlyConn
     */
    public void setOnlyConn(String onlyConn) {
        this.onlyConn = onlyConn;
    }

    /**
     * v editoru vedle promene hodnoty se tiskne >> stisknutim se spusti dialog
     * s vyberem hodnot generickym editorem v AnimTagJDialog
     *
     */
    @Override
    protected void editCell(JTable local_table, int row, int column) {

        // The column's own editor is stopped before the dialog opens. A failure, such as a column
        // with no editor of its own, is ignored.
        try {
            TableColumn tableColumn = local_table.getColumnModel().getColumn(column);
            tableColumn.getCellEditor().stopCellEditing();
        } catch (Exception e1) {
        }

        String tag_alias = "";

        // IDXTable takes the row of an "IDXTableChanged" event as a model index.
        int modelRow = local_table.convertRowIndexToModel(row);
        Object oj = local_table.getValueAt(row, column);
        if (oj != null) {
            try {
                if (oj.getClass().equals(String.class)) {
                    tag_alias = (String) oj;
                    // Plain text without "@" gets "@" plus onlyConn appended when onlyConn is not
                    // blank. For example, "Temp" with "bus1" gives "Temp@bus1".
                    if (!tag_alias.contains("@")) {
                        if (!onlyConn.isBlank()) {
                            tag_alias += "@" + onlyConn;
                        }
                    }
                } else if (oj instanceof Node.Property) {
                    tag_alias = (String) ((Node.Property) oj).getValue();
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        } // konec nenulovych

        JTextField tag_field = new JTextField(tag_alias);
        String hdr_name = ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("VARIABLE-TAG");
        if (!fixedVarFile) {
            varFile = tagStuff.getVarFile(project);
            varFile = varFile.replace(".mem", "");
        }

        // if nothing is entered yet, prefill the default alias
        if (!this.defaultAlias.isEmpty()) {
            if (tag_field.getText().trim().isEmpty()) {
                tag_field.setText("@" + defaultAlias);
            }
        }
        AnimTagJDialog tagd = new AnimTagJDialog(WindowManager.getDefault().getMainWindow()
                , true
                , tag_field
                , hdr_name
                , ""
                , varFile
                , false
                , this.allowNew
                , false
                , this.tagsEnabled
                , this.onlyConn, this.project
                , rawText);

        tagd.setVisible(true);
        String label_tag = tag_field.getText();

        // In raw mode the text is kept as entered, alias included. Otherwise it is reduced by
        // getTagFromTagAlias.
        if (!rawText) {
            // if not raw, return the real tag name
            label_tag = new Utility().getTagFromTagAlias(label_tag);
        }

        // e turns false when label_tag equals an excluded tag exactly. In that case nothing is
        // written and no property change is fired.
        boolean e = true;
        if (excludedTags != null && excludedTags.length > 0) {
            for (String ct : excludedTags) {
                if (label_tag.equals(ct)) {
                    e = false;
                    break;
                }
            }
        }
        if (e) {
            TagDatabaseDialog.buttonOK = true;
            if (plainValue) {
                String pval = label_tag;
                // Everything from the first "@" is dropped, so "Temp@bus1" gives "Temp" and
                // "@bus1" gives "".
                if (label_tag.contains("@")) {
                    pval = label_tag.split("@")[0];
                }
                // row, column and the fixed column numbers below are view indices of local_table,
                // so moving columns changes which cells receive the values.
                local_table.setValueAt(pval, row, column);
            } else {
                // The switch matches getClass().toString(), which is "class " plus the full class
                // name. Only these exact classes match, so a subclass or renamed table falls to
                // default. The "$2" case depends on how anonymous classes are numbered in that
                // dialog.
                String tableType = local_table.getClass().toString();
                // known tables get tag parameters and unit data in their specific columns
                // A parameter column hands a string tag's parameters to the tag write that follows
                // (the model reads them there) and is cleared after it, so they never stay with the
                // row for a later tag. Only the view filter keeps them, for its own later use.
                switch (tableType) {
                    case "class org.renvimex.myscadaproject.datalog.DatalogTopComponent$DatalogXTable": {
                        // In this case and the recipe case, parameters are written only when
                        // onlyConn is set.
                        if (!this.onlyConn.isEmpty() && tagd.tagParam != null) {
                            // tagParam must have at least three entries. Its third entry is
                            // compared with "String", ignoring case.
                            if (tagd.tagParam[2].equalsIgnoreCase("String")) {
                                local_table.setValueAt(tagd.tagParam, row, 15);
                            }
                        }
                        local_table.setValueAt(label_tag, row, column);
                        local_table.setValueAt(null, row, 15);
                        // Description, unit and format go to columns 2, 4 and 5, and each is
                        // written only when it is non-empty. An empty value leaves the cell as it
                        // was.
                        if (tagd.tagUnit != null) {
                            String nDesc = "";
                            nDesc = tagd.tagUnit.getDescription();
                            if (nDesc != null && !nDesc.isEmpty()) {
                                local_table.setValueAt(tagd.tagUnit.getDescription(), row, 2);
                            }
                            nDesc = tagd.tagUnit.getUnit();
                            if (nDesc != null && !nDesc.isEmpty()) {
                                local_table.setValueAt(nDesc, row, 4);
                            }
                            nDesc = tagd.tagUnit.getFormat();
                            if (nDesc != null && !nDesc.isEmpty()) {
                                local_table.setValueAt(nDesc, row, 5);
                            }
                        }
                        break;
                    }
                    case "class org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent$DigXTable": {
                        if (tagd.tagParam != null) {
                            if (tagd.tagParam[2].equalsIgnoreCase("String")) {
                                local_table.setValueAt(tagd.tagParam, row, 30);
                            }
                        }
                        local_table.setValueAt(label_tag, row, column);
                        local_table.setValueAt(null, row, 30);
                        if (tagd.tagUnit != null) {
                            String nDesc = "";
                            nDesc = tagd.tagUnit.getFormat();
                            if (nDesc != null && !nDesc.isEmpty()) {
                                local_table.setValueAt(nDesc, row, 10);
                            }
                        }
                        break;
                    }
                    case "class org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent$AnalogXTable": {
                        if (tagd.tagParam != null) {
                            if (tagd.tagParam[2].equalsIgnoreCase("String")) {
                                local_table.setValueAt(tagd.tagParam, row, 36);
                            }
                        }
                        local_table.setValueAt(label_tag, row, column);
                        local_table.setValueAt(null, row, 36);
                        if (tagd.tagUnit != null) {
                            String nDesc = "";
                            nDesc = tagd.tagUnit.getFormat();
                            if (nDesc != null && !nDesc.isEmpty()) {
                                local_table.setValueAt(nDesc, row, 16);
                            }
                        }
                        break;
                    }
                    case "class org.renvimex.myscadaproject.recipes.RecipeTopComponent$DefinitionXTable": {
                        if (!this.onlyConn.isEmpty() && tagd.tagParam != null) {
                            if (tagd.tagParam[2].equalsIgnoreCase("String")) {
                                local_table.setValueAt(tagd.tagParam, row, 13);
                            }
                        }
                        local_table.setValueAt(label_tag, row, column);
                        local_table.setValueAt(null, row, 13);
                        break;
                    }
                    case "class org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel$InputXTable": {
                        if (tagd.tagParam != null) {
                            if (tagd.tagParam[2].equalsIgnoreCase("String")) {
                                local_table.setValueAt(tagd.tagParam, row, 4);
                            }
                        }
                        local_table.setValueAt(label_tag, row, column);
                        local_table.setValueAt(null, row, 4);
                        break;
                    }
                    case "class org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel$OutputXTable": {
                        if (tagd.tagParam != null) {
                            if (tagd.tagParam[2].equalsIgnoreCase("String")) {
                                local_table.setValueAt(tagd.tagParam, row, 5);
                            }
                        }
                        local_table.setValueAt(label_tag, row, column);
                        local_table.setValueAt(null, row, 5);
                        break;
                    }
                    case "class org.renvimex.editor.svgeditor.open.DlgViewFilterJDialog$2": {
                        // Column 3 keeps tagParam when its third entry is "String". Otherwise
                        // column 3 is cleared, and the tag is written afterwards.
                        if (tagd.tagParam != null && tagd.tagParam[2].equalsIgnoreCase("String")) {
                            local_table.setValueAt(tagd.tagParam, row, 3);
                        } else {
                            local_table.setValueAt(null, row, 3);
                        }
                        local_table.setValueAt(label_tag, row, column);
                        break;
                    }
                    default: {
                        local_table.setValueAt(label_tag, row, column);
                        break;
                    }
                }
            }
            // "saveneeded" is fired for every accepted value, even when it is unchanged.
            local_table.firePropertyChange("saveneeded", false, true);
            String paramArray = "";
            if (tagd.tagParam != null) {
                LinkedList<String> tparams = new LinkedList();
                for (String tp : tagd.tagParam) {
                    tparams.add(tp);
                }
                Gson gson = new Gson();
                // The parameters become a JSON array behind the separator. For example,
                // ["a","b","String"] gives "##<>##[\"a\",\"b\",\"String\"]".
                paramArray = "##<>##" + gson.toJson(tparams, LinkedList.class);
            }
            // The property name packs the cell's earlier text, the new tag, the model row, the view
            // column and any parameters, joined by "##<>##". For example,
            // "IDXTableChanged##<>##Temp@bus1##<>##Temp##<>##3##<>##1". Tag text containing
            // "##<>##" would shift these parts.
            local_table.firePropertyChange("IDXTableChanged##<>##" + tag_alias + "##<>##" + label_tag + "##<>##" + modelRow + "##<>##" + column + paramArray, false, true);
        }
    }

    /**
     * Never stops editing through this editor.
     *
     * @return always false
     */
    @Override
    public boolean stopCellEditing() {
        // JTable can never end editing through this editor. editCell writes its results itself
        // with setValueAt.
        return false;
    }
}
