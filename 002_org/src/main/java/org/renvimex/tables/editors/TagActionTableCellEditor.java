/*
 * A cell editor that opens AnimTagJDialog to pick a tag and writes the result straight into the
 * table. editCell stops the column's editor, reads the current cell text, lets the user choose a
 * tag, rejects excluded tags, optionally strips an alias and sets the value. For three known table
 * classes it also fills the description, unit or format columns from the picked tag. After a
 * change it fires a "saveneeded" property change, then a second one whose name carries the old
 * value, new value, model row and view column. stopCellEditing always returns false.
 */
package org.renvimex.tables.editors;

import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.openide.nodes.Node;
import org.openide.windows.WindowManager;

public class TagActionTableCellEditor extends ActionTableCellEditor implements TableCellEditor {

    private String tagFile = "";
    private boolean tagGiven = false;
    private boolean allowBrowse = true;
    private boolean allowAlias = true;
    private boolean stripAlias = false; //odstrani zo zadania @ a vsetko za nim, ak tam je
    private String[] excludedTags = null; //skupina tagov, ktore sa nesmu zadavat (hodnota sa nenastavi)
    private String excludedLabel = null;
    @SuppressWarnings("FieldMayBeFinal")
    private String onlyConn = "";
    private Project project = null;
    /**
     * When non-empty, an empty cell opens the dialog prefilled with "@" plus this alias.
     */
    private String defaultAlias = "";

    /**
     *
     * @param editor Odkaz na editor
     * @param tagFile Nazov ciselnikoveho suboru
     */
    public TagActionTableCellEditor(TableCellEditor editor, String tagFile,
                                    String defaultAlias) {
        super(editor);
        this.tagFile = tagFile;
        tagGiven = true;
        this.defaultAlias = defaultAlias;
    }

    public TagActionTableCellEditor(TableCellEditor editor, String tagFile,
                                    boolean allowBrowse) {
        super(editor);
        this.tagFile = tagFile;
        this.allowBrowse = allowBrowse;
        tagGiven = true;
    }

    public TagActionTableCellEditor(TableCellEditor editor, String tagFile,
                                    boolean allowBrowse, String defaultAlias) {
        super(editor);
        this.tagFile = tagFile;
        this.allowBrowse = allowBrowse;
        tagGiven = true;
        this.defaultAlias = defaultAlias;
    }

    public TagActionTableCellEditor(TableCellEditor editor, String tagFile,
                                    boolean allowBrowse,
                                    boolean allowAlias) {
        super(editor);
        this.tagFile = tagFile;
        this.allowBrowse = allowBrowse;
        this.allowAlias = allowAlias;
        tagGiven = true;
    }

    public TagActionTableCellEditor(TableCellEditor editor, String tagFile,
                                    boolean allowBrowse,
                                    boolean allowAlias, String onlyConn) {
        super(editor);
        this.tagFile = tagFile;
        this.allowBrowse = allowBrowse;
        this.allowAlias = allowAlias;
        this.onlyConn = onlyConn;
        tagGiven = true;
    }

    public TagActionTableCellEditor(TableCellEditor editor, String tagFile,
                                    boolean allowBrowse,
                                    boolean allowAlias, boolean stripAlias) {
        super(editor);
        this.tagFile = tagFile;
        this.allowBrowse = allowBrowse;
        this.allowAlias = allowAlias;
        this.stripAlias = stripAlias;
        tagGiven = true;
    }

    /**
     * This constructor also turns off aliases in the dialog.
     */
    public TagActionTableCellEditor(TableCellEditor editor, String tagFile,
                                    String[] excludedTags, String excludedLabel) {
        super(editor);
        this.tagFile = tagFile;
        this.allowAlias = false;
        this.excludedTags = excludedTags;
        this.excludedLabel = excludedLabel;
        tagGiven = true;
    }

    public void setOnlyConn(String onlyConn) {
        this.onlyConn = onlyConn;
    }

