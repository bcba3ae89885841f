/*
 * Table model listing a graph's pens, one row per entry in the public pens list, which starts
 * empty and is filled by the caller. The graph type sets the columns: six for "line", only label
 * and color otherwise. Edits write straight into the pen objects, and a label change also asks the
 * owning GenericGraphJPanel to refresh its data.
 */
package org.renvimex.editor.svgeditor.panel;

import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class PenModel extends AbstractTableModel{

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle");
    public LinkedList<ProjectData.genericGraphParameterPen> pens;
    private final GenericGraphJPanel ggp;
    private String type;

    public PenModel(GenericGraphJPanel ggp, String type) {
        this.ggp=ggp;
        this.type=type;
        pens=new LinkedList<>();
    }

    /**
     * For "line" in any case, unset line fields get true, 5 and 0 and set ones are kept; any other
     * type clears them to null. The structure event is needed because the column count depends on
     * the type.
     */
    public void setType(String type) {
        this.type=type;
        for(ProjectData.genericGraphParameterPen pen:pens) {
            if (type.equalsIgnoreCase("line")) {
                if (pen.showLine==null) pen.showLine=true;
                if (pen.pointRadius==null) pen.pointRadius=5;
                if (pen.lineTension==null) pen.lineTension=0;
            } else {
                pen.showLine=null;
                pen.pointRadius=null;
                pen.lineTension=null;
            }
        }
        this.fireTableStructureChanged();
    }
    
    private final String [] colName = { bundle.getString("LABEL"), bundle.getString("COLOR"), bundle.getString("SHOWLINE"), bundle.getString("POINTRADIUS"), bundle.getString("LINETENSION"), bundle.getString("FILL")};
    private final Class [] types = {String.class, String.class, Boolean.class, Integer.class, Integer.class, Boolean.class};

    @Override
    public int getRowCount() {
        return pens.size();
    }

    @Override
    public int getColumnCount() {
        // Case-sensitive, unlike setType: type "Line" fills the line fields but shows only 2
        // columns.
        if (!type.equals("line")) return 2;
        else return colName.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (columnIndex<colName.length) return colName[columnIndex];
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex<colName.length) return types[columnIndex];
        else return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex<pens.size()) {
            ProjectData.genericGraphParameterPen pen=pens.get(rowIndex);
            if (pen!=null) {
                switch (columnIndex) {
                    case 0 : return pen.label;
                    case 1 : return pen.color;
                    // These defaults match what setType fills in, so a pen with null fields shows
                    // true, 5 and 0.
                    case 2 : return (pen.showLine!=null)? pen.showLine : true;
                    case 3 : return (pen.pointRadius!=null)? pen.pointRadius : 5;
                    case 4 : return (pen.lineTension!=null)? pen.lineTension : 0;
                    case 5 : return pen.fill; 
                }
            }
        }
        // Rows past the end, null pens and unknown columns all give null.
        return null;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (rowIndex<pens.size()) {
            ProjectData.genericGraphParameterPen pen=pens.get(rowIndex);
            if (pen!=null) {
                switch (columnIndex) {
                    // Only a label change calls ggp.refreshData(); the casts rely on
                    // getColumnClass, so the table editors hand back objects of these types.
                    case 0 : pen.label=(String)aValue;
                            ggp.refreshData();
                            break;
                    case 1 : pen.color=(String)aValue; break;
                    case 2 : pen.showLine=(Boolean)aValue; break;
                    case 3 : pen.pointRadius=(Integer)aValue; break;
                    case 4 : pen.lineTension=(Integer)aValue; break;
                    case 5 : pen.fill=(Boolean)aValue; break;
                }
            }
        }
    }

}
