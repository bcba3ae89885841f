/*
 * Table model listing the pens of a graph, one row per entry of the public pens list, which
 * callers fill after construction. When the type is "line", it shows five columns (label, color,
 * show line, point radius, line tension); for any other type it shows only label and color.
 * setType switches the type, fills or clears the line-only fields, and fires a structure change so
 * the table rebuilds its columns. Edits are written straight into the pen objects, and a label
 * edit also asks the owning graph panel to refresh.
 */
package org.renvimex.editor.svgeditor.panel;

import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;

public class PenModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle");
    private final GenericGraphJPanel ggp;
    private String type;

    public PenModel(GenericGraphJPanel ggp, String type) {
        this.ggp = ggp;
        this.type = type;
        pens = new LinkedList<>();
    }

    /**
     * For "line", only missing values are filled (true, 5 and 0), so existing settings survive.
     * For any other type, the line-only fields are nulled.
     */
    public void setType(String type) {
        this.type = type;

        for (ProjectData.genericGraphParameterPen pen : pens) {
            if (type.equalsIgnoreCase("line")) {
                if (pen.showLine == null) {
                    pen.showLine = Boolean.TRUE;
                }
                if (pen.pointRadius == null) {
                    pen.pointRadius = 5;
                }
                if (pen.lineTension == null) {
                    pen.lineTension = 0;
                }
            } else {
                pen.showLine = null;
                pen.pointRadius = null;
                pen.lineTension = null;
            }
        }
        fireTableStructureChanged();
    }

    public LinkedList<ProjectData.genericGraphParameterPen> pens;
    private final String[] colName = {bundle.getString("LABEL"),
        bundle.getString("COLOR"),
        bundle.getString("SHOWLINE"),
        bundle.getString("POINTRADIUS"),
        bundle.getString("LINETENSION")
    };
    /**
     * Index-aligned with colName. A JTable gives the Boolean column a checkbox and right-aligns
     * the Integer columns.
     */
    private final Class[] types = {String.class, String.class, Boolean.class, Integer.class, Integer.class};

    @Override
    public int getRowCount() {
        return pens.size();
    }

    @Override
    public int getColumnCount() {

        // An exact "line" exposes all five columns. Any other value shows only the first two,
        // label and color.
        if (type.equals("line")) {
            return colName.length;
        } else {
            return 2;
        }
    }

    @Override
    public String getColumnName(int column) {
        if (column < colName.length) {
            return colName[column];
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return true;
    }

    @Override
    public Class getColumnClass(int column) {
        if (column < colName.length) {
            return types[column];
        }
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {

        if (row < pens.size()) {

            ProjectData.genericGraphParameterPen pen = pens.get(row);

            if (pen != null) {
                switch (column) {
                    case 0:

                        return pen.label;

                    case 1:
                        return pen.color;

                    case 2:
                        // Null line-only fields read as the same defaults setType fills in, so
                        // these columns never show an empty cell.
                        if (pen.showLine != null) {
                            return pen.showLine;
                        } else {
                            return true;
                        }

                    case 3:
                        if (pen.pointRadius != null) {
                            return pen.pointRadius;
                        } else {
                            return 5;
                        }

                    case 4:
                        if (pen.lineTension != null) {
                            return pen.lineTension;
                        } else {
                            return 0;
                        }
                }
            }

        }

        // Rows past the end of the list, or rows holding a null pen, read as null.
        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

        if (row < pens.size()) {

            ProjectData.genericGraphParameterPen pen = pens.get(row);

            if (pen != null) {
                switch (column) {
                    case 0:

                        pen.label = (String) value;
                        // Only a label change makes the graph panel refresh. Edits to the other
                        // columns update the pen object alone.
                        ggp.refreshData();

                        break;

                    case 1:
                        pen.color = (String) value;
                        break;

                    case 2:
                        pen.showLine = (Boolean) value;
                        break;

                    case 3:
                        pen.pointRadius = (Integer) value;
                        break;

                    case 4:
                        pen.lineTension = (Integer) value;
                        break;
                }
            }

        }
    }

}