    @Override
    protected void editCell(JTable table, int row, int column) {
        // Stops whatever editor the column has, so its pending edit ends before the dialog changes
        // the cell. A column without an editor throws, and the exception is ignored.
        try { //nastavenie stoppneditng ak je nastaveny nejaky
            TableColumn tableColumn = table.getColumnModel().getColumn(column);
            tableColumn.getCellEditor().stopCellEditing();
        } catch (Exception ex) { 
            
        }

        String oldVal = "";
        // IDXTable takes the row of an "IDXTableChanged" event as a model index.
        int modelRow = table.convertRowIndexToModel(row);

        // The old text comes from a String or from a Node.Property's value. Any other type, or a
        // failing property read, leaves it empty.
        Object vall = table.getValueAt(row, column);
        if (vall != null) {
            Class<?> cc = vall.getClass();
            try {
                if (cc.equals(String.class)) {
                    oldVal = (String) vall;
                } else if (vall instanceof Node.Property) {
                    oldVal = (String) ((Node.Property) vall).getValue();
                }
            } catch (Exception ex) { data.printStackTrace(ex);
            }
        }
        // The dialog receives this field, and its text is read after setVisible returns to get the
        // user's choice.
        JTextField edit = new JTextField(oldVal);
        if (tagGiven == false) {
            tagFile = tagStuff.getVarFile(null);
            tagFile = tagFile.replace(".mem", "");
        }
        if (!defaultAlias.isEmpty() && edit.getText().trim().isEmpty()) {
            edit.setText("@" + defaultAlias);
        }

        AnimTagJDialog ip = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true,
                                               edit,
                                               ResourceBundle.getBundle("org/renvimex/tables/editors/Bundle").getString("VARIABLE-TAG"), "",
                                               tagFile, false, allowAlias, false,
                                               allowBrowse, onlyConn,
                                               null);
        ip.setVisible(true);

        Utility u = new Utility();
        String value = u.getTagFromTagAlias(edit.getText());

        // An excluded tag stops the whole update: nothing is written and no property change is
        // fired.
        boolean allowValue = true;
        //ak je value v zozname excludedtags, hodnota sa nenastavi
        if (excludedTags != null && excludedTags.length > 0) {
            for (String et : excludedTags) {
                if (value.equals(et)) {
                    allowValue = false; //tento tag je zakazany zadavat
                    break;
                }
            }
        }

        if (allowValue) {
            // With stripAlias, everything from the first "@" on is dropped. For example,
            // "Tank1@level" becomes "Tank1".
            if (stripAlias) { //len strihne alias znak zo zadania
                if (value.contains("@")) {
                    value = value.split("@")[0];
                }
                table.setValueAt(value, row, column);
            } else {
                
                table.setValueAt(value, row, column);
                
                // When the dialog supplies tagUnit, the table's runtime class name selects which
                // columns receive its data. Only non-empty fields overwrite a cell.
                if (ip.tagUnit != null) {
                    //aj tu je potrebne zistit, ci to bol log a nastavit popisok
                    String clas = table.getClass().toString();
                    // The column numbers are the indexes passed to setValueAt. For example, a
                    // datalog table gets the description in column 2, the unit in 4 and the format
                    // in 5.
                    switch (clas) {
                        case "class org.renvimex.myscadaproject.datalog.DatalogTopComponent$DatalogXTable":
                            if (ip.tagUnit.getDescription() != null && !ip.tagUnit.getDescription().isEmpty())
                                table.setValueAt(ip.tagUnit.getDescription(), row, 2); //nastav popis
                            if (ip.tagUnit.getUnit() != null && !ip.tagUnit.getUnit().isEmpty())
                                table.setValueAt(ip.tagUnit.getUnit(), row, 4); //nastav jednotku
                            if (ip.tagUnit.getFormat() != null && !ip.tagUnit.getFormat().isEmpty())
                                table.setValueAt(ip.tagUnit.getFormat(), row, 5); //nastav format
                            break;
                        case "class org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent$AnalogXTable":
                            if (ip.tagUnit.getFormat() != null && !ip.tagUnit.getFormat().isEmpty())
                                table.setValueAt(ip.tagUnit.getFormat(), row, 16); //nastav format
                            break;
                        case "class org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent$DigXTable":
                            if (ip.tagUnit.getFormat() != null && !ip.tagUnit.getFormat().isEmpty())
                                table.setValueAt(ip.tagUnit.getFormat(), row, 10); //nastav format
                            break;
                    }    
                }
                
            }
            // The second event packs old value, new value, row and column into the property name
            // with "##<>##" between them, e.g. "IDXTableChanged##<>##a##<>##b##<>##3##<>##1"; row
            // is the model index, column the view index.
            table.firePropertyChange("saveneeded", false, true);
            //zavolaj inu udalost s povodnou a novou hodnotou, riadkom a stlpcom
            table.firePropertyChange("IDXTableChanged##<>##" + oldVal + "##<>##" + value + "##<>##" + modelRow + "##<>##" + column, false, true);
        }
    }

    /**
     * Returning false keeps the table from ending an edit through this method.
     */
    @Override
    public boolean stopCellEditing() {
        return false;
    }

}
