/*
 * Table model listing one row per tag string with three string columns: the tag name, its alias
 * from the project's tag map, and an editable value. Each tag string is split on "#;#" and only
 * its first part is shown as the name. A string with fewer than three parts returns null in every
 * column. Values start as "0", and edits land in the public values array, one entry per row.
 */
package org.renvimex.property.wwwfxbrowser;

import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.project.Project;

public class TagsTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/property/wwwfxbrowser/Bundle"); // NOI18N

    private final Project project;
    // vstupní data
    private final String[] tags;    
    
    public String[] values=null;

    // pole názvů sloupců tabulky
    private final String[] colName = {
            bundle.getString("TAG"),
            bundle.getString("ALIAS"),
            bundle.getString("VALUE")
    };
    // typy sloupců tabulky - každý sloupec může mít vlastní editor/renderer
    private final Class[] types = new Class[] {
            String.class, String.class, String.class
    };

    public TagsTableModel( Project p, String[] trgs)
    {
        project=p;
        tags=trgs;
        // Sized to the tag array so that one row index addresses both arrays alike.
        values=new String[tags.length];
        for (int i = 0; i < tags.length; i++) {
            values[i]="0";
        }
    }

    public Class getColumnClass(int columnIndex) {
        if (columnIndex < colName.length) {
                return types[columnIndex];
        }
        return String.class;
    }

    public int getColumnCount() {
        return colName.length;
    }

    public String getColumnName(int column) {
        if (column < colName.length) {
                return colName[column];
        } else {
                return "";
        }
    }

    public int getRowCount() {
        return tags.length;
    }

    public Object getValueAt(int raw, int column) {
       // For "T1#;#a#;#b" pars is ["T1","a","b"], and columns 0 and 1 use "T1". "T1#;#a" gives two
       // parts and falls through to null.
       String[] pars = tags[raw].split("#;#");
       if (pars!=null && pars.length>=3)
       {
           switch (column) {
                case 0:
                    return pars[0];
                case 1:
                    String alias = project.getData().db.getDbTag().get(pars[0]);
                    // A missing or empty alias falls back to the tag name itself.
                    if (alias!=null && !alias.isEmpty())
                        return alias;
                    return pars[0];
                case 2:
                    return values[raw];
                default:
                    return null;
            }
       }
       return null;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex >= 2;
    }

    public void setValueAt(Object value, int raw, int column) {
       Object value2 = getValueAt(raw, column);
       // Compares by reference with the current cell, and only column 2 is stored; writes to other
       // columns are ignored.
       if (value2!=value)
       {
           switch(column)
           {
                case 2:
                    values[raw]=(String)value;
                break;
                    
           }
       }
    }

}
