/*
 * A text cell editor whose getCellEditorValue turns the typed text into one of seven kinds chosen
 * by the type constant: a Double, an int or an unsigned int, any of these as a String, or plain
 * text that may be mapped back to an old value. Unwanted characters are stripped before parsing.
 * Parse failures fall back to 0, 0.0 or the stripped text instead of throwing. In
 * TYPE_DOUBLE_STRING mode with a table given, the value can also be copied into another column of
 * the same row when it compares larger or smaller than that column.
 */
package org.renvimex.tables.editors;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

public class NumberCellEditor extends DefaultCellEditor {

    public static final int TYPE_DOUBLE = 1; //Double
    public static final int TYPE_DOUBLE_STRING = 2; //ako Double, a ked je zmenene, zmeni i string v tabulke
    public static final int TYPE_STRING = 3; //string
    public static final int TYPE_UINT = 4; //unsigned int
    public static final int TYPE_UINT_STRING = 5; //unsigned int v ramci stringu
    public static final int TYPE_INT = 6; //signed int
    public static final int TYPE_INT_STRING = 7; //signed int v ramci stringu
    
    /**
     * A value matching no TYPE_ constant makes getCellEditorValue return the typed text unchanged.
     */
    private int type = 0;
    /**
     * usedtext and oldtext apply only to TYPE_STRING: typed text equal to any entry of usedtext is
     * replaced by oldtext.
     */
    private String[] usedtext = null;
    private String oldtext = null;
    private Project project = null;
    private JTable table = null;
    private int tableColumnEqual = 1; //column, ktory sa ma menit
    private int tableColumnEqualType = 0; //0 - vacsie cislo matie nahradit, 1 - mensie cislo ma nahradit
    
    public NumberCellEditor(int type) {
        super (new JFormattedTextField());
        this.type = type;
    }
    
    /**
     * Only this constructor sets table, which TYPE_DOUBLE_STRING needs to reach the companion
     * column. Without it, no other cell is changed.
     */
    public NumberCellEditor(int type, JTable table, int column,int compare) {
        super (new JFormattedTextField());
        this.type = type;
        this.table = table;
        tableColumnEqual = column;
        tableColumnEqualType = compare;
    }
    
    public NumberCellEditor(int type, String[] usedtext, String oldtext) {
        super (new JFormattedTextField());
        this.type = type;
        this.usedtext = usedtext;
        this.oldtext = oldtext;
    }
    
    public NumberCellEditor(int type, Project project, String[] usedtext, String oldtext) {
        super (new JFormattedTextField());
        this.type = type;
        this.project = project;
        this.usedtext = usedtext;
        this.oldtext = oldtext;
    }
            
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
           boolean isSelected, int row, int column) {
       JFormattedTextField c = (JFormattedTextField)super.getTableCellEditorComponent(
                table, value, isSelected, row, column);
       
       // Only Number values get the default-locale number formatter. It allows up to 20 fraction
       // digits so decimals are not cut when shown. Other values keep the base formatter.
       if (value instanceof Number) {
           Locale currentLocale =  Locale.getDefault();
           NumberFormat format = NumberFormat.getInstance(currentLocale); 
           format.setMaximumFractionDigits(20);
           c.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(format)));
           c.setHorizontalAlignment(JTextField.RIGHT);
           c.setValue(value);
       }
       return c;
    }
    
    @Override
    public boolean stopCellEditing() {
        // getCellEditorValue runs once here so that any exception it throws keeps the editor open
        // instead of committing.
        try {
            getCellEditorValue();
            return super.stopCellEditing();
        } catch (Exception ex) {
            return false;
        }
    }    
    
    @Override
    public Object getCellEditorValue() {
        // The base editor yields the field's text. An empty or missing entry gives null for every
        // type.
        String n = (String)super.getCellEditorValue();
        if (n == null || n.isEmpty()) return null;
        int editingRow = -1;
        // getEditingRow returns a view row. -1 means nothing is being edited, which skips the
        // companion-column update.
        if (table != null) editingRow=table.getEditingRow();
        Utility u = new Utility();
        if (type == TYPE_DOUBLE) {
            // Everything except digits, minus, dot and comma is dropped before string2Double
            // parses the text. For example, "12,5 kV" becomes "12,5".
            n = n.replaceAll("[^0-9\\-\\.,]+", "");
            try {
                return u.string2Double(n);
            } catch (Exception ex) {
                data.printStackTrace(ex);
                return 0.0;
            }
        } else if (type == TYPE_DOUBLE_STRING) {
            n = n.replaceAll("[^0-9\\-\\.,]+", "");
            try {
                Double db = u.string2Double(n);
                //nacitam hodnotu napravo
                if (editingRow >=0) { //edituje sa                    
                    // The companion cell is read as a String from the view and written back
                    // through the model at the converted row. For example, with compare 0, typing
                    // 80 where that column holds 50 sets it to "80.0".
                    Double db2 = u.string2Double((String)table.getValueAt(editingRow,tableColumnEqual));
                    switch (tableColumnEqualType) {
                        case 0: //vacsie matie nahradit
                            if (db > db2) {
                                TableModel model = table.getModel();
                                model.setValueAt(db.toString(), table.convertRowIndexToModel(editingRow), tableColumnEqual); 
                            }
                            break;
                        case 1: //mensie ma nahradit
                            if (db < db2) {
                                TableModel model = table.getModel();
                                model.setValueAt(db.toString(), table.convertRowIndexToModel(editingRow), tableColumnEqual); 
                            }
                            break;
                    }
                } 
                return String.valueOf(db);
            } catch (Exception ex) {
                data.printStackTrace(ex);
                return n;
            }                
        } else if (type == TYPE_UINT) {
            // Only digits survive, so a minus sign is lost and "-7" parses as 7. A digit run too
            // large for int fails and returns 0.
            n = n.replaceAll("[^0-9]+", "");
            try {
                return Math.abs(Integer.parseInt(n));
            } catch (Exception ex) { data.printStackTrace(ex);
                return 0;
            }
        } else if (type == TYPE_UINT_STRING) {
            n = n.replaceAll("[^0-9]+", "");
            try {
                return String.valueOf(Math.abs(Integer.parseInt(n)));
            } catch (Exception ex) { data.printStackTrace(ex);
                // On a parse failure the stripped digit text is returned as typed.
                return n;
            }
        } else if (type == TYPE_INT) {
            // Digits and minus signs are kept. Text such as "1-2" then fails to parse and yields
            // 0.
            n = n.replaceAll("[^0-9\\-]+", "");
            try {
                return Integer.parseInt(n);
            } catch (Exception ex) { data.printStackTrace(ex);
                return 0;
            }
        } else if (type == TYPE_INT_STRING) {
            n = n.replaceAll("[^0-9\\-]+", "");
            try {
                return String.valueOf(Integer.parseInt(n));
            } catch (Exception ex) { data.printStackTrace(ex);
                return n;
            }
        } else if (type == TYPE_STRING) {
            // Typing any text listed in usedtext restores oldtext; any other text is returned as
            // typed.
            if (usedtext != null && usedtext.length > 0) { //ma dane vpisovat text
                for (String s1 : usedtext) {
                    if (n.equals(s1)) { //sa zhoduje s textom
                        return oldtext;
                    }
                }
            }
        }
        return n;
    }
}
