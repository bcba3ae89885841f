/*
 * Table model for picking recipe items to filter on: each visible (non-hidden) recipe item is one
 * row with a checkbox, its name, a comparison type and a value. Names come live from the recipe,
 * while the checkbox, type and value are kept in three parallel lists indexed by visible row. The
 * constructor seeds default rows and then applies any saved ActiveRecipeData by matching item
 * names. The three getOptions methods turn the checked rows into comma-separated lists of quoted
 * strings that line up by position.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class ActiveRecipeTableModel extends AbstractTableModel {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");

    private final ProjectData.recipe recipe;
    private final String[] colName = {"", bundle.getString("NAME"), bundle.getString("TYPE"), bundle.getString("Value")};
    private final Class[] types = {Boolean.class,String.class,String.class,String.class};
    /**
     * Holds column 0, 2 and 3 state by visible row position; the lists are sized only once, in the
     * constructor, to the visible item count at that moment.
     */
    private final List<Boolean> listIs = new LinkedList<Boolean>();
    private final List<String> listType = new LinkedList<String>();
    private final List<String> listValue = new LinkedList<String>();
    
    public ActiveRecipeTableModel(ProjectData.recipe r,  ProjectData.ActiveRecipeData ard){
        super();
        
        recipe = r;

        // Every row starts unchecked, with type "=" and an empty value.
        int len = getRowCount();
        for (int i=0; i<len; i++){
            listIs.add(false);
            listType.add("=");
            listValue.add("");
        }
        if (ard != null) {
            // Each saved item sets the checkbox, type and value of the first row with the same
            // name, and a later saved item with that name overwrites it; saved items whose name
            // matches no visible row are dropped.
            for (ProjectData.ActiveRecipeDataItem ardi : (List<ProjectData.ActiveRecipeDataItem>) (List) ard.list) {
                for(int i=0;i<getRowCount();i++)  {
                    if (ardi.name.equals(getValueAt(i,1))) {
                        setValueAt(true, i, 0);
                        setValueAt(ardi.type, i, 2);
                        setValueAt(ardi.value, i, 3);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getRowCount() {
        // Counts only items whose hidden flag is false; any exception, for example from a null
        // recipe, gives zero rows.
        try{
            int len = 0;
            for (ProjectData.recipeItem ri: (LinkedList<ProjectData.recipeItem>) (LinkedList) recipe.items){
                if (!ri.hidden){
                    len += 1;
                }
            }
            return len;
        }catch(Exception e){}
        return 0;
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the name column is read-only, because names come from the recipe rather than from
        // the lists.
        if(columnIndex != 1){
            return true;
        }
        return false;
    }

    @Override
    public String getColumnName(int column) {
        if (column < colName.length) {
            return colName[column];
        }
        return "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex < colName.length) {
            return types[columnIndex];
        }
        return String.class;
    }
    
    /**
     * Returns the rowIndex-th non-hidden item, or null when there are fewer; for items [A, hidden
     * B, C], row 1 gives C.
     */
    private ProjectData.recipeItem visibleItem(int rowIndex){
        int len = 0;
        for (ProjectData.recipeItem ri: (LinkedList<ProjectData.recipeItem>) (LinkedList) recipe.items){
            if (!ri.hidden){
                if (len++ == rowIndex) return ri;
            }                    
        }
        return null;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Yields null when the row has no visible item or the column is outside 0 to 3.
        if (row < recipe.items.size()){
            ProjectData.recipeItem ri = visibleItem(row);
            if (ri != null) {
                switch (column) {
                    case 0: {
                        return listIs.get(row);
                    }
                    case 1: {
                        return ri.name;
                    }
                    case 2: {
                        return listType.get(row);
                    }
                    case 3: {
                        return listValue.get(row);
                    }
                    default: {

                    }
                }                
            }
        }
        return null;
    }
    
    @Override
    public void setValueAt(Object aValue, int row, int column) {
        // The new value is compared by reference with the current one, so only an identical object
        // is skipped; column 1 and rows without a visible item are not stored.
        Object currentValue = getValueAt(row, column);
        if (currentValue != aValue){
            ProjectData.recipeItem ri = visibleItem(row);
            if (ri != null) {
                switch (column) {
                    case 0: {
                        listIs.set(row, (Boolean)aValue);
                        return;
                    }
                    case 2: {
                        listType.set(row, (String)aValue);
                        return;
                    }
                    case 3: {
                        listValue.set(row, (String)aValue);
                        return;
                    }
                    default: {

                    }
                }
            }
        }        
    }    
    
    /**
     * For checked rows "A" and "B" this builds 'A','B'; with no checked row it returns an empty
     * string.
     */
    public String getOptionsItems(){
        String s = "";
        for(int i=0; i<getRowCount(); i++){
            if ((Boolean)getValueAt(i, 0)){
                if (!s.isEmpty()) s += ",";
                s += "'" + (String)getValueAt(i, 1)+"'";
            }
        }
        return s;
    }
    
    public String getOptionsTypes(){
        String s = "";
        for(int i=0; i<getRowCount(); i++){
            if ((Boolean)getValueAt(i, 0)){
                if (!s.isEmpty()) s += ",";
                String st = (String)getValueAt(i, 2);
                // The localized startsWith and contains labels map to fixed tokens, and any other
                // label, including the default "=", becomes '='.
                if (st.equals(bundle.getString("startsWith"))) {
                    s += "'startsWith'";
                }else if (st.equals(bundle.getString("contains"))) {
                    s += "'contains'";
                }else{
                    s+="'='";
                }
            }
        }
        return s;
    }
    
    /**
     * Uses the same row order and checked filter as getOptionsItems, so the nth entry belongs to
     * the nth name.
     */
    public String getOptionsValues(){
        String s = "";
        for(int i=0; i<getRowCount(); i++){
            if ((Boolean)getValueAt(i, 0)){
                if (!s.isEmpty()) s += ",";
                s += "'" + (String)getValueAt(i, 3)+"'";
            }
        }
        return s;
    }
    
}
