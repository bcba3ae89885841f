/*
 * Presents a list of DataDiribetParameter objects to a Swing JTable as three text columns: name, a
 * localized type label and the value. The caller assigns the public parameters list directly, and
 * a null list shows as an empty table. Only the value column accepts edits. Those edits are
 * written straight into the parameter objects, and values of non-string parameters are filtered to
 * a signed decimal form before they are accepted.
 */
package org.renvimex.editor.svgeditor.panel;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.objects.DataDiribetParameter;

public class DiribetParameterTableModel extends AbstractTableModel{
    private final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle"); 
    
    /**
     * Set by the owner of the table; nothing here fires change events, so after replacing the list
     * the owner has to tell the table to refresh.
     */
    public List<DataDiribetParameter> parameters=null;
    private final String[] colName = {
                        bundle.getString("NAME"),
                        bundle.getString("TYPE"),
                        bundle.getString("VALUE")
                        };

    public DiribetParameterTableModel() {
    }
    
    @Override
    public int getRowCount() {
        if (parameters!=null){
            return parameters.size();
        }else{
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public String getColumnName(int column) {
        // Any index past the three headers gets an empty title instead of an array exception.
        if (column<colName.length){
            return colName[column];
        }else{
            return "";
        }
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        //Если редактируемый столбец
        if (column>=2){
            return true;
        }else{
            return false;
        }
        
    }    
    
    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (parameters==null) return null;
        DataDiribetParameter parameter=parameters.get(rowIndex);
        if (parameter==null)return null;
        
        switch (columnIndex){
           case 0: {return parameter.name;}
           // Only a dataType equal to "string", ignoring case, shows the STRING label; every other
           // type shows the INT label.
           case 1: {if (parameter.dataType.equalsIgnoreCase("string")){return bundle.getString("STRING");}else{return bundle.getString("INT");}}
           case 2: {return parameter.value;}
           default: {return null;}
        }
    }
    
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (parameters==null) return;
        DataDiribetParameter parameter=parameters.get(rowIndex);
        if (parameter==null)return;
            
        switch (columnIndex){
            case 0: break;
            case 1: break;
            case 2: {
                if (parameter.dataType.equalsIgnoreCase("string")){
                    parameter.value=(String)value;
                }else{
                    String newValue=(String)value;
                    // A decimal comma becomes a dot, so "-1,5 kg" turns into "-1.5 kg", and the
                    // next line strips it to "-1.5".
                    newValue=newValue.replace(",", ".");
                    newValue=newValue.replaceAll("[^0-9\\-\\.]+", ""); // Убираем все лишние символы, оставляем только 0-9 . -

                    // An optional minus, at least one digit, at most one dot, then digits. "-1.5"
                    // and "12." pass, while ".5", "1.2.3" or an empty string fail, and a failed
                    // value leaves the old one unchanged.
                    if (newValue.matches("^\\-?[0-9]+\\.?[0-9]*$")){
                        parameter.value=newValue;
                    }
                    break;
                }
                break;
            }
        }
    }    
}
